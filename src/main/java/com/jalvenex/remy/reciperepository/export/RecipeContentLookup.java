/*
 * Holds one map from names to recipe strings, created empty on construction.
 */
package com.jalvenex.remy.reciperepository.export;

import java.util.HashMap;
import java.util.Map;

public class RecipeContentLookup {

	private Map<String, String> nameTorecipes = new HashMap<String, String>();

}
