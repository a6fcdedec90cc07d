/*
 * Configures the shared selector-based importer for a Spanish-language site under the key
 * univision. Besides returning fixed selector arrays, it replaces step extraction with a split of
 * the container's raw HTML at line breaks. After import it cuts the label off the time metadata
 * and splits the first step at paragraph tags into several steps placed at the front of the list.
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
import org.jsoup.parser.Parser;

public class UnivisionImporter extends AbstractSelectorImporter {
	private static final Logger logger = Logger.getLogger(UnivisionImporter.class.getName());
	
	private static final String[] TITLE_SELECTORS = {"title"};
	/**
	 * Steps and ingredients both live in ingredientes_wrapper divs; the steps container is told
	 * apart by containing an h3.
	 */
	private static final String[] STEPS_SELECTORS = {"div.ingredientes_wrapper:has(h3)"};
	private static final String[] STEP_SELECTORS = {"p"};
	private static final String[] INGREDIENTS_SELECTORS = {"div.ingredientes_wrapper.nomargintop"};
	private static final String[] INGREDIENT_SELECTORS = {"li"};
	/**
	 * The prefix stops before the accented letter, so the text matches without that character.
	 */
	private static final String[] PREPTIME_SELECTORS = {"p:contains(Tiempo de preparaci)"};
	private static final String[] TOTALTIME_SELECTORS = {"p.last_item"};
	private static final String[] COOKTIME_SELECTORS = {"span.cooktime"};
	private static final String[] NOTES_SELECTORS = {"div.marbot10>p"};
	private static final String[] SERVINGS_SELECTORS = {"li:has(span:contains(Servings:)"};
	private static final String[] TAGS_SELECTORS = {"h2:contains(CATEGORIES)>div.panel>span>a"};
	
	
	public UnivisionImporter() {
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
	
	@Override
	protected List<Step> findSteps(Element element) {
		List<String> stepStrings = new ArrayList<String>();
		// Splitting the serialized HTML at each <br gives the text between line breaks; the first
		// piece holds the opening div tag, whose class contains ingredientes_wrapper, and is
		// dropped by the check below.
		String[] steps = element.toString().split("\\<br");
		for (String stepPart : steps) {
			logger.debug("added step part: " + stepPart);
			// Pieces of five characters or fewer, such as a bare /> between two breaks, are
			// skipped.
			if(stepPart.length() > 5 && !stepPart.contains("ingredientes_wrapper")) {
				// A leftover /> is removed first so it is not read as tag text, and &copy is
				// removed as plain text before entities are unescaped.
				stepPart = Parser.unescapeEntities(WebImportUtil.stripHtml(stepPart.replaceAll("\\/\\>", "")).replace('\n', ' ').replace("&copy", ""), false).trim();
				stepStrings.add(stepPart);
			}
		}
		
		return ConvertFromText.makeSteps(stepStrings);
	}

	@Override
	protected void postProcessRecipe(Recipe recipe) {
		logger.debug("Post processes univision recipe");
		// Time values lose everything up to their first colon.
		cleanMetadataType(recipe, RecipeMetadataSet.METADATA_TYPES.PREP_TIME);
		cleanMetadataType(recipe, RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME);
		
		if(!recipe.getSteps().isEmpty()) {
			Step bigStep = recipe.getSteps().get(0);
			String allStepText = bigStep.getText();
			// The combined step is removed before its parts go in its place, so its full text does
			// not remain next to them.
			recipe.removeStep(bigStep);
			
			// Each piece goes in at 0, 1, 2 and so on, so the pieces keep their order and sit
			// before the remaining steps.
			String[] steps = allStepText.split("<p>");
			int insertAt = 0;
			for (String stepPart : steps) {
				logger.debug("added step part: " + stepPart);
				recipe.insertStep(insertAt++, new Step(stepPart));
			}
		}
		
	}

	private void cleanMetadataType(Recipe recipe, RecipeMetadataSet.METADATA_TYPES type) {
		if(recipe.getMetadata().has(type)) {
			String prep = recipe.getMetadata().get(type);
			// indexOf returns -1 without a colon, making this 0 and leaving the value unchanged;
			// Tiempo de preparación: 20 minutos is stored back as 20 minutos.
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
