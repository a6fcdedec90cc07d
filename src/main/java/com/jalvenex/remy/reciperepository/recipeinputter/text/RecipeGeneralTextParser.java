package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.importing.SingleRecipePerFileAbstractImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * stores plain text as recipe object
 */
public class RecipeGeneralTextParser extends SingleRecipePerFileAbstractImporter {
    private static final Logger logger = Logger.getLogger(RecipeGeneralTextParser.class.getName());

    /**
     * convert a file with a recipe in plain text form into a Recipe.
     * the text is split into groups separated by blank lines.
     *
     * @param stream
     * @return
     * @throws RecipeConversionException if the stream can't be read or contains nothing
     */
    @Override
    public Recipe convertRecipe(InputStream stream) {
        // UTF-8 is asked for first. The platform default charset is used only if UTF-8 is reported
        // as unsupported.
        InputStreamReader streamReader = null;
        try {
            streamReader = new InputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            streamReader = new InputStreamReader(stream);
        }
        BufferedReader reader = new BufferedReader(streamReader);
        Recipe imported = null;
        List<String> lines = null;
        try {
            lines = RecipeTextUtil.readAllLines(reader);
        } catch (IOException re) {
            logger.debug("can't import recipe from file as a text file, io");
            throw new RecipeConversionException("can't import recipe from file as an text file, io", re);
        }
        logger.debug("read in recipe");
        for (String line : lines) {
            logger.debug(line);
        }
        // An empty stream is rejected before grouping, so the later steps always see at least one
        // line.
        if (lines.size() == 0) {
            throw new RecipeConversionException("invalid file, nothing in it");
        }
        // Fallback title, kept only when there are fewer than three groups. It is unknown title_
        // followed by the current time in milliseconds, so such titles rarely repeat.
        String title = "unknown title_" + System.currentTimeMillis();
        List<TextGroup> groups = RecipeTextUtil.readGroups(lines);
        // Files of only blank lines give no groups and are rejected here, so readFromGroups always
        // gets at least one group.
        if (groups.size() == 0) {
            throw new RecipeConversionException("invalid file, nothing in it");
        }
        for (TextGroup textGroup : groups) {
            logger.debug("one group i: " + textGroup.isIngredients() + " s: " + textGroup.isSteps() + " title: " + textGroup.isTitle());
        }
        imported = readFromGroups(imported, title, groups);

        return imported;
    }


    /**
     * Maps groups by position. With three or more: title, ingredients, steps, then the rest as
     * extra text. With two: ingredients then steps. With one: the same group is parsed for both.
     */
    protected Recipe readFromGroups(Recipe imported, String title, List<TextGroup> groups) {
        List<TextGroup> extraTextGroups = new ArrayList<>();
        List<Ingredient> ingredients = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
        if (groups.size() >= 3) { //assume the first is the title
            logger.debug("many");
            title = groups.get(0).getFirstLine();
            ingredients.addAll(groups.get(1).getIngredients());
            steps.addAll(groups.get(2).getStepsIn());
            // subList is a view backed by groups, not a copy.
            extraTextGroups = groups.subList(3, groups.size());
        } else if (groups.size() == 2) {
            logger.debug("two group");
            ingredients.addAll(groups.get(0).getIngredients());
            steps.addAll(groups.get(1).getStepsIn());
        } else {
            logger.debug("one group");
            //one group
            ingredients.addAll(groups.get(0).getIngredients());
            steps.addAll(groups.get(0).getStepsIn());
        }
        // Title lines still end with the newline added by readAllLines, and it is stripped here.
        title = removeEndOfLines(title);
        logger.debug("**num ingredients: " + ingredients.size());
        logger.debug("**num steps: " + steps.size());
        imported = new Recipe(title, steps, ingredients);
        imported.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, "user");
        // Runs after SOURCE is set to user, so whatever a subclass adds comes later.
        setRecipeMetadataFromExtra(imported, extraTextGroups);
        return imported;
    }

    /**
     * Trims the text and removes every carriage return and line feed, including inner ones. For
     * example, " Soup\r\n" becomes "Soup".
     */
    protected String removeEndOfLines(String toRemove) {
        String removed = toRemove.trim().replaceAll("\\r", "");
        removed = removed.trim().replaceAll("\\n", "");
        return removed;
    }

    protected void setRecipeMetadataFromExtra(Recipe recipe, List<TextGroup> groups) {
        String notes = "";
        for (TextGroup textGroup : groups) {
            // Groups are joined with no separator, because each line already ends with a newline.
            notes = notes + textGroup.toString();
        }
        // Notes are stored only if longer than one character, so a lone newline is ignored.
        if (notes.length() > 1) {
            recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, notes);
        }
    }

    /**
     * gets a name corresponding to the type of recipe supported, like
     * "website", or "wprm","text" etc.
     *
     * @return
     */
    @Override
    public String getTypeSupportedName() {
        return "text";
    }

    /**
     * decides if this recipe is likely to contain a recipe that can be imported.
     * this is mostly used for deciding before importing a file, like in a directory full of recipes.
     *
     * @param extension
     * @return
     */
    @Override
    public boolean shouldImport(String extension) {
        // Substring match: any extension containing txt or text is accepted. A null extension
        // throws.
        return extension.contains("txt") || extension.contains("text");
    }
}
