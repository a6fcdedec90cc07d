/*
 * Contract for fragments that start a Recipe and update its step by dir.
 */
package com.jalvenex.drs.recipeview.activities.follow.frag;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

public interface ExecutingRecipeFragment {
	public void startRecipe(Recipe r);
	public void updateStep(int dir);
}
