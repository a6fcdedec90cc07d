/*
 * Splits a text stream holding several recipes at delimiter lines and hands each chunk to the
 * subclass's convertText. convertAll does the splitting, and convertRecipe returns the first
 * recipe it yields.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public abstract class MultiRecipeTextImport implements RecipeImporter {
    private static final Logger logger = Logger.getLogger(MultiRecipeTextImport.class.getName());
    /**
     * Compared as a prefix: any line that starts with it ends the current recipe.
     */
    private String recipeDelimiter;
    public MultiRecipeTextImport(String recipeDelimiter){
        this.recipeDelimiter = recipeDelimiter;
    }

    private Recipe buildRecipe(Element recipeElement) {
        logger.debug("getting metadata");
        RecipeMetadataSet md = getMetadata(recipeElement);
        logger.debug("getting ingredients");
        List<Ingredient> ingredients = getIngredients(recipeElement);
        logger.debug("getting steps");
        List<Step> steps = getSteps(recipeElement);
        logger.debug("done");
        int pickAnId = -1;
        Recipe recipe =  new Recipe(pickAnId, md, steps, ingredients);
        logger.debug("read in recipe: " + recipe);
        return recipe;
    }

    private List<Step> getSteps(Element recipeElement) {
        return null;
    }

    private List<Ingredient> getIngredients(Element recipeElement) {
        return null;
    }

    private RecipeMetadataSet getMetadata(final Element recipeElement) {
        return null;
    }

    /**
     * Reads the stream line by line. Delimiter lines are never added to the buffered text. Every
     * other line is appended with a "\n", so "\r\n" endings become "\n" because readLine strips
     * terminators. The text gathered before each delimiter line and before the end is one recipe,
     * unless it is blank. An IOException is printed and ends reading, and the recipes gathered so
     * far are returned.
     */
    @Override
    public List<Recipe> convertAll(InputStream inputStream) {
        List<Recipe> recipes = new ArrayList<>();
        StringBuilder currRecipeText = new StringBuilder();
        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader inReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            do {
                line = inReader.readLine();
                // Both header and footer lines can start with the delimiter; with "MMMMM", a
                // footer "MMMMM" and the next "MMMMM----- Recipe" header both split, and the blank
                // text between them is dropped by the check below.
                if (line == null || line.startsWith(recipeDelimiter)) {
                    if (currRecipeText.toString().trim().length() > 0) {
                        Recipe extracted = convertText(currRecipeText.toString());
                        logger.debug("read: " +  extracted.getName());
                        recipes.add(extracted);
                    }
                    currRecipeText = new StringBuilder();
                }
                else {
                    currRecipeText.append(line).append("\n");
                }
            } while (line != null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return recipes;
    }

    /**
     * Receives one recipe's lines, each ending in "\n", without delimiter lines; it is never
     * called with blank text.
     */
    protected abstract Recipe convertText(String containingRecipe);

    @Override
    public Recipe convertOne(InputStream inputStream, String nameToImport) {
        return null;
    }

    @Override
    public List<String> getPossibleNamesToImport(InputStream stream) {
        List<String> names = new ArrayList<>();
        return names;
    }

    @Override
    public Recipe convertRecipe(InputStream stream) {
        // When the stream holds no non-blank recipe, get(0) on the empty list throws
        // IndexOutOfBoundsException.
        return convertAll(stream).get(0);
    }

    @Override
    public String getTypeSupportedName() {
        return null;
    }

    @Override
    public boolean shouldImport(String extension) {
        return false;
    }

}
