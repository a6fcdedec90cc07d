package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the visitor pattern, when you need to visit recipes with more than one thing.
 */
public class CompositeRecipeVisitor implements RecipeVisitor
{
  private List<RecipeVisitor> visitors;
  /**
   * Visitors are copied into a new list in argument order. Passing none makes visit do nothing.
   */
  public CompositeRecipeVisitor(RecipeVisitor... visitorsIn)
  {
    visitors = new ArrayList<RecipeVisitor>();
    for (RecipeVisitor recipeVisitor : visitorsIn)
      visitors.add(recipeVisitor);
      
  }
  @Override
  public void visit(Recipe recipe)
  {
    // Every visitor sees the recipe in turn; an exception from one skips the rest.
    for (RecipeVisitor visitor : visitors)
    {
      visitor.visit(recipe);
    }
    
  }

}
