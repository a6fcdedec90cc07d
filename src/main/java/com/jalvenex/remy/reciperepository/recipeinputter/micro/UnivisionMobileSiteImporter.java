/*
 * Configures the shared selector-based importer for the mobile pages of the univision site, using
 * the same site key as the desktop importer. Steps are not taken from the matched element:
 * findSteps slices the raw page string contents between the Preparaci heading and the next div. It
 * then splits that text at every period into one step per sentence. A colon-stripping helper and a
 * boilerplate filter match the desktop importer's, and the language is Spanish.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UnivisionMobileSiteImporter extends AbstractSelectorImporter {
	private static final Logger logger = Logger.getLogger(UnivisionMobileSiteImporter.class.getName());
	
	/**
	 * Jsoup reads the value after ~= as a regular expression matched against the style attribute.
	 */
	private static final String[] TITLE_SELECTORS = {"span[style~=font: bold medium Arial]"};
	/**
	 * Matches every span; findSteps below does not use the element it is given.
	 */
	private static final String[] STEPS_SELECTORS = {"span"};
	private static final String[] STEP_SELECTORS = {"p"};
	private static final String[] INGREDIENTS_SELECTORS = {"span:has(ul)"};
	private static final String[] INGREDIENT_SELECTORS = {"li"};
	private static final String[] PREPTIME_SELECTORS = {"p:contains(Tiempo de preparaci)"};
	private static final String[] TOTALTIME_SELECTORS = {"p.last_item"};
	private static final String[] COOKTIME_SELECTORS = {"span.cooktime"};
	private static final String[] NOTES_SELECTORS = {"div.marbot10>p"};
	private static final String[] SERVINGS_SELECTORS = {"li:has(span:contains(Servings:)"};
	private static final String[] TAGS_SELECTORS = {"h2:contains(CATEGORIES)>div.panel>span>a"};
	
	
	public UnivisionMobileSiteImporter() {
		super("univision");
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
	
	// Reads the steps straight from the raw page text after the "Preparaci" heading.
	@Override
	protected List<Step> findSteps(Element element) {
		// If Preparaci is missing, indexOf gives -1 and the start becomes 24.
		int startHere = contents.indexOf("Preparaci") + 25;
		// Without a later div, indexOf gives -1 and the end becomes -4, which the check below
		// catches.
		int endHere = contents.indexOf("div", startHere) - 3;
		// substring would throw when the end lies before the start, so an empty step list is
		// returned instead.
		if (endHere < startHere) {
			return new ArrayList<Step>();
		}
		String stepsHere = contents.substring(startHere, endHere);
		logger.debug(stepsHere);
		
		return findStepsSplitBySentenceString(stepsHere);
	}

	/**
	 * Returns the matches of the last selector that matches anything, or null when none does.
	 */
	private Elements findLast(Element element, String[] selectors) {
		Elements last = null;
		for (String selector : selectors) {
			Elements selected = element.select(selector);
			if (!selected.isEmpty()) {
				last = selected;
			}
		}

		return last;
	
	}

	protected List<Step> findStepsSplitBySentenceString(String allStepText) {
		List<String> stepStrings = new ArrayList<String>();
		// Every period splits, so a decimal such as 2.5 splits too; Hierva el agua. Añada sal.
		// gives Hierva el agua and Añada sal after trimming.
		String[] steps = allStepText.split("\\.");
		for (String stepPart : steps) {
			logger.debug("added step part: " + stepPart);
				// Cleaning comes before the length check here, so a piece holding only the heading
				// word or whitespace is dropped.
				stepPart = stepPart.replaceAll("Preparaci\u00f3n", " ").replace('\n', ' ').replace("&copy", "").trim();
				if(stepPart.length() > 5) {
					stepPart = WebImportUtil.stripHtml(stepPart.replaceAll("\\/\\>", ""));
					stepStrings.add(stepPart);
				}
		}
		
		return ConvertFromText.makeSteps(stepStrings);
	}
	
	
	/**
	 * Takes the last element of the list; an empty list gives null from last(), so callers need at
	 * least one element.
	 */
	protected List<Step> findStepsSplitBySentence(Elements element) {
		List<String> stepStrings = new ArrayList<String>();
		Element lastElement = element.last();
		
		String[] steps = lastElement.toString().split("\\.");
		for (String stepPart : steps) {
			logger.debug("added step part: " + stepPart);
			// Here length is checked on the raw HTML piece, before tags are stripped.
			if(stepPart.length() > 5) {
				stepPart = WebImportUtil.stripHtml(stepPart.replaceAll("\\/\\>", "")).replace('\n', ' ').replace("&copy", "");
				stepStrings.add(stepPart);
			}
		}
		
		return ConvertFromText.makeSteps(stepStrings);
	}

	private void cleanMetadataType(Recipe recipe, RecipeMetadataSet.METADATA_TYPES type) {
		if(recipe.getMetadata().has(type)) {
			String prep = recipe.getMetadata().get(type);
			// No colon leaves the value as it is; Tiempo total: 1 hora becomes 1 hora.
			int indexOfColon = prep.indexOf(":") + 1;
			if(indexOfColon > 0) {
				prep = prep.substring(indexOfColon).trim();
				recipe.getMetadata().add(type, prep);
			}
		}
		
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
	protected LanguageKey getLanguage() {
		return LanguageKey.Spanish;
	}
	
}
