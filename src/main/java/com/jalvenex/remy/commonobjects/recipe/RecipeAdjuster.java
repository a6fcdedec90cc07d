/*
 * Declares a public class with no fields or methods of its own.
 */
package com.jalvenex.remy.commonobjects.recipe;

public class RecipeAdjuster {
}
