package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.importing.SingleRecipePerFileAbstractImporter;

import java.io.InputStream;

/**
 * get text from a word doc to save it as a recipe
 */
public class WordDocTextParser extends SingleRecipePerFileAbstractImporter {
    private RecipeGeneralTextParser parser = new RecipeGeneralTextParser();
    /**
     * reads the text of the stream; no recipe is built from it yet, so this always returns null.
     *
     * @param stream the stream containing the recipe
     * @return
     */
    @Override
    public Recipe convertRecipe(InputStream stream) {
        // The text is thrown away and null is always returned, so callers must handle a null
        // recipe.
        getText(stream);

        return null;
    }

    /**
     * Always returns an empty string, and the stream is not read.
     */
    private String getText(InputStream stream) {
        String text = "";
        return text;
    }

    /**
     * gets a name corresponding to the type of recipe supported, like
     * "website", or "wprm","text" etc.
     *
     * @return
     */
    @Override
    public String getTypeSupportedName() {
        return "wordtext";
    }

    /**
     * decides if this recipe is likely to contain a recipe that can be imported.
     * always false for this type.
     *
     * @param extension
     * @return
     */
    @Override
    public boolean shouldImport(String extension) {
        // Rejects every extension, so this importer is never chosen by file extension.
        return false;
    }
}
