/*
 * Builds a Recipe from three located sections of a page. importRecipe lowercases the page and
 * tokenizes the title, ingredient and step sections. It takes the first title token as the name,
 * or "" if there is none. It converts the other tokens with ConvertFromText and records the source
 * URL as SOURCE metadata. The five-argument overload does not split sentences in steps.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;

import java.util.List;

import org.apache.log4j.Logger;

public class SectionImport {

	private static final Logger logger = Logger.getLogger(SectionImport.class.getName());

	public static Recipe importRecipe(String sourceUrl, String whole, RecipeSection title, RecipeSection ingredients,
			RecipeSection steps) {
		return importRecipe(sourceUrl, whole, title, ingredients, steps, false);
	}

	public static Recipe importRecipe(String sourceUrl, String whole, RecipeSection titleSection,
			RecipeSection ingredientsSection, RecipeSection stepsSection, boolean splitSentencesInSteps) {
		// All three sections search this lowercased copy, so their tokens are cut from lowercase
		// text.
		String contents = whole.toLowerCase();
		List<String> possibleTitles = titleSection.getTokens(contents);
		List<String> ingredientTokens = ingredientsSection.getTokens(contents);
		// All three sections are tokenized before any conversion, so a missing marker in any of
		// them throws WebImportFailedException and no recipe is built.
		List<String> stepTokens = stepsSection.getTokens(contents);
		logger.debug("Ingredient tokens");
		for (String ingToken : ingredientTokens) {
			logger.debug(ingToken);
		}
		String title = "";
		if (possibleTitles.size() > 0) {
			title = possibleTitles.get(0);
		}

		List<Ingredient> ingredients = ConvertFromText.makeIngredients(ingredientTokens);
		List<Step> steps = ConvertFromText.makeSteps(stepTokens, splitSentencesInSteps);
		Recipe madeRecipe = new Recipe(title, steps, ingredients);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
		logger.debug("Extracted recipe: " + madeRecipe);
		return madeRecipe;
	}
}
