/*
 * Shows a recipe's ingredients, one inflated row each, and disables the label of any ingredient
 * the model's step model reports as used. Rows are read by position from the model's current
 * ingredient list, while the adapter count comes from the same list passed to the superclass.
 */
package com.jalvenex.drs.recipeview;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;

public class IngredientListAdapter extends ArrayAdapter<Ingredient>{
	
	private static final String D_TAG="ingredientlist";
	
	private Activity context;
	private RecipeDomainModel model;
	
	public IngredientListAdapter(Activity context,
			RecipeDomainModel model) {
		// The adapter is backed by the recipe's own ingredient list, so the row count and
		// getIngredient index into the same data.
		super(context, R.layout.listlayout, model.getRecipe().getIngredients());
		this.context=context;
		Log.d(D_TAG, "created list adapter with: "+model.getRecipe().getIngredients().size()+" ingredients");
		this.model=model;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    Log.d(D_TAG,"positioning: "+position);
	    LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call, so a disabled state never carries over from an
		// earlier ingredient.
		View row = inflater.inflate(R.layout.listlayout, null);

		TextView ingredientLabel = (TextView)row.findViewById(R.id.tv_recipeText);
		Ingredient ingredient=getIngredient(position);
		Log.d(D_TAG,"displaying: "+ingredient.getText());
		ingredientLabel.setText(ingredient.getText());
		if(model.getStepModel().checkIfUsed(ingredient)){
			Log.d(D_TAG,"has been used");
			// A disabled TextView is drawn in the disabled text colour, which marks the ingredient
			// as used.
			ingredientLabel.setEnabled(false);
		}

		return row;
	}
	
	private Ingredient getIngredient(int position){
		return model.getRecipe().getIngredients().get(position);
	}
}
