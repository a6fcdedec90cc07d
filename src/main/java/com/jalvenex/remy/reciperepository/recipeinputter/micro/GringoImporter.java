/*
 * Imports recipes from the site registered as "gringo". Parsing is delegated to a
 * MicroformatImporter, and the recipe name, author and source are patched when the parsed name
 * contains a fixed marker. getAllFromIndex fetches a fixed index page, follows only one specific
 * recipe link, and imports it when the page holds an element with id hrecipe. The recipes it
 * collects are only logged and are not returned or stored.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.recipeinputter.gui.WebGetter;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AbstractWebImport;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GringoImporter extends AbstractWebImport {
	private static final Logger logger = Logger.getLogger(GringoImporter.class.getName());
	/**
	 * Parsing delegate, one per importer instance; importRecipe hands every page to it.
	 */
	private MicroformatImporter main = new MicroformatImporter();

	public GringoImporter() {
		super(new ArrayList<String>(), Arrays.asList("gringo"));

	}

	/**
	 * Fetches the index, keeps each anchor's href, and imports only the one link equal to the
	 * fixed recipe URL. The results go into a local list that is logged and then dropped. If the
	 * index fetch returns null, the method just logs and returns.
	 */
	public void getAllFromIndex() {
		String contents = WebGetter.getAbsoluteSiteContents("http://www.recipe-blog.example/recipes");
		if (contents == null) {
			logger.debug("index page could not be fetched");
			return;
		}
		Document document = Jsoup.parse(contents);

		Elements links = document.select("a");
		List<Recipe> recipe = new ArrayList<>();
		for (int i = 0; i < links.size(); i++) {
			Element el = links.get(i);
			el.getElementsByAttribute("href");
			String link = el.attr("href");
			logger.debug("link: " + link);
			// Any href other than this exact URL is skipped, so at most one recipe is collected
			// for each time that anchor appears.
			if (link.equals("http://www.recipe-blog.example/2011/05/curtido-rojo.html")) {
				String recipeContents = null;
				// A null page or an exception while fetching skips this link without logging, and
				// the loop goes on.
				try {
					recipeContents = WebGetter.getAbsoluteSiteContents(link);
					if (recipeContents == null) {
						continue;
					}
				}
				catch (Exception e) {
					continue;
				}
				Document rdocument = Jsoup.parse(recipeContents);
				// #hrecipe is an id selector. Without that element the page is logged and not
				// imported.
				Elements hrecipe = rdocument.select("#hrecipe");
				if (hrecipe.isEmpty()) {
					logger.debug("no recipe");
				}
				else {
					logger.debug("has hrecipe");

					recipe.add(importRecipe(recipeContents, link));
				}

			}

		}
		logger.debug("num recipes found: " + recipe.size());
		for (Recipe r : recipe) {
			logger.debug(r.toStringOutput());
		}
	}

	@Override
	public Recipe importRecipe(String contents, String sourceUrl) {
		Recipe result = main.importRecipe(contents, sourceUrl);
		if (result.getName().toLowerCase().contains("sampleson")) {
			List<String> possibleTitles = WebImportUtil.getTokens(contents, "title", "title", "");
			// With no tokens found, the recipe is returned as parsed, with no added metadata.
			if (possibleTitles.size() > 0) {
				result.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NAME, possibleTitles.get(0));
				result.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.AUTHOR, "Sample Blogger");
				result.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
			}
		}

		return result;
	}
}
