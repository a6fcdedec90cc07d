/*
 * Builds a recipe ListView in code, with no inflated layout. Each ingredient becomes a footer
 * TextView, disabled when used, followed by a blank spacer footer and one footer per step marked
 * against the current step. Last, an adapter holding only the recipe name is set. Because a
 * ListView draws headers, then adapter items, then footers, the name appears above the
 * ingredients. generateIngredientThenStepsView is the only public entry point.
 */
package com.jalvenex.drs.recipeview;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

public class RecipeDescriptionList {
	
	private static final String RECIPE_TAG="recipedesc";

	private static String[] getIngredientStrings() {
		return new String[] {
				"flour",
				"salt"
		};
	}
	
	/**
	 * Returns one combined list of ingredients and then steps, built by
	 * generateIngredientListView.
	 */
	public static ListView generateIngredientThenStepsView(RecipeDomainModel model,Context context){
		Log.d(RECIPE_TAG, "generating recipe view for recipe: "+model.getRecipe().toString());
		ListView iView=generateIngredientListView(model, context);
		return iView;
	}

	/**
	 * Builds a TextView reading "current step: " followed by the current step's toString.
	 */
	private static TextView getCurrentStepView(RecipeDomainModel model,
			Context context) {
		TextView currentStepView=new TextView(context);
		String currentStep=model.getStepModel().getCurrentStep().toString();
		currentStepView.setText("current step: "+currentStep);
		return currentStepView;
	}

	

	private static ListView generateIngredientListView(RecipeDomainModel model,
			Context context) {
		Recipe recipe=model.getRecipe();
		
		ListView view=new ListView(context);
		int currentStepNumber = model.getStepModel().getCurrentStep().getStepNumber();
		for(Ingredient ingredient:recipe.getIngredients()){
			Log.d(RECIPE_TAG,"ingredient: "+ingredient.toString());
			TextView ing=new TextView(context);
			ing.setText(ingredient.toString());
			if(model.getStepModel().checkIfUsed(ingredient)){
				Log.d(RECIPE_TAG,"has been used");
				ing.setEnabled(false);
			}
			Log.d(RECIPE_TAG, "adding to list");
			// Rows are added as footers, not adapter items, so the one-string adapter set later
			// never has to hold them.
			view.addFooterView(ing);
			Log.d(RECIPE_TAG, "done adding to list");
		}
		addStepsToView(view, model, context);
		finishViewSoItAppears(view,context,model.getRecipe().getName());
		return view;
	}

	/**
	 * Steps-only variant: the header "Steps" and the adapter item "Steps" both appear above the
	 * step footers.
	 */
	private static ListView generateStepListView(RecipeDomainModel model,
			Context context) {
		ListView view=new ListView(context);
		TextView title=new TextView(context);
		title.setText("Steps");
		view.addHeaderView(title);
		addStepsToView(view, model, context);
		finishViewSoItAppears(view,context,"Steps");
		return view;
	}

	/**
	 * Example with current step 2 and steps 1, 2, 3: step 1 is disabled, step 2 gets " *current*"
	 * appended, and step 3 is unchanged. The blank footer separates the steps from any earlier
	 * footers.
	 */
	private static ListView addStepsToView(ListView view,
			RecipeDomainModel model, Context context) {
		Log.d(RECIPE_TAG, "adding steps");
		TextView title=new TextView(context);
		title.setText("");
		view.addFooterView(title);
		int currentStepNumber = model.getStepModel().getCurrentStep().getStepNumber();
		for(Step step:model.getRecipe().getSteps()){
			Log.d(RECIPE_TAG,"step: "+step.toString());
			TextView stepView=new TextView(context);
			stepView.setText(step.toString());
			if(step.getStepNumber()==currentStepNumber){
				stepView.append(" *current*");
			}
			if(step.getStepNumber()<currentStepNumber){
				Log.d(RECIPE_TAG,"has been used");
				stepView.setEnabled(false);
			}
			view.addFooterView(stepView);
		}
		return view;
	}
	
	/**
	 * The single adapter row holds the top text. The minimum size is 100 by 50 pixels, and
	 * horizontal scrollbars are turned on.
	 */
	private static void finishViewSoItAppears(ListView view,Context context,String top){
		view.setAdapter(new ArrayAdapter<String>(context,
		        android.R.layout.simple_list_item_1,
		        new String[]{top}
		));
		Log.d(RECIPE_TAG, "done creating the list view");
		view.setHorizontalScrollBarEnabled(true);
		view.setMinimumHeight(100);
		view.setMinimumWidth(50);
	}

}
