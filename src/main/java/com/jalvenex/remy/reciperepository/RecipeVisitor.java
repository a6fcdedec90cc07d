package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

/*
 *
 * A Visitor pattern to do something on each recipe
 */
public interface RecipeVisitor
{
  /**
   * Implementations receive one recipe per call. CompositeRecipeVisitor fans a call out to several
   * visitors.
   */
  public void visit(Recipe recipe);
}
