/*
 * Reads recipe hand-off values from an Android Intent: the recipe id stored under the "recipeId"
 * extra and a make-new flag. It also loads the recipe with that id from the DbRecipeRepository
 * singleton.
 */
package com.jalvenex.drs.recipeview.activities;

import android.content.Intent;
import android.util.Log;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class ActivityCommunicationHelper {

	private static final String D_LOG = (ActivityCommunicationHelper.class).getName();
	/**
	 * These keys are non-final public statics, and the sender and the reader must use the same
	 * value.
	 */
	public static String RECIPE_ID = "recipeId";
	public static String MAKE_NEW = "make new";


	public static long extractRecipeId(Intent intent) {
		// Returns 0 when the extra is absent, so a missing id and an id of 0 look the same.
		long recipeId = intent .getLongExtra(ActivityCommunicationHelper.RECIPE_ID , 0);
		return recipeId;
	}


	public static Recipe getRecipe(Intent intent){
		long recipeId = ActivityCommunicationHelper.extractRecipeId(intent);
		Log.d(D_LOG , "recipe id from intent: " + recipeId);
		Recipe recipeGot = DbRecipeRepository.getInstance().getRecipe(recipeId);
		return recipeGot;
	}
	
	public static boolean getMakeNewFlag(Intent intent){
		// Defaults to false when the extra is absent.
		boolean makeNew = intent .getBooleanExtra(ActivityCommunicationHelper.MAKE_NEW , false);
		return makeNew;
		
	}
}
