/*
 * Static helpers that save a recipe to the database and then open the edit screen for that recipe,
 * using the id the save returns.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class CommonRecipeActivityMethods {
    private final static String D_LOG = CommonRecipeActivityMethods.class.getName();

    public static void handleSave(Activity activity, Recipe toSave) {
        
        // The database is reinitialized from this activity before the singleton is fetched and
        // used for the save.
        DbRecipeRepository.reinitializeDb(activity);
        // The id returned here is the one the edit screen is opened with.
        long id = DbRecipeRepository.getInstance().saveRecipe(toSave);
        
        tryToLaunchEdit(activity, id);
    }
    
    public static void tryToLaunchEdit(Activity activity, long idOfRecipeToRun) {
        
        Log.d(D_LOG, "launching edit, selected: " + idOfRecipeToRun);

        RecipeActivityLauncher.executeEdit(activity, idOfRecipeToRun);
    }
}
