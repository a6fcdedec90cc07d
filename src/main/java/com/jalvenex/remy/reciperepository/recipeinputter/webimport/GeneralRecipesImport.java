/*
 * Imports a recipe from a page that has no site-specific rules, by trying several guessed section
 * boundaries and keeping the best-scoring ones. importRecipe lowercases the page once and scores
 * six ingredient candidates with pickBestIngredientSection. It parses the winner's tokens into
 * ingredients and hands them to AnyPageImport.findBestStepBlob to choose among eight step
 * candidates. SectionImport.importRecipe then builds the recipe from the chosen sections and the
 * page-wide title. If either search finds nothing, importRecipe returns null instead of throwing;
 * importRecipeByBest instead runs each importer given to the constructor.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.model.TextBlob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class GeneralRecipesImport extends AbstractWebImport {

	private final static Logger logger = Logger.getLogger(GeneralRecipesImport.class.getName());
	private boolean splitSentencesInSteps = false;
	/**
	 * Held by reference from the constructor, so later changes to the caller's list change which
	 * importers importRecipeByBest runs; importRecipe never reads it.
	 */
	private List<WebImport> importers;

	public GeneralRecipesImport(List<WebImport> importers) {
		super(new ArrayList<String>(), new ArrayList<String>());
		this.importers = importers;
	}

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		// Every marker used below is lowercase, so searching the lowercased copy matches headings
		// whatever their case on the page.
		String lowercaseContents = contentsUpper.toLowerCase();
		logger.debug("general purpose import");
		// Built with no filters, so cleanTitle only trims the title.
		RecipeSection titleSection = new TitleRecipeSection();

		List<String> directionsName = Arrays.asList("directions", "preparation", "method", "methods");
		// One list-item candidate ending at </ul> plus one paragraph candidate per delimiter gives
		// six ingredient candidates, all starting at the first "ingredients" on the page; the
		// list-item one comes first, so it wins ties.
		List<String> endOfIngSectionDelimiters = new ArrayList<String>();
		endOfIngSectionDelimiters.add("</div>");
		endOfIngSectionDelimiters.addAll(directionsName);
		List<RecipeSection> ingSections = new ArrayList<RecipeSection>();
		ingSections.add(new UlRecipeSection("ingredients"));
		for (String delim : endOfIngSectionDelimiters) {
			ingSections.add(new PRecipeSection("ingredients", delim));
		}

		logger.debug("finding best ingredient section");
		// A candidate whose start or end text is not on the page is left out of the search.
		RecipeSection ingSection = pickBestIngredientSection(lowercaseContents, ingSections);
		if (ingSection == null) {
			logger.debug("no ingredient section found on the page");
			return null;
		}
		// Cannot throw here, because the same lookup already succeeded during the search.
		logger.debug("best ing section is: " + ingSection.getSectionText(lowercaseContents));

		List<String> endOfStepSectionDelimiters = Arrays.asList("</div>");
		List<String> ingredientTokens = ingSection.getTokens(lowercaseContents);
		// The parsed ingredients are passed to the step search below.
		List<Ingredient> ingredients = ConvertFromText.makeIngredients(ingredientTokens);

		List<RecipeSection> stepSections = new ArrayList<RecipeSection>();
		// Four heading names, each with a list-item and a paragraph candidate, give eight step
		// candidates in heading order.
		for (String dirStartName : directionsName) {
			stepSections.add(new UlRecipeSection(dirStartName));
			for (String delim : endOfStepSectionDelimiters) {
				stepSections.add(new PRecipeSection(dirStartName, delim));
			}
		}

		logger.debug("finding best step section");
		RecipeSection stepSection = AnyPageImport.findBestStepBlob(stepSections, ingredients, lowercaseContents);
		if (stepSection == null) {
			logger.debug("no step section found on the page");
			return null;
		}
		logger.debug("best step section is: " + stepSection.getSectionText(lowercaseContents));
		// The original-case page is passed on; SectionImport lowercases it again and tokenizes all
		// three sections afresh.
		return SectionImport.importRecipe(sourceUrl, contentsUpper, titleSection, ingSection, stepSection,
				super.isSplitSentences());
	}

	private RecipeSection pickBestIngredientSection(String contents, List<RecipeSection> sections) {
		// Starting below zero means a first candidate scoring 0 is still chosen. The result is
		// null only when no candidate is on the page.
		double max = -1.0;
		RecipeSection bestRecipeSelection = null;
		for (RecipeSection section : sections) {
			TextBlob blob;
			try {
				blob = section.getSectionTextBlob(contents);
			} catch (WebImportFailedException e) {
				logger.debug("not on the page: " + e.getMessage());
				continue;
			}
			double ingRatio = blob.numMeasureWordsInRatio();
			// getTokens repeats the section lookup, which cannot fail now that the blob was built
			// from it.
			List<String> tokens = section.getTokens(contents);
			double numIngredients = tokens.size();

			// ingredient count is capped so huge noisy sections don't win on size alone
			double theMoreIngredientsFilledWithLessCrapTheBetter = Math.min(numIngredients, MAX_NUM_INGREDIENTS)
					* ingRatio;
			// Strict comparison keeps the earlier candidate on a tie. Example: 12 tokens at ratio
			// 0.5 score 6.0, while 80 tokens at ratio 0.1 score min(80, 50) × 0.1 = 5.0, so the
			// shorter, denser section wins.
			if (theMoreIngredientsFilledWithLessCrapTheBetter > max) {
				bestRecipeSelection = section;
				max = theMoreIngredientsFilledWithLessCrapTheBetter;
			}
		}
		return bestRecipeSelection;
	}

	private int scoreIngredientTokens(List<String> ingredients) {
		return 0;
	}

	private static final double MAX_NUM_INGREDIENTS = 50;

	/**
	 * Runs every importer in list order, and each non-null result replaces the previous one, so
	 * the last importer that returns a recipe wins. Only WebImportFailedException is caught, so
	 * any other exception ends the loop and propagates. Returns null for an empty list or when no
	 * importer succeeds.
	 */
	public Recipe importRecipeByBest(String contentsUpper, String sourceUrl) {
		Recipe bestRecipe = null;
		for (WebImport importer : importers) {
			try {
				Recipe recipeFound = importer.importRecipe(contentsUpper, sourceUrl);
				if (recipeFound != null) {
					bestRecipe = recipeFound;
				}
			} catch (WebImportFailedException e) {
				logger.debug("Unable to import it from: " + importer.getClass().getSimpleName());
			}
		}
		return bestRecipe;
	}
}
