package com.jalvenex.remy.grocerylist;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeVisitor;

/**
 * Recipe visitor that owns one GroceryList, created per aggregator.
 */
public class GroceryItemAggregator implements RecipeVisitor
{
  private GroceryList groceryList;

  public GroceryItemAggregator()
  {
    this.groceryList = new GroceryList();
  }

  @Override
  public void visit(Recipe recipe)
  {
    //TODO: get this list "updated" one way or another
  }
  
}
