package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.text.RecipeGeneralTextParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * Splits text input at lines beginning with the run of '=' passed to the base class; shouldImport
 * always returns false.
 */
public class MacGourmetImporter extends MultiRecipeTextImport {

    private static final Logger logger = Logger.getLogger(MacGourmetImporter.class.getName());

    public MacGourmetImporter() {
        super("===========");
    }

    /**
     * One recipe's text is read as a plain text recipe: title, ingredients and steps in groups
     * separated by blank lines.
     */
    @Override
    protected Recipe convertText(String containingRecipe) {
        return new RecipeGeneralTextParser().convertRecipe(
                new ByteArrayInputStream(containingRecipe.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public boolean shouldImport(String extension) {
        return false;
    }
}
