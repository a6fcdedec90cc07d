/*
 * A section whose tokens are cut with "li" delimiters, ending by default at the first "</ul>"
 * after its start text.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

class UlRecipeSection extends RecipeSection {

	public UlRecipeSection(String startText) {
		super(startText, "</ul>", "li", "li");
	}

	public UlRecipeSection(String startText, String endText) {
		super(startText, endText, "li", "li");
	}
}
