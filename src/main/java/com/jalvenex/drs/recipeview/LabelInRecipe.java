/*
 * A text-bearing label for one recipe section, pairing a localized string with an int type code
 * from 0 to 4. The static getType(int, Context) acts as a factory that maps each code to its
 * string resource.
 */
package com.jalvenex.drs.recipeview;

import android.content.Context;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.jalvenex.drsapplib.R;

public class LabelInRecipe extends ThingWithText {

	/**
	 * Type codes: the factory accepts only these five values.
	 */
	public static final int STEPS_TYPE=0;
	public static final int INGREDIENTS_TYPE=1;
	public static final int RECIPE_INFO_TYPE=2;
	public static final int NOTES_TYPE=3;
	public static final int ABOUT_INFO_TYPE=4;

	private int type;

	public LabelInRecipe(String label,int type) {
		super(label);
		this.type=type;
	}
	
	public int getType(){
		return this.type;
	}
	
	/**
	 * This static overload shares its name with the instance getter but builds a new label. An
	 * unknown code such as 5 throws a RuntimeException.
	 */
	public static LabelInRecipe getType(int type,Context context){
		LabelInRecipe recipe;
		
		switch(type){
		case(STEPS_TYPE):
			recipe=new LabelInRecipe(context.getResources().getString(R.string.recipe_part_steps), STEPS_TYPE);
			break;
		case(INGREDIENTS_TYPE):
			recipe=new LabelInRecipe(context.getResources().getString(R.string.recipe_part_ingredients), INGREDIENTS_TYPE);
			break;
		case(RECIPE_INFO_TYPE):
			recipe=new LabelInRecipe(context.getResources().getString(R.string.recipe_part_info), RECIPE_INFO_TYPE);
			break;
		case(NOTES_TYPE):	
			recipe=new LabelInRecipe(context.getResources().getString(R.string.recipe_part_notes), NOTES_TYPE);
			break;
		case(ABOUT_INFO_TYPE):
			recipe=new LabelInRecipe(context.getResources().getString(R.string.recipe_part_about), ABOUT_INFO_TYPE);
			break;
		default:
			throw new RuntimeException("unsupported label type: "+type);	
		
		}
		
		return recipe;
	}

}
