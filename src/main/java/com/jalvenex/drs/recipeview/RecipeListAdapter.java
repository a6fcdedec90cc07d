/*
 * Abstract base for recipe list adapters. For every position it inflates a fresh listlayout row,
 * finds its label and text views, and hands both, with the item from getItemToDisplay, to the
 * subclass's renderItem. The model is kept for subclasses through getModel.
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

import java.util.List;

/**
 * The raw ArrayAdapter holds the list untyped; T is used only by the two abstract methods.
 */
public abstract class RecipeListAdapter<T> extends ArrayAdapter{

	private static final String D_TAG="ingredientlist";

	private Activity context;
	private RecipeDomainModel model;

	public RecipeListAdapter(Activity context, RecipeDomainModel model, List<T> thingInList) {
		super(context, R.layout.listlayout, thingInList);
		this.context=context;
		Log.d(D_TAG, "created list adapter with: "+thingInList.size()+" items");
		this.model=model;
	}


	protected RecipeDomainModel getModel(){
		return this.model;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		View row = inflater.inflate(R.layout.listlayout, null);

		TextView label = (TextView)row.findViewById(R.id.tv_recipeTextLabel);
		TextView text = (TextView)row.findViewById(R.id.tv_recipeText);
		T item=getItemToDisplay(position);
		renderItem(item,label,text);

		return row;
	}

	/**
	 * Both abstract methods are package-private, so a subclass must be in this package to override
	 * them.
	 */
	abstract T getItemToDisplay(int position);

	abstract void renderItem(T item,TextView label,TextView text);


}
