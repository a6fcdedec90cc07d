package com.jalvenex.remy.grocerylist;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;

import java.util.List;

/**
 * Holds ingredients for grocery output; it has no accessors.
 */
public class GroceryList
{
  private List<Ingredient> ingredients;
  
  //TODO fill.  this is a data structure specifically for converting ingredients into a list.
}
