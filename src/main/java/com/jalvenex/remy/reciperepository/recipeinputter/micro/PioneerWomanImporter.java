/*
 * Configures the shared selector-based importer for one site: the constructor passes the site key
 * pioneerwoman, each getter override returns one fixed selector array for a recipe field, and
 * removeStep rejects page boilerplate picked up as steps.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

public class PioneerWomanImporter extends AbstractSelectorImporter {
	private static final Logger logger = Logger.getLogger(PioneerWomanImporter.class.getName());
	
	private static final String[] TITLE_SELECTORS = {"h3.inline"};
	/**
	 * Jsoup's :contains matches text in the element or any descendant, ignoring case, so every div
	 * wrapping the instructions text matches, outer ones included.
	 */
	private static final String[] STEPS_SELECTORS = {"div:contains(instructions)"};
	private static final String[] COOKTIME_SELECTORS = {"span.cooktime"};
	private static final String[] STEP_SELECTORS = {"p", };
	/**
	 * Only ul elements that are direct children of an h4 whose text contains Ingredients match.
	 */
	private static final String[] INGREDIENTS_SELECTORS = {"h4:contains(Ingredients)>ul"};
	private static final String[] INGREDIENT_SELECTORS = {"li"};
	private static final String[] PREPTIME_SELECTORS = {"li:has(span:contains(Preparation Time:)"};
	/**
	 * Empty, so there is no total time selector to try for this site.
	 */
	private static final String[] TOTALTIME_SELECTORS = {};
	private static final String[] NOTES_SELECTORS = {"h2:contains(RECIPE BACKSTORY)>div.panel"};
	private static final String[] SERVINGS_SELECTORS = {"li:has(span:contains(Servings:)"};
	private static final String[] TAGS_SELECTORS = {"h2:contains(CATEGORIES)>div.panel>span>a"};
	
	
	public PioneerWomanImporter() {
		super("pioneerwoman");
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
	protected boolean removeStep(String stepText) {
		boolean remove = false;
		if(stepText.contains("All Rights Reserved")) {
			remove = true;
		} else if(stepText.contains("You are here")) {
			remove = true;
		}
		
		return remove;
	}

	@Override
	protected String[] getCookTimeSelectors() {
		return COOKTIME_SELECTORS;
	}
	
	
	
}
