/*
 * A size-bounded map from recipe unique id to Recipe. When it is full, adding clears everything
 * except one arbitrary entry and then stores the new recipe.
 */
package com.jalvenex.remy.commonobjects.recipe.util;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.HashMap;
import java.util.Map;

public class RecipeCache {

    private Map<Long, Recipe> cache = new HashMap<>();
    private int maxSize = 0;

    public RecipeCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public Recipe get(long recipeId) {

        Recipe recipeGot = null;
        if(cache.containsKey(recipeId)) {
            recipeGot=cache.get(recipeId);
        }

        return recipeGot;
    }

    /**
     * Trace with maxSize 3 and three stored recipes: the first value is taken, the map is cleared,
     * that value is put back, and then the new recipe is put, which leaves 2 entries. A recipe
     * whose id is already present replaces the old entry.
     */
    public void add(Recipe recipe) {
        if (cache.size() >= maxSize) {
            //hang onto one before clearing the cache
            Recipe oneRecipe = cache.values().iterator().next();
            cache.clear();
            add(oneRecipe);
        }

        cache.put(recipe.getUniqueId(), recipe);
    }
}
