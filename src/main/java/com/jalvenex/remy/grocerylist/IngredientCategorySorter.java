/*
 * Declares a class that has no fields or methods.
 */
package com.jalvenex.remy.grocerylist;

public class IngredientCategorySorter
{
}
