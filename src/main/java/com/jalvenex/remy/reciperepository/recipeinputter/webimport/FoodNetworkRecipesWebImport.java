/*
 * Imports a Food Network page by describing its title, ingredients and directions as sections and
 * handing them, with the sentence-splitting flag, to SectionImport.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class FoodNetworkRecipesWebImport extends AbstractWebImport{
	private static final Logger logger = Logger.getLogger(FoodNetworkRecipesWebImport.class.getName());

	public FoodNetworkRecipesWebImport(){
		super(new ArrayList<String>(), Arrays.asList("foodnetwork"));
	}

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		// The page is passed in its original case, so the lowercase heading markers match only
		// lowercase text on the page.
		TitleRecipeSection titleSection = new TitleRecipeSection(":.*",":");
		RecipeSection ingSection = new UlRecipeSection("ingredients</h2>","</ul>");
		RecipeSection stepSection = new PRecipeSection("directions</h2>","<!--");
		
		return SectionImport.importRecipe(sourceUrl,contentsUpper, titleSection, ingSection, stepSection, super.isSplitSentences());
	}
}
