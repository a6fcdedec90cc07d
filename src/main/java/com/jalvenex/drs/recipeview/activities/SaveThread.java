package com.jalvenex.drs.recipeview.activities;

import android.util.Log;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

/**
 * runs the save of the recipe
 */
public class SaveThread implements Runnable {
    private static final String D_LOG = SaveThread.class.getName();
    private EditRecipeActivity act;
    private Recipe recipeToSave;

    /**
     * Keeps the activity so it can reinitialize the database and post back to its handler.
     */
    public SaveThread(EditRecipeActivity act, Recipe recipeToSave) {
        this.act = act;
        this.recipeToSave = recipeToSave;
    }

    @Override
    public void run() {
        // Rebinds the repository to this activity before getInstance() is used for the save.
        DbRecipeRepository.reinitializeDb(act);
        
        // let's save
        DbRecipeRepository.getInstance().saveRecipe(recipeToSave);

        // DONE_SAVE is sent only if saveRecipe returns normally; a thrown exception ends run() without
        // any message.
        Log.d(D_LOG, "done saving");
        // if I'm here, no error. go back to main thread to change views
        act.myGUIUpdateHandler.sendEmptyMessage(EditRecipeActivity.DONE_SAVE);
        Log.d(D_LOG, "done sending message");

    }
}
