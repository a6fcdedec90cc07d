/*
 * Supplies the CSS selectors and step filter that AbstractSelectorImporter asks for when importing
 * one recipe site. Each field is located by a selector list, and servings come from an attribute
 * rather than element text. Every getter returns the same static array, so a caller that changes a
 * returned array changes it for every later import.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

public class VegwebImporter extends AbstractSelectorImporter {

	private static final Logger logger = Logger.getLogger(VegwebImporter.class.getName());

	private static final String[] TITLE_SELECTORS = { "h1" };
	private static final String[] STEPS_SELECTORS = { ".field-name-field-recipe-directions" };
	private static final String[] STEP_SELECTORS = { "span" };
	private static final String[] INGREDIENTS_SELECTORS = { ".field-name-field-recipe-ingredients" };
	private static final String[] INGREDIENT_SELECTORS = { ".recipe-ingred_txt" };
	/**
	 * Unlike the total and cook selectors, this one has no text filter, so it matches the span in
	 * every list item, the Ready and Cook ones included.
	 */
	private static final String[] PREPTIME_SELECTORS = { ".recipe-details-right > ul > li > span" };
	/**
	 * The :contains filter keeps only list items whose text includes Ready; COOKTIME_SELECTORS
	 * below does the same with Cook.
	 */
	private static final String[] TOTALTIME_SELECTORS = { ".recipe-details-right > ul > li:contains(Ready) > span" };
	private static final String[] COOKTIME_SELECTORS = { ".recipe-details-right > ul > li:contains(Cook) > span" };
	private static final String[] NOTES_SELECTORS = { "#intro" };
	private static final String[] SERVINGS_SELECTORS = { ".detail-servings > .f-left > input[value]" };

	/**
	 * An empty array, so no tag selectors are offered.
	 */
	private static final String[] TAGS_SELECTORS = new String[] {};

	public VegwebImporter() {
		super("vegweb");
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
	protected String getServingsAttribute() {
		// The servings number is taken from the value attribute of the input matched by
		// SERVINGS_SELECTORS, not from its text.
		return "value";
	}

	@Override
	protected boolean removeStep(final String stepText) {
		boolean remove = false;

		if (stepText.contains("All Rights Reserved")) {
			remove = true;
		} else if (stepText.contains("You are here")) {
			remove = true;
		}

		return remove;
	}

}
