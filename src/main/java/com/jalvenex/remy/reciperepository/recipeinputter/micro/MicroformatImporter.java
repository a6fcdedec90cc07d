/*
 * Turns a recipe web page into a Recipe by parsing the HTML with Jsoup and reading each field
 * through an ordered list of CSS selectors, where the first selector that matches anything wins.
 * Searches run inside the first #hrecipe element when the page has one, otherwise over the whole
 * document; tags are the exception and are always searched in the whole document. Ingredient and
 * step containers are split into items with a second selector list and turned into objects by
 * ConvertFromText. Times, servings, tags and notes go into the recipe metadata as plain text,
 * empty when nothing matched.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AbstractWebImport;
import com.jalvenex.remy.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MicroformatImporter extends AbstractWebImport {
	private static final Logger logger = Logger.getLogger(MicroformatImporter.class.getName());
	
	/**
	 * Order in each selector array is priority: findFirstMatch stops at the first selector with
	 * any match, so specific ids and classes are placed before generic ones.
	 */
	private static final String[] TITLE_SELECTORS = {"#itemTitle", "#recipeTitle", ".fn", "h1.x4-headline"};
	private static final String[] STEPS_SELECTORS = {"div#recipe-method:has(p)", "div#preparation", "div.instructions", "div.directions", "span.instructions", "h5:contains(Preparation) + ul", ".instructions", ".directions"};
	private static final String[] STEP_SELECTORS = {"li", "div.section", "p", "div.step>div.stepbystepInstruction", };
	private static final String[] INGREDIENTS_SELECTORS = {"div#ingredients", "div#recipe-ingredients", "div#recipeingredients", "div.ingredients", "h5:contains(Ingredients) + ul", ".body-text"};
	private static final String[] INGREDIENT_SELECTORS = {".ingredient", "ingredient", "li", "p"};
	private static final String[] PREPTIME_SELECTORS = {".times .prepTime + span", ".prepTime", ".rcpdetail", "ul.yield li:has(span:contains(YIELD:))"};
	private static final String[] TOTALTIME_SELECTORS = {".times .totalTime + span", ".totalTime", ".duration", ".rcpdetail"};
	private static final String[] NOTES_SELECTORS = {"#recipe-intro", ".summary"};
	private static final String[] SERVINGS_SELECTORS = {".yield", ".servingsize", "div.serviceSize option[selected=selected]", ".rcpdetail"};
	private static final String[] TAGS_SELECTORS = {"li.tags", "p:contains(Filed under)", "meta[name=keywords]"};
	
	public MicroformatImporter() {
		// The superclass gets an empty list and the URL fragments derived from
		// MicroformatSupportedSites.
		super(new ArrayList<>(), MicroformatSupportedSites.getSupportedSiteMustContain());
	}
	
	@Override
	public Recipe importRecipe(String contents, String sourceUrl) {
		Document document = Jsoup.parse(contents);
		// Narrowing to the first #hrecipe keeps the generic selectors below from matching elements
		// elsewhere on the page.
		Element topLevel = document;
		
		Elements hrecipe = document.select("#hrecipe");
		
		if(!hrecipe.isEmpty()) {
			topLevel = hrecipe.first();
		}

		Element titleElement = findFirstMatch(topLevel, TITLE_SELECTORS);
		Element ingredientsElement = findFirstMatch(topLevel, INGREDIENTS_SELECTORS);
		List<Ingredient> ingredients = new ArrayList<Ingredient>();
		// Without a matching container, item selectors such as li and p run over the whole search
		// root instead.
		if(ingredientsElement == null) {
			if(topLevel != null) {
				ingredients = findIngredients(topLevel);
			}
		} else {
			ingredients = findIngredients(ingredientsElement);
		}
		Element stepsElement = findFirstMatch(topLevel, STEPS_SELECTORS);
		List<Step> steps = new ArrayList<Step>();
		if(stepsElement == null) {
			if(topLevel != null) {
				steps = findSteps(topLevel);
			}
		} else {
			steps = findSteps(stepsElement);
		}

		Element prepTimeElement = findFirstMatch(topLevel, PREPTIME_SELECTORS);
		Element totalTimeElement = findFirstMatch(topLevel, TOTALTIME_SELECTORS);
		Element notesElement = findFirstMatch(topLevel, NOTES_SELECTORS);
		Element servingsElement = findFirstMatch(topLevel, SERVINGS_SELECTORS);
		String servings;
		if(servingsElement == null) {
			// With no servings element, the root's full text is scanned for a phrase starting with
			// Serves.
			servings = parseForServings(topLevel.text());
		} else {
			servings = findText(servingsElement);
		}
		String title = findTitle(titleElement);
		String tags = "";
		// Searched from the document rather than topLevel, so a meta keywords tag outside #hrecipe
		// is still found.
		Element tagsElement = findFirstMatch(document, TAGS_SELECTORS);
		// A meta tag keeps its keywords in the content attribute, while the other tag selectors
		// hold them as text; findText turns a missing element into an empty string.
		if(tagsElement != null && tagsElement.hasAttr("content")) {
			tags = tagsElement.attr("content");
		} else {
			tags = findText(tagsElement);
		}
		tags = removeBadStuffFromTags(tags);
		
		
		
		Recipe madeRecipe = new Recipe(title, steps, ingredients);
		
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE,sourceUrl);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME, findTime(prepTimeElement));
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME, findTime(totalTimeElement));
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, servings);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, tags);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, findText(notesElement));
		
		return madeRecipe;
	}

	private String removeBadStuffFromTags(String tags) {
		String filteredTags = tags.replaceAll("Filed under", "");
		return filteredTags;
	}


	private String parseForServings(String text) {
		// Matches Serves followed by a digit before the first period and ends at the first comma
		// or period after it: for Serves 4 to 6, as a main. it returns Serves 4 to 6, and for
		// Serves four. it finds nothing and returns an empty string.
		Pattern servePattern = Pattern.compile("Serves[^.]*?[0-9][^.]*?[.,]");
		Matcher matcher = servePattern.matcher(text);
		return matcher.find() ? matcher.group() : findText(null);
	}


	private String findText(Element element) {
		return element != null ? element.text() : "";
	}


	/**
	 * Each element of the first INGREDIENT_SELECTORS entry that matches becomes one cleaned line,
	 * and the whole list is converted at once.
	 */
	private List<Ingredient> findIngredients(Element element) {
		List<String> ingStrings = new ArrayList<String>();
		Elements parts = findAllNonEmpty(element, INGREDIENT_SELECTORS);
		for (Element part : parts) {
			ingStrings.add(removeBadStuffFromIngredients(part.text()));
		}
		
		return ConvertFromText.makeIngredients(ingStrings);
	}
	
	
	private String removeBadStuffFromIngredients(String ingLine) {
		// Each non-overlapping pair of whitespace characters becomes one space, so two spaces give
		// one and four give two.
		return StringUtil.removeSpaceQuote(ingLine).replaceAll("\\s\\s", " ");
	}


	private List<Step> findSteps(Element element) {
		List<String> stepStrings = new ArrayList<String>();
		// Because li is tried before p, a container holding list items yields only those and
		// ignores its paragraphs.
		Elements steps = findAllNonEmpty(element, STEP_SELECTORS);
		
		for (Element stepElement : steps) {
			stepStrings.add(stepElement.text());
		}
		return ConvertFromText.makeSteps(stepStrings);
	}


	/**
	 * Returns every element of the first selector that matches anything, or an empty list when none does.
	 */
	private Elements findAllNonEmpty(Element element, String[] selectors) {
		Elements elements;
		for (String selector : selectors) {
			elements = element.select(selector);
			if(!elements.isEmpty()) {
				return elements;
			}
		}
		
		return new Elements();
	}


	private String findTime(Element element) {
		return element != null ? element.text() : "";
	}


	private String findTitle(Element element) {
		// A missing title yields the text no value rather than an empty string.
		return element != null ? element.text() : "no value";
	}
	
	/**
	 * Returns the first element of the first selector that matches, or null when none does;
	 * callers check for null before using it.
	 */
	protected Element findFirstMatch(Element topLevel, String[] selectors) {
		Elements selected;
		for (String selector : selectors) {
			selected = topLevel.select(selector);
			if(!selected.isEmpty()) {
				return selected.first();
			}
		}
		
		return null;
	}
	
	
	public static List<SupportedSite> getSupportedSites() {
		return MicroformatSupportedSites.getSupportedSites();
	}
	
	
}
