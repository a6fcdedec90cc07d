/*
 * Imports pages of one site layout using fixed markers: the title from h1 tokens, ingredients
 * between "ingredients</div>" and "directions", and steps from "directions</h2>" to "nutrition
 * facts".
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class RecipesComWebImport extends AbstractWebImport {

	private static final Logger logger = Logger.getLogger(RecipesComWebImport.class.getName());

	public RecipesComWebImport() {
		super(Arrays.asList("allrecipes"), Arrays.asList("recipes.com"));
	}

	
	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {

		// Markers are lowercase because SectionImport searches a lowercased page; any marker
		// missing from the page throws WebImportFailedException out of importRecipe.
		RecipeSection titleSection = new RecipeSection("<h1", "/html>", "h1", "h1");
		RecipeSection ingSection = new DivRecipeSection("ingredients</div>", "directions");
		RecipeSection stepSection = new DivRecipeSection("directions</h2>", "nutrition facts");
		return SectionImport.importRecipe(sourceUrl, contentsUpper, titleSection, ingSection, stepSection,
				super.isSplitSentences());
	}
}
