package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class VegWebRecipesImport extends AbstractWebImport {

	private static final Logger logger = Logger.getLogger(VegWebRecipesImport.class.getName());

	public VegWebRecipesImport() {
		super(new ArrayList<String>(), Arrays.asList("vegweb"));
	}

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		TitleRecipeSection titleSection = new TitleRecipeSection("");

		// Ingredients run from "what you need" to "row-4-2", split on br tags. Markers are
		// matched against the lowercased page.
		RecipeSection ingSection = new RecipeSection("what you need", "row-4-2", "br", "br");
		// Steps run from "what you do" to the preptime field name, split on br tags.
		RecipeSection stepSection = new RecipeSection("what you do", "field-name-field-recipe-preptime", "br", "br");
		return SectionImport.importRecipe(sourceUrl, contentsUpper, titleSection, ingSection, stepSection,
				super.isSplitSentences());
	}
}
