/*
 * Defines what a recipe store offers: saving, deleting, lookup by numeric id or by name, presence
 * checks, listing recipes or metadata sets keyed by id and optionally filtered by category, and
 * visiting recipes.
 */
package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.List;
import java.util.Map;

public interface RecipeRepository
{
  void deleteAllRecipes();

  void deleteRecipe(Recipe recipe);

  Map<Long, RecipeMetadataSet> getAllMetadataSets();
  Map<Long, RecipeMetadataSet> getAllMetadataSetsWithCategory(String category);

  Recipe getRecipe(long uniqueId);

  Recipe getRecipe(String name);

  List<Recipe> getRecipies();

  boolean hasRecipe(Recipe recipe);
  
  boolean hasRecipe(String name);

  long saveRecipe(Recipe recipe);

  void visitRecipes(RecipeVisitor visitor);
}
