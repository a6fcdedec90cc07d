package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeVisitor;

/**
 * Outputs a recipe in one export format
 */
public interface RecipeExporter extends RecipeVisitor {
    public String exportRecipe(Recipe toExport);
}
