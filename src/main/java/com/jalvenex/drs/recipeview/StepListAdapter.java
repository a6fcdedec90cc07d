/*
 * Adapts a recipe's steps for display. The constructor hands the model's step list to the
 * RecipeListAdapter base. renderItem writes a step's text into the value view. getItemToDisplay
 * looks each position up in the model again.
 */
package com.jalvenex.drs.recipeview;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Step;

public class StepListAdapter extends RecipeListAdapter<Step>{
	private static final String D_TAG = "steplist";

	public StepListAdapter(Activity context, RecipeDomainModel model) {
		super(context, model, model.getRecipe().getSteps());
		Log.d(D_TAG , "created step list adapter");
	}

	@Override
	void renderItem(Step item, TextView label, TextView view) {
		
		// Only the value view is written here; the label view is left as it is.
		view.setText(item.getText());
		
	}

	@Override
	Step getItemToDisplay(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside the steps list.
		return this.getModel().getRecipe().getSteps().get(position);
	}

	
}
