/*
 * Fills ListViews for a recipe view from the domain model. The two public fill methods add rows to
 * a caller-supplied list, while generateIngredientThenStepsView builds a new list. In both cases
 * every ingredient or step becomes a footer TextView, disabled once used or past.
 * finishViewSoItAppears then sets a one-string adapter and the sizing. Used and current state come
 * from the model's step model.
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

public class RecipeViewFiller {
	
	private static final String RECIPE_TAG="recipedesc";

	/**
	 * Each call appends more footers to iList, so filling the same list twice shows every
	 * ingredient twice.
	 */
	public static void fillIngredientsListView(RecipeDomainModel model,
			Context context, ListView iList) {
		Log.d(RECIPE_TAG, "adding ingredients "+model.getRecipe().toString());
		Recipe recipe=model.getRecipe();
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
			iList.addFooterView(ing);
			Log.d(RECIPE_TAG, "done adding to list");
		}
		finishViewSoItAppears(iList,context,model.getRecipe().getName());
	}

	/**
	 * "Steps" is shown twice: once as the header view and once as the adapter's only item, both
	 * drawn above the step footers.
	 */
	public static void fillStepsListView(RecipeDomainModel model,
			Context context, ListView sList) {
		
		TextView title=new TextView(context);
		String steps = "Steps";
		title.setText(steps);
		sList.addHeaderView(title);
		addStepsToView(sList, model, context);
		finishViewSoItAppears(sList,context,steps);
		
	}
	
private static String[] getIngredientStrings() {
	return new String[] {
	"flour",
	"salt"
	};
}

	/**
	 * Returns a new list with the recipe name on top, then ingredients, a blank spacer and the
	 * steps.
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
			view.addFooterView(ing);
			Log.d(RECIPE_TAG, "done adding to list");
		}
		addStepsToView(view, model, context);
		finishViewSoItAppears(view,context,model.getRecipe().getName());
		return view;
	}

	/**
	 * Steps-only counterpart that creates its own ListView instead of filling a given one.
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
	 * Example with current step 3 and steps 1 to 4: steps 1 and 2 are disabled, step 3 gets "
	 * *current*" appended, and step 4 is left as is.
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
	 * The header views and footers surround this single adapter row, which is why the top text
	 * sits between the headers and the footers.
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
