/*
 * A section between two text markers whose tokens are cut using "p" as both delimiters.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

public class PRecipeSection extends RecipeSection{

	public PRecipeSection(String startText, String endText) {
		super(startText, endText, "p", "p");
	}
}
