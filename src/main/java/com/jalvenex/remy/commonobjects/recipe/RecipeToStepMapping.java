package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.Word;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * TODO check number of ingredient words for placement may be pushing the incorrect step to the correct position. For example, when doing action on salt, may find step with salt, but perhaps salt and pepper, when others may just have salt.
 */
public class RecipeToStepMapping {

	private static final boolean DEBUG = false;
	private static final Logger logger = Logger.getLogger(RecipeToStepMapping.class.getName());


	/**
	 * Finds steps containing all ingredient words. If no step has all of them,
	 * resort to the steps matching the most words of the ingredient.
	 * 
	 * @param recipe
	 */
	public static void addIngredientsToStepsIfTextMatches(Recipe recipe) {
		recipe.removeIngredientsFromSteps();
		List<Ingredient> ingredientsNotFoundInSteps = new ArrayList<Ingredient>();
		for (Ingredient ingredient : recipe.getIngredients()) {
			// Only the first step holding every ingredient word gets the ingredient, even if later
			// steps match too.
			Step insertInto = findFirstStepWithIngredient(recipe, ingredient);
			// This compares by identity against the shared sentinel, never by content.
			boolean found = insertInto != Step.UNKNOWN_STEP;
			if (found) {
				insertInto.addIngredientIfDontHave(ingredient);
			} else {
				ingredientsNotFoundInSteps.add(ingredient);
			}
		}

		// for those ingredients not found,
		// add them to the steps with max number of ingredient words
		findBestStepsForIngredients(recipe, ingredientsNotFoundInSteps);
	}

	/**
	 * For each ingredient, add it to every step matching the largest number of its words
	 * 
	 * @param recipe
	 * @param ingredientsNotInStepsYet
	 */
	private static void findBestStepsForIngredients(Recipe recipe, Collection<Ingredient> ingredientsNotInStepsYet) {

		for (Ingredient ingredient : ingredientsNotInStepsYet) {
			int maxMatched = 0;
			List<Step> matchedSteps = new ArrayList<Step>();
			for (Iterator<Step> stepIterator = recipe.getSteps().iterator(); stepIterator.hasNext();) {
				Step step = stepIterator.next();
				int numMatching = step.numWordsMatching(ingredient);
				// if find a new set of matching steps with more words word
				if (numMatching > maxMatched) {
					matchedSteps = new ArrayList<Step>();
					maxMatched = numMatching;
				}
				// if on same set of steps, add to list
				if (maxMatched > 0 && numMatching == maxMatched) {
					matchedSteps.add(step);
				}
			}
			// add ingredient to each of these max matched steps
			for (Iterator<Step> stepIterator = matchedSteps.iterator(); stepIterator.hasNext();) {
				Step maxStep = stepIterator.next();
				maxStep.addIngredientIfDontHave(ingredient);
			}

		}
	}

	/**
	 * Finds the first step whose text has all words of the ingredient
	 * @param recipe
	 * @param ingredient
	 * @return the matching step, or UNKNOWN_STEP if none
	 */
	private static Step findFirstStepWithIngredient(Recipe recipe, Ingredient ingredient) {
		Step matchingStep = Step.UNKNOWN_STEP;
		for (Step step : recipe.getSteps()) {
			if (step.textHasAllWordsIn(ingredient)) {
				matchingStep = step;
				break;
			}
		}
		return matchingStep;
	}

	
	/**
	 * Replaces every step's ingredient list, then gives each ingredient that no step picked up to
	 * every step sharing any of its words.
	 */
	public static void addIngredientsToStepsIfTextMatchesO(Recipe recipe) {
		Set<Word> repeated = recipe.findRepeatedIngredientWords();
		// need to remove any matched ingredients as we go
		Set<Ingredient> allIngredients = new LinkedHashSet<Ingredient>();
		for (Ingredient ingredient : recipe.getIngredients()) {
			allIngredients.add(ingredient);
		}

		// for all steps
		for (Step step : recipe.getSteps()) {
			// The step's previous ingredients are discarded, not merged.
			step.setIngredients(constructIngredientListFor(step, recipe, allIngredients, repeated));
		}

		// for those ingredients not found, put them in the matching step
		if (allIngredients.size() > 0) {
			// This fallback matches without the repeated-word exclusion used above.
			findStepForIngredients(recipe, allIngredients);
		}

	}

	/**
	 * For any step containing the ingredient, add it
	 * @param recipe
	 * @param ingredientsNotInStepsYet
	 */
	private static void findStepForIngredients(Recipe recipe, Collection<Ingredient> ingredientsNotInStepsYet) {
		for (Ingredient ingredient : ingredientsNotInStepsYet) {
			for (Step step : recipe.getSteps()) {
				if (step.textHasAtLeastOneWordIn(ingredient)) {
					step.addIngredientIfDontHave(ingredient);
				}
			}
		}
	}

	/**
	 * Finds the matching ingredients in the step map and adds them to the step.
	 * Also removes the ingredients from all ingredient set as well. If any words
	 * in ingredient are repeated, wil not splice them out.
	 * 
	 * @param step
	 * @param recipe
	 * @param allIngredients
	 * @param exclude
	 * @return
	 */
	private static List<Ingredient> constructIngredientListFor(Step step, Recipe recipe, Set<Ingredient> allIngredients, Set<Word> exclude) {
		List<Ingredient> ingList = new ArrayList<Ingredient>();
		for (Ingredient ing : recipe.getIngredients()) {
			if (step.textHasAtLeastOneWordIn(ing, exclude)) {
				ingList.add(ing);
				// An ingredient matched by any step is taken out here, so it skips the fallback
				// pass.
				allIngredients.remove(ing);
			}
		}
		return ingList;
	}
}
