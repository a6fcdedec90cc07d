/*
 * Supplies the fixed CSS selector lists that AbstractSelectorImporter asks for when reading pages
 * of the site registered as "goyapuertorico", and marks the content as Spanish. Steps come from em
 * elements, ingredients from li items of a list that directly follows a paragraph, and tags from a
 * class selector. The prep-time, cook-time, notes and servings arrays each hold one empty-string
 * entry, while total time has an empty array.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import org.apache.log4j.Logger;

public class GoyaPrImporter extends AbstractSelectorImporter {
	private static final Logger logger = Logger.getLogger(GoyaPrImporter.class.getName());

	private static final String[] TITLE_SELECTORS = new String[]{".journal-entry-navigation-current"};



	/**
	 * The same em selector serves both as the step container and as each single step.
	 */
	private static final String [] STEPS_SELECTORS = new String[] {"em"};
	private static final String [] STEP_SELECTORS = new String[] {"em"};
		
	/**
	 * Adjacent-sibling combinator: a ul matches only when it comes right after a p.
	 */
	private static final String [] INGREDIENTS_SELECTORS = new String[] {"p+ul"};
	private static final String [] INGREDIENT_SELECTORS = new String[] {"li"};
	
	private static final String[] PREPTIME_SELECTORS = new String[]{""};

		
	private static final String [] TOTALTIME_SELECTORS = new String[] {};
	
	   
	private static final String [] COOKTIME_SELECTORS = new String[] {""};
	private static final String [] NOTES_SELECTORS = new String[] {""};
	private static final String [] SERVINGS_SELECTORS = new String[] {""};

	/**
	 * Tags are the elements carrying the tag-element class.
	 */
	private static final String [] TAGS_SELECTORS = new String[] {".tag-element"};


	public GoyaPrImporter() {
		super("goyapuertorico");
	}

	@Override
	public String[] getTitleSelectors() {
		return TITLE_SELECTORS;
	}

	@Override
	public String[] getStepsSelectors() {
		return STEPS_SELECTORS;
	}
	
	
	
	@Override
	public String[] getStepSelectors() {
		return STEP_SELECTORS;
	}
	@Override
	public String[] getIngredientsSelectors() {
		return INGREDIENTS_SELECTORS;
	}

	@Override
	public String[] getIngredientSelectors() {
		return INGREDIENT_SELECTORS;
	}

	@Override
	public String[] getPreptimeSelectors() {
		return PREPTIME_SELECTORS;
	}

	@Override
	public String[] getTotaltimeSelectors() {
		return TOTALTIME_SELECTORS;
	}

	@Override
	public String[] getNotesSelectors() {
		return NOTES_SELECTORS;
	}

	@Override
	public String[] getServingsSelectors() {
		return SERVINGS_SELECTORS;
	}

	@Override
	public String[] getTagsSelectors() {
		return TAGS_SELECTORS;
	}

	@Override
	protected String[] getCookTimeSelectors() {
		return COOKTIME_SELECTORS;
	}

	@Override
	protected boolean removeStep(String stepText) {
		boolean remove = false;
		if (stepText.contains("All Rights Reserved")) {
			remove = true;
		}
		else if (stepText.contains("You are here")) {
			remove = true;
		}
		return remove;
	}
	@Override
	
	protected LanguageKey getLanguage() {
        return LanguageKey.Spanish;

    }

}
