package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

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

    @Override
    protected Recipe convertText(String containingRecipe) {
        return null;
    }

    @Override
    public boolean shouldImport(String extension) {
        return false;
    }
}
