package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract for importers that turn page text from a source URL into recipes.
 */
public interface WebImport {

	/**
	 * May return null or throw WebImportFailedException. WebImportMain handles both by falling
	 * back.
	 */
	Recipe importRecipe(String contents, String urlSource);

	boolean isSupported(String sourceUrl);

	Set<PageTypeEnum> getPageType(String sourceUrl);

	String getNextPageLink(String contents);

	/**
	 * Get all linked page (original source url) and parsed web import linked page
	 */
	Map<String, String> getLinkedRecipes(String contents);

	Map<String, String> getAllUsersRecipes(String contents);

	List<Recipe> synchUsersRecipes(String userIdentification);
}
