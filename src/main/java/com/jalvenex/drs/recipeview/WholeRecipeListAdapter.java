/*
 * Adapts the flattened whole-recipe list built by WholeRecipeList for display and styles each row
 * by its runtime type. The main constructor builds that list twice with the same arguments: once
 * for the base adapter and once for textList, which getItemToDisplay reads. Positions stay aligned
 * only while both lists hold the same items. The second constructor reads the four display flags
 * from boolean string resources. Rendering asks the model's step model whether an item is used and
 * disables the rows for used items.
 */
package com.jalvenex.drs.recipeview;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.List;

/**
 * Adapter that renders the whole recipe: labels, info, ingredients, steps and notes.
 */
public class WholeRecipeListAdapter extends RecipeListAdapter<ThingWithText> {
	
	private static final String D_TAG = "wholeRecipeList";
	private static final String TAB = "  ";
	private List<ThingWithText> textList;
	private RecipeDomainModel model;
	private Activity context; 
	
	public WholeRecipeListAdapter(Activity context, RecipeDomainModel model,
			boolean showAbout, boolean showNotes, boolean showNotesIfHaveSome, boolean showCategory){
		super(context, model, WholeRecipeList.getWholeList(model.getRecipe(), showAbout, showNotes, showNotesIfHaveSome, showCategory, context));
		// This is a second list built from the same inputs, and getItemToDisplay indexes it
		// instead of the list given to super.
		this.textList = WholeRecipeList.getWholeList(model.getRecipe(), showAbout, showNotes, showNotesIfHaveSome, showCategory, context);
		this.context  =context;
		Log.d(D_TAG , "created list adapter with: "+model.getRecipe().getIngredients().size()+" ingredients");
		this.model = model;
	}

	public WholeRecipeListAdapter(Activity activity, Recipe recipe) {
		// Wraps the recipe in a new RecipeDomainModel; the showtagsinselection resource becomes
		// the showCategory flag.
		this(activity,  new RecipeDomainModel(recipe),  StringResourceUtil.getBoolean(activity, R.string.showabout),
				StringResourceUtil.getBoolean(activity, R.string.shownotes),
				StringResourceUtil.getBoolean(activity, R.string.shownotesifhavesome),
				StringResourceUtil.getBoolean(activity, R.string.showtagsinselection));
	}

	@Override
	void renderItem(ThingWithText item, TextView label, TextView view) {
		Log.d(D_TAG , "rendering: "+item.getClass().getSimpleName());
		
		// Section labels hide the label view and show their text in bold.
		if(item instanceof LabelInRecipe){
			label.setVisibility(View.GONE);
			view.setText((item.getText()));
			view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
			
		} else {
			// The used result is applied only after the row's text and style are set.
			boolean used =  this.model.getStepModel().checkIfUsed(item);
			Log.d(D_TAG, "rendering non label: "+item+" used: "+used);
			view.setText((item.getText()));
			if(item instanceof Ingredient){
				Ingredient ingredient = (Ingredient)item;
				// Decimal commas in the fractionized text become dots, for example "1,5" becomes "1.5".
				String ingString = ingredient.toFractionizedString(this.model.getRecipe().getMetadata().getLanguage()).replaceAll("(\\d),(\\d)", "$1.$2");
				view.setText(ingString);
				// Ingredients flagged as labels hide the label view and get a light gray, italic
				// style; other ingredients leave the label view as it is.
				if(ingredient.isLabel()){
					label.setVisibility(View.GONE);
				view.setBackgroundColor(Color.LTGRAY);
				view.setTypeface(view.getTypeface(), android.graphics.Typeface.ITALIC);
			} } else if(item instanceof Step){
				Step step = (Step) item;
				// The label view shows the step number followed by a dot and a space, so step 3
				// gives "3. ".
				String stepNumberName = (step).getStepNumber()+ ". ";
				label.setText(stepNumberName);
				view.setText(item.getText());
			}
			 // This check sits in the non-label branch, so section labels are never disabled.
			 if(used){
				 Log.d(D_TAG, "item used");
				 	view.setEnabled(false);
					view.invalidate();
				}
			
		}
		
	}

	@Override
	public ThingWithText getItemToDisplay(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from List.get.
		return this.textList.get(position);
	}
	
	
	public void selectCurrentStep(){
		
	}

	
}
