/*
 * Imports an Epicurious page by lowercasing it and describing the title, ingredients and
 * preparation as sections for SectionImport, passing the sentence-splitting flag along.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class EpicuriuousRecipesWebImport extends AbstractWebImport{
	private static final Logger logger = Logger.getLogger(EpicuriuousRecipesWebImport.class.getName());

	public EpicuriuousRecipesWebImport(){
		super(new ArrayList<String>(), Arrays.asList("epicurious"));
	}

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		String contents = contentsUpper.toLowerCase();
		
		// The markers are lowercase to match the lowercased page.
		TitleRecipeSection titleSection = new TitleRecipeSection(" - at epicurious.com"," - ","epicurious.com");
		RecipeSection ingSection = new UlRecipeSection("ingredients</h2>","</ul>");
		RecipeSection stepSection = new PRecipeSection("preparation</h2>","</div>");
		
		return SectionImport.importRecipe(sourceUrl, contents, titleSection, ingSection, stepSection, super.isSplitSentences());
	}
}
