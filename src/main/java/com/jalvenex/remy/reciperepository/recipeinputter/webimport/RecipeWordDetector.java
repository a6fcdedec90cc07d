/*
 * Answers whether one word is a steps heading, an ingredients heading or a quantity modifier. Each
 * check lowercases the word and tests exact membership in a fixed set, so surrounding spaces or
 * punctuation make it fail, and a null word throws.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RecipeWordDetector {
	private static Set<String> stepsName = new HashSet<String>(Arrays.asList("steps", "directions", "preparation",
			"method", "methods"));
	private static Set<String> ingName = new HashSet<String>(Arrays.asList("ingredients", "ingredient"));

	public static boolean isSteps(String step) {
		return stepsName.contains(step.toLowerCase());
	}

	public static boolean isIngredient(String ingredient) {
		return ingName.contains(ingredient.toLowerCase());
	}

	public static boolean isPreModifier(String word) {
		return modifiers.contains(word.toLowerCase());
	}

	/**
	 * Declared below its use, but all static fields are set during class initialisation, before
	 * any method can run.
	 */
	private static Set<String> modifiers = new HashSet<String>(Arrays.asList("about", "some"));
}
