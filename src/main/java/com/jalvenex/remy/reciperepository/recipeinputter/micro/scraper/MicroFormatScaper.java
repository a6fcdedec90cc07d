/*
 * Fetches a page by absolute URL with WebGetter and passes its contents and the link to a
 * MicroformatImporter to build one Recipe.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro.scraper;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.gui.WebGetter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.MicroformatImporter;

import java.util.ArrayList;
import java.util.List;

public class MicroFormatScaper {

	public void extractRecipes(final String contents) {
	}

	private List<String> findAllRecipeUrlsOnPage(final String contents) {

		final List<String> urls = new ArrayList<String>();

		return urls;
	}

	/**
	 * The same link is both the fetch target and the source URL handed to the importer.
	 */
	private Recipe extractFromLink(final MicroformatImporter importer, final String link) {

		final String contents = WebGetter.getAbsoluteSiteContents(link);

		final Recipe recipe = importer.importRecipe(contents, link);

		return recipe;
	}
}
