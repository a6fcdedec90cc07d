package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import org.apache.log4j.Logger;

/**
 * Splits text input into recipes at lines that begin with "MMMMM".
 */
public class MealMasterImporter extends MultiRecipeTextImport {

    private static final Logger logger = Logger.getLogger(MealMasterImporter.class.getName());

    public MealMasterImporter() {
        super("MMMMM");
    }

    @Override
    protected Recipe convertText(String containingRecipe) {
        return null;
    }
}
