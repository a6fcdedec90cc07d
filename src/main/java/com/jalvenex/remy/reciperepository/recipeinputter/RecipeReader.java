/*
 * Contract for loading a single Recipe identified by a file name.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

public interface RecipeReader {

	public Recipe readRecipe(String filename);
}
