/*
 * Collects one message per ingredient whose toString throws NullPointerException. The string is
 * discarded, and an empty list means no ingredient failed.
 */
package com.jalvenex.remy.commonobjects.recipe;

import java.util.ArrayList;
import java.util.List;

public class RecipeValidator {

	@SuppressWarnings("unused")
	public static List<String> validateRecipe(Recipe recipe) {	
		List<String> errs=new ArrayList<String>();
		for (Ingredient ing : recipe.getIngredients()) {
			try{
			ing.toString();
			}
			catch (NullPointerException e){
				errs.add("ingredient had a problem");
			}
		}

		
		return errs;
	}
	
}
