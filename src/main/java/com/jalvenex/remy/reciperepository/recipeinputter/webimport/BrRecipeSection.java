/*
 * RecipeSection with br given as both of its tag names.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

public class BrRecipeSection extends RecipeSection{

	public BrRecipeSection(String startText, String endText) {
		super(startText,endText,"br","br");
	}

}
