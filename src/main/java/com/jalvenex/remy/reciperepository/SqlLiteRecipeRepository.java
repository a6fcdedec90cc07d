/*
 * Declares a class with no members; it does not implement RecipeRepository.
 */
package com.jalvenex.remy.reciperepository;

public class SqlLiteRecipeRepository
{
}
