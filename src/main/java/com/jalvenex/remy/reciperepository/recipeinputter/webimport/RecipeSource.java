package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

/**
 * List of recipe sites that we can immediately pull from (could be more)
 */
public enum RecipeSource {
	/**
	 * The only source this enum lists.
	 */
	ALL_RECIPES
}
