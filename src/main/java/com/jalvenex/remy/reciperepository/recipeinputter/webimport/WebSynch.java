/*
 * Contract for one recipe site: tell whether a page is supported, classify a URL, follow paging
 * links, gather a user's or a page's linked recipes as maps, and import a recipe from its link and
 * HTML.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface WebSynch {

	public boolean isSupported(String webPage);
	public List<Recipe> synchUsersRecipes(String username);
	public String getNextPageLink(String html);
	public Recipe importRecipe(String link, String html);
	public Map<String, String> getLinkedRecipes(String html);
	public Set<PageTypeEnum> getPageType(String url);
	
	public Map<String, String> getAllUsersRecipes(String user);

}
