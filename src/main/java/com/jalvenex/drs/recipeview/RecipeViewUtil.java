/*
 * Declares the public class RecipeViewUtil, which defines no fields or methods.
 */
package com.jalvenex.drs.recipeview;

public class RecipeViewUtil {

}
