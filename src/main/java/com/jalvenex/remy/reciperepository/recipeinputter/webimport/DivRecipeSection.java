/*
 * RecipeSection with div given as both of its tag names.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

class DivRecipeSection extends RecipeSection{

	public DivRecipeSection(String startText, String endText) {
		super(startText,endText,"div","div");
	}
}
