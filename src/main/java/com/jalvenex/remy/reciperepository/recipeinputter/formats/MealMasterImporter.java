package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Splits text input into recipes at lines that begin with "MMMMM".
 */
public class MealMasterImporter extends MultiRecipeTextImport {

    private static final Logger logger = Logger.getLogger(MealMasterImporter.class.getName());

    public MealMasterImporter() {
        super("MMMMM");
    }

    /**
     * MealMaster unit codes that the cooking units do not read as written; the others ("c", "t",
     * "ts", "tb", "T", "oz", "lb", "g"...) are looked up as they are. A size word becomes part of
     * the name.
     */
    private static final Map<String, String> UNIT_CODES = new HashMap<>();

    static {
        String[] codes = { "x", "", "ea", "", "pn", "pinch", "ds", "dash",
                "fl", "fl_oz", "ga", "gal", "cn", "can", "pk", "package", "bn", "bunch",
                "sm", "small", "md", "medium", "lg", "large" };
        for (int i = 0; i < codes.length; i += 2) {
            UNIT_CODES.put(codes[i], codes[i + 1]);
        }
    }

    /**
     * An ingredient line: amount in columns 1-7, unit code in 9-10, name from 12.
     */
    private static final Pattern INGREDIENT_LINE = Pattern.compile("([ 0-9/.]{7}) ([ A-Za-z]{2}) (\\S.*)");

    /**
     * Reads the Title, Categories and Yield (or Servings) lines, then the ingredient lines, which
     * go on in lines whose name starts with "-"; the first other line starts the directions, whose
     * sentences become the steps.
     */
    @Override
    protected Recipe convertText(String containingRecipe) {
        String title = null;
        String tags = null;
        String servings = null;
        List<Ingredient> ingredients = new ArrayList<>();
        StringBuilder directions = new StringBuilder();
        for (String line : containingRecipe.split("\n")) {
            String trimmed = line.trim();
            String value = trimmed.substring(trimmed.indexOf(':') + 1).trim();
            if (trimmed.startsWith("Title:")) {
                title = value;
            } else if (trimmed.startsWith("Categories:")) {
                tags = value;
            } else if (trimmed.startsWith("Yield:") || trimmed.startsWith("Servings:")) {
                servings = value;
            } else if (directions.length() == 0 && INGREDIENT_LINE.matcher(line).matches()) {
                addIngredient(line, ingredients);
            } else if (trimmed.length() > 0) {
                directions.append(trimmed).append(' ');
            } else if (directions.length() > 0) {
                // a blank line ends a paragraph
                directions.append('\n');
            }
        }
        if (title == null) {
            title = containingRecipe.trim().split("\n")[0].trim();
        }
        Recipe recipe = new Recipe(title, ConvertFromText.makeSteps(directions.toString()), ingredients);
        if (tags != null) {
            recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, tags);
        }
        if (servings != null) {
            recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, servings);
        }
        logger.debug("read: " + recipe.toStringReadableTitleIngSteps());
        return recipe;
    }

    private void addIngredient(String line, List<Ingredient> ingredients) {
        Matcher matcher = INGREDIENT_LINE.matcher(line);
        matcher.matches();
        String name = matcher.group(3).trim();
        if (name.startsWith("-") && !ingredients.isEmpty()) {
            Ingredient last = ingredients.get(ingredients.size() - 1);
            last.setIngredient(last.getIngredient() + " " + name.substring(1).trim());
            return;
        }
        String unit = matcher.group(2).trim();
        if (UNIT_CODES.containsKey(unit)) {
            unit = UNIT_CODES.get(unit);
        }
        ingredients.add(ConvertUtil.createIngredientSafely(matcher.group(1).trim(), unit, name));
    }
}
