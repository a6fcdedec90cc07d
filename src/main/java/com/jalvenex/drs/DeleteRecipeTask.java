/*
 * Background task that deletes every recipe in the repository. While it runs, the activity's busy
 * display is shown. When the work is done, the display is hidden and the recipe list is reloaded.
 */
package com.jalvenex.drs;

import android.os.AsyncTask;

import com.jalvenex.remy.reciperepository.RecipeRepository;

public class DeleteRecipeTask extends AsyncTask<Object, Integer, Void> {

	private RecipeSelection activity;
	private RecipeRepository repo;

	public DeleteRecipeTask(RecipeSelection activity, RecipeRepository repo) {
		this.activity = activity;
		this.repo = repo;
	}

	@Override
	protected Void doInBackground(Object... params) {
		
		activity.showHenri("Deleting recipes");

		repo.deleteAllRecipes();
		
		return null;
	}

	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	/**
	 * AsyncTask runs this on the UI thread after doInBackground returns, so the activity's views
	 * can be touched here.
	 */
	protected void onPostExecute(Void result) {
		activity.hideHenri();
		activity.loadRecipeList();
		super.onPostExecute(result);
	}
}
