/*
 * Assembles, in display order, the flat list of items that a whole-recipe view shows, placing
 * section labels from LabelInRecipe.getType between the recipe's content. The order is an optional
 * about label and about line, then an info label and info line, then the ingredients label and
 * ingredients, then the steps label and steps, and last a notes label and a notes line. Labels are
 * looked up by an integer code together with the Context. The about and info lines are
 * RecipeInfoLine objects filled from the recipe metadata.
 */
package com.jalvenex.drs.recipeview;

import android.content.Context;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.jalvenex.remy.commonobjects.recipe.NotesRecipeLine;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeInfoLine;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds the flat list of labels, info, ingredients, steps and notes shown for a recipe.
 */
public class WholeRecipeList {
	private static final Logger logger = Logger.getLogger(WholeRecipeList.class.getName());

	/**
	 * Returns a new ArrayList on each call; for example, 3 ingredients, 2 steps and showAbout
	 * false give 1 + 1 + 1 + 3 + 1 + 2 + 1 + 1 = 11 items, or 13 with showAbout true.
	 */
	static List<ThingWithText> getWholeList(Recipe recipe, boolean showAbout, boolean showNotes, boolean showNotesIfHaveSome, boolean showCategory, Context context) {
		List<ThingWithText> ingAndStep = new ArrayList<ThingWithText>();
		
		// With showAbout set, the about label (code 4) and an about line come first.
		if(showAbout){
			ingAndStep.add(LabelInRecipe.getType(4, context));
			addAbout(recipe, ingAndStep);
		} 
		RecipeInfoLine rInfo = new RecipeInfoLine("");
		rInfo.setAbout(recipe.getMetadata());
		if(rInfo.getText().length() > 2) {
		}
		
		ingAndStep.add(LabelInRecipe.getType(2, context));
   	 	addInfo(recipe, ingAndStep, showCategory);

		ingAndStep.add(LabelInRecipe.getType(1, context));
		ingAndStep.addAll(recipe.getIngredients());
		ingAndStep.add(LabelInRecipe.getType(0, context));
		// Ingredients and steps go in as the recipe's own objects, so the adapter can tell them
		// apart with instanceof.
		ingAndStep.addAll(recipe.getSteps());
		
		// the notes label and notes line are always added, regardless of the notes flags
		boolean showNotesAlways = true;
		boolean showOnlyIfPresent = false;
		if(showNotesAlways || showOnlyIfPresent){
			if(showOnlyIfPresent){
				if(recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.NOTES)){ 
					addNotesLabel(context, ingAndStep);
				}
			} else {
				addNotesLabel(context, ingAndStep);
			}
		}
		addNotes(recipe, ingAndStep);
		
		return ingAndStep;
	}

	private static void addNotesLabel(Context context,
			List<ThingWithText> ingAndStep) {
		ingAndStep.add(LabelInRecipe.getType(3, context));
	}

	private static void addAbout(Recipe recipe, List<ThingWithText> ingAndStep) {
		RecipeInfoLine rInfo = new RecipeInfoLine("");
		rInfo.setAbout(recipe.getMetadata());
		ingAndStep.add(rInfo);
	}
	

	/**
	 * Fills the line with RecipeInfoLine.set and passes showCategory through, whereas addAbout
	 * uses setAbout.
	 */
	private static void addInfo(Recipe recipe, List<ThingWithText> ingAndStep, boolean showCategory) {
		RecipeInfoLine rInfo = new RecipeInfoLine("");
		rInfo.set(recipe.getMetadata(), showCategory);
		ingAndStep.add(rInfo);
	}
	
	
	 /**
	  * A notes line is appended in every case, with empty text when the metadata has no NOTES
	  * entry, so the list always ends with a notes item.
	  */
	 private static void addNotes(Recipe recipe, List<ThingWithText> ingAndStep) {
			if(recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.NOTES)){
				String notes = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.NOTES);
				logger.debug("added notes: "+notes);
				ingAndStep.add(new NotesRecipeLine(notes));
			} else{
				logger.debug("no notes");

				ingAndStep.add(new NotesRecipeLine(""));
			}
		}


	
}
