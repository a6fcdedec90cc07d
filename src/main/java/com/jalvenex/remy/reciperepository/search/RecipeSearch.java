/*
 * Declares queries over recipes: list all of them or a page by offset and count, filter by text or
 * tag, and sort.
 */
package com.jalvenex.remy.reciperepository.search;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.List;

public interface RecipeSearch {

    List<Recipe> getNumRecipes();

    List<Recipe> filterBy(String filter);

    List<Recipe> filterByTag(String tag);

    void sortByName();

    void sortBy(String field);

    List<Recipe> getAllRecipes();

    List<Recipe> getRecipes(int offset, int nums);


}
