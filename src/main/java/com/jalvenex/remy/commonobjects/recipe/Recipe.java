/*
 * Holds one recipe: its metadata, an ordered list of steps, an ordered list of ingredients, and
 * timer and history state. Most methods that change either list finish by renumbering it, so each
 * item's 1-based number always matches its position after those calls. Construction and copyAs
 * also run RecipeToStepMapping, which links ingredients to steps whose text matches. The class
 * also scales ingredient amounts with rounding to eighths, drops items with abnormally long text,
 * detects metric recipes, and renders the recipe as text in three layouts.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.lanlaria.speechcommon.text.objects.Word;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.timer.HistoryState;
import com.jalvenex.remy.commonobjects.recipe.timer.TimersState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * represents the entire recipe
 */
public class Recipe {

    private static final Logger logger = Logger.getLogger(Recipe.class.getName());

    /**
     * Numeric id, either passed in or the hashCode of a name or id string; the no-argument
     * constructor leaves it at -1. It is separate from the string database id kept in the
     * metadata.
     */
    private long uniqueId;
    private RecipeMetadataSet metadata;
    private List<Step> steps;
    private List<Ingredient> ingredients;
    private TimersState timers;
    private HistoryState history;

    /**
     * Text of the placeholder step; removeAllIngredientsStepIfExists recognises that step only by
     * an exact match on this text.
     */
    private static final String NO_STEPS_PROVIDED = "no steps provided";

    public Recipe() {
        this(-1, new RecipeMetadataSet(), new ArrayList(), new ArrayList());
    }

    public Recipe(String name, List<Step> steps, List<Ingredient> ingredients) {
        // The id is the name's hashCode, so two recipes with the same name get the same numeric
        // id.
        this(name.hashCode(), new RecipeMetadataSet(name), steps, ingredients);
    }

    public Recipe(long id, RecipeMetadataSet metadata, List<Step> steps, List<Ingredient> ingredients) {
        init(metadata, steps, ingredients);

        this.uniqueId = id;
    }

    public Recipe(String id, RecipeMetadataSet metadata, List<Step> steps, List<Ingredient> ingredients) {
        init(metadata, steps, ingredients);

        // Different strings can hash to the same numeric id.
        this.uniqueId = id.hashCode();
    }

    /**
     * Shared by the constructors; it resets timers and history and must run before anything that
     * reads the lists.
     */
    private void init(RecipeMetadataSet metadata, List<Step> steps, List<Ingredient> ingredients) {
        // copy the step list
        this.steps = new ArrayList<Step>(steps);
        // The lists are copied, so later changes to the caller's lists do not reach this recipe,
        // but the Step and Ingredient objects themselves are shared.
        this.ingredients = new ArrayList<Ingredient>(ingredients);
        this.metadata = metadata;
        this.timers = new TimersState();
        this.history = new HistoryState();

        // Numbers both lists and then maps ingredients onto steps; the mapping runs after
        // numbering.
        renumberAll();
    }

    /**
     * Reads the string id from the metadata; changing it does not touch the numeric uniqueId.
     */
    public String getUniqueStringId() {
        return metadata.getDatabaseId();
    }

    public void setUniqueStringId(String id) {
        metadata.add(METADATA_TYPES.DATABASE_ID, id);
    }

    /**
     * Builds a new recipe whose metadata holds only the new title and whose numeric id is that
     * title's hashCode. Each step and ingredient goes through its copy constructor, and timers and
     * history start empty.
     */
    public Recipe copyAs(String newTitle) {
        Recipe copy = new Recipe(newTitle, new ArrayList(), new ArrayList());
        Step step;
        for (Iterator iter = steps.iterator(); iter.hasNext(); ) {
            step = (Step) iter.next();
            copy.addStep(new Step(step));
        }

        Ingredient ingredient;
        for (Iterator iter = ingredients.iterator(); iter.hasNext(); ) {
            ingredient = (Ingredient) iter.next();
            copy.addIngredient(new Ingredient(ingredient));
        }

        // Each addStep and addIngredient call has already renumbered; this final call also links
        // the copied ingredients to the copied steps.
        copy.renumberAllAndMapIngredientsToSteps();
        return copy;
    }

    /**
     * Public entry to renumberAll, for callers that have edited the lists directly.
     */
    public void renumberAllAndMapIngredientsToSteps() {
        renumberAll();
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public RecipeMetadataSet getMetadata() {
        return metadata;
    }

    public String getName() {
        return metadata.get(METADATA_TYPES.NAME);
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void insertStep(int insertAtIndex, Step step) {
        steps.add(insertAtIndex, step);
        renumberSteps();
    }

    /**
     * Finds the anchor with equals but compares it to the last step by identity. An anchor that is
     * not in the list gives index -1, so the new step goes to the front.
     */
    public void insertStepAt(Step insertAfter, Step stepToInsert) {
        int insertAtIndex = getIndexOf(insertAfter);

        if (insertAfter == getLastStep()) {
            addStep(stepToInsert);
        } else {
            insertStep(insertAtIndex + 1, stepToInsert);
        }
    }

    /**
     * Keeps the order of stepsToAdd: with the anchor at index 2, the first new step lands at 3 and
     * the second at 4. It renumbers once at the end, not per step.
     */
    public void insertStepsAt(Step insertAfter, List<Step> stepsToAdd) {
        int insertAtIndex = getIndexOf(insertAfter);

        for (int i = 0; i < stepsToAdd.size(); i++) {
            Step toInsert = stepsToAdd.get(i);
            steps.add(insertAtIndex + i + 1, toInsert);
        }
        renumberSteps();
    }

    public void insertIngredient(int insertAtIndex, Ingredient ing) {
        ingredients.add(insertAtIndex, ing);
        renumberIngredients();
    }

    /**
     * A null anchor appends to the end; otherwise this works like insertStepAt.
     */
    public void insertIngredientAt(Ingredient insertAfter, Ingredient toInsert) {
        if (insertAfter == null) {
            addIngredient(toInsert);
        } else {
            int insertAtIndex = getIndexOf(insertAfter);

            if (insertAfter == getLastIngredient()) {
                addIngredient(toInsert);
            } else {
                insertIngredient(insertAtIndex + 1, toInsert);
            }
        }
    }

    public void insertIngredientsAt(Ingredient insertAfter, List<Ingredient> ing) {
        int insertAtIndex = getIndexOf(insertAfter);

        for (int i = 0; i < ing.size(); i++) {
            Ingredient toInsert = ing.get(i);
            ingredients.add(insertAtIndex + i + 1, toInsert);
        }
        renumberIngredients();
    }

    /**
     * Inserts a second reference at toIndex first, then removes the first other equal element. So
     * toIndex counts positions before the removal. For [A,B,C], moveStep(0,2) gives [A,B,A,C],
     * removes index 0, and leaves [B,A,C]. The step ends at 1, not 2.
     */
    public void moveStep(int fromIndex, int toIndex) {
        Step thingToMove = steps.get(fromIndex);

        steps.add(toIndex, thingToMove);

        int indexToRemove = -1;
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            if (step.equals(thingToMove) && i != toIndex) {
                indexToRemove = i;
                break;
            }
        }
        deleteStep(indexToRemove);
    }

    public void moveIngredient(int fromIndex, int toIndex) {
        Ingredient thingToMove = ingredients.get(fromIndex);

        ingredients.add(toIndex, thingToMove);

        int indexToRemove = -1;
        for (int i = 0; i < ingredients.size(); i++) {
            Ingredient ingredient = ingredients.get(i);
            if (ingredient.equals(thingToMove) && i != toIndex) {
                indexToRemove = i;
                break;
            }
        }
        deleteIngredient(indexToRemove);
    }

    public Ingredient insertNewIngredient(Ingredient ingredient) {
        Ingredient newIng = new Ingredient();

        insertIngredientAt(ingredient, newIng);
        return newIng;
    }

    public Ingredient insertCopyOfIngredient(Ingredient ingredient) {
        Ingredient newIng = new Ingredient(ingredient);
        insertIngredientAt(ingredient, newIng);
        return newIng;
    }

    public Ingredient insertNewIngredient() {
        Ingredient newIng = new Ingredient();
        addIngredient(newIng);

        return newIng;
    }

    public void moveAheadOne(Step step) {
        int stepIndex = getIndexOf(step);
        // Uses +2 because moveStep inserts before it removes; the +2 moves the step one place
        // later. Clamping to size keeps the last step last: it is re-added at the end and its old
        // copy removed.
        int moveTo = Math.min(stepIndex + 2, getSteps().size());

        this.moveStep(stepIndex, moveTo);
    }

    public void moveBackOne(Step step) {
        int stepIndex = getIndexOf(step);
        // For the first step, moveTo is 0: the added copy at 0 is skipped as toIndex, and the
        // original at 1 is removed, so nothing changes.
        int moveTo = Math.max(stepIndex - 1, 0);

        this.moveStep(stepIndex, moveTo);
    }

    public void moveAheadOne(Ingredient ing) {
        int index = getIndexOf(ing);
        int moveTo = Math.min(index + 2, ingredients.size());

        this.moveIngredient(index, moveTo);
    }

    public void moveBackOne(Ingredient ing) {
        int index = getIndexOf(ing);
        int moveTo = Math.max(index - 1, 0);

        this.moveIngredient(index, moveTo);
    }

    /**
     * Returns the index of the first element equal to the argument, or -1 when there is none.
     */
    public int getIndexOf(Ingredient ingredient) {
        int finalIndex = -1;
        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredient.equals(ingredients.get(i))) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex;
    }

    public int getIndexOf(Step step) {
        int finalIndex = -1;
        for (int i = 0; i < steps.size(); i++) {
            if (step.equals(steps.get(i))) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex;
    }


    public Step insertNewStep(Step step) {
        // Creates a step with the text "new" and places it directly after the given step.
        Step newStep = new Step("new");

        insertStepAt(step, newStep);
        return newStep;
    }

    public Step insertCopyOfStep(Step step) {
        Step newStep = new Step(step);

        // Inserts at the original's own index, so the copy lands before the original, unlike
        // insertCopyOfIngredient, which puts it after.
        insertStep(getIndexOf(step), newStep);
        return newStep;
    }

    public Step addNewStep() {
        Step newStep = new Step("new step");

        addStep(newStep);
        return newStep;
    }

    /**
     * Guards only the empty list; an index outside the list on a non-empty list still throws.
     */
    public void deleteStep(int whichStepIndex) {
        if (steps.size() > 0) {
            steps.remove(whichStepIndex);
            renumberSteps();
        }
    }

    /**
     * Removes the first equal step; an absent step leaves the list unchanged, but it is still
     * renumbered.
     */
    public void deleteStep(Step step) {
        if (steps.size() > 0) {
            steps.remove(step);
            renumberSteps();
        }
    }

    public void deleteIngredient(int whichStepIndex) {
        if (ingredients.size() > 0) {
            ingredients.remove(whichStepIndex);
            renumberIngredients();
        }
    }

    public void deleteIngredient(Ingredient ingredient) {
        if (ingredients.size() > 0) {
            ingredients.remove(ingredient);
            renumberIngredients();
        }
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    /**
     * Returns null for an empty list; insertIngredientAt compares anchors against this by
     * identity.
     */
    public Ingredient getLastIngredient() {
        return ingredients.size() > 0 ? ingredients.get(ingredients.size() - 1) : null;
    }

    public Step getLastStep() {
        return steps.size() > 0 ? steps.get(steps.size() - 1) : null;
    }

    public void addStep(Step addStep) {
        steps.add(addStep);
        renumberSteps();
    }

    public void addIngredient(Ingredient ing) {
        ingredients.add(ing);
        renumberIngredients();
    }

    public void removeStep(Step removeStep) {
        steps.remove(removeStep);
        renumberSteps();
    }

    public void removeIngredient(Ingredient removeIng) {
        ingredients.remove(removeIng);
        renumberIngredients();
    }

    private void renumberIngredients() {
        Ingredient ing;
        // Gives numbers from position, starting at 1: the third ingredient gets 3.
        for (int i = 0; i < ingredients.size(); i++) {
            ing = ingredients.get(i);
            ing.setIngredientNumber(i + 1);
        }
    }

    private void renumberSteps() {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).setStepNumber(i + 1);
        }
    }

    public Ingredient getIngredientWithName(String name) {
        Ingredient ingFound = null;
        for (Ingredient ing : getIngredients()) {
            // Matches the ingredient name ignoring case and returns the first match, or null.
            if (ing.getIngredient().equalsIgnoreCase(name)) {
                ingFound = ing;
                break;
            }
        }
        return ingFound;
    }

    public void removeLongIngredient() {
        // Removes at most one ingredient per call: the longest one over 100 characters.
        Ingredient longest = (Ingredient) getLongThing(getIngredients());
        if (longest != null) {
            logger.debug("removed " + longest + " which had an abnormal length of: " + longest.getText().length());
            removeIngredient(longest);
        }
    }

    public void removeLongStep() {
        Step longest = (Step) getLongThing(getSteps());
        if (longest != null) {
            logger.debug("removed " + longest + " which had an abnormal length of: " + longest.getText().length());
            removeStep(longest);
        }
    }

    /**
     * Only text longer than 100 characters qualifies, and ties keep the earlier item. For lengths
     * 80, 150, 150, 120, the first 150 is returned. It returns null when nothing exceeds 100.
     */
    private ThingWithText getLongThing(List<? extends ThingWithText> thingList) {
        ThingWithText longest = null;
        int maxSoFar = -1;

        for (ThingWithText thing : thingList) {
            int length = thing.getText().length();
            if (length > 100 && length > maxSoFar) {
                maxSoFar = length;
                longest = thing;
            }
        }
        return longest;
    }


    /**
     * when the ingredient list is very long, find which ingredient words
     * (i.e., the words in the ingredient strings) appear more than once
     */
    public Set<Word> findRepeatedIngredientWords() {
        // The first sighting of a word goes here; any later sighting, even in the same ingredient,
        // goes into the repeated set. Because both are sets, each repeated word appears once,
        // going by Word's equals and hashCode.
        Set<Word> ingredientWordList = new HashSet<Word>();
        Set<Word> repeatedIndredientWordList = new HashSet<Word>();

        List<Word> words;
        for (Ingredient ing : getIngredients()) {
            words = ing.getCookingWords();

            for (Word ingWord : words) {
                if (ingredientWordList.contains(ingWord)) {
                    logger.debug("repeated word: " + ingWord);
                    repeatedIndredientWordList.add(ingWord);
                } else {
                    logger.debug("added ing word: " + ingWord);
                    ingredientWordList.add(ingWord);
                }
            }
        }

        return repeatedIndredientWordList;
    }

    private void renumberAll() {
        renumberIngredients();
        renumberSteps();
        RecipeToStepMapping.addIngredientsToStepsIfTextMatches(this);
    }

    public void removeIngredientsFromSteps() {
        for (Step step : getSteps()) {
            // Clears the ingredient links on each step, undoing what the mapping in renumberAll
            // adds.
            step.removeIngredients();
        }
    }


    /**
     * adjust each ingredient in the recipe by a certain amount,
     * rounding non-metric amounts to nearest fraction
     */
    public void adjustBy(double howMuch) {
        double number;
        for (Ingredient ing : getIngredients()) {
            number = ing.getNumber();
            // Scales the amount. For example, 1.3 becomes 1.25 after rounding for non-metric
            // amounts, while a metric amount keeps its exact product.
            number *= howMuch;

            if (ing.isMetric()) {
                // should I not even allow somebody to change metric numbers?
                logger.debug("metric recipe");
            } else {
                number = roundNewNumber(number);
            }
            logger.debug(ing.getIngredient() + " " + ing.getNumber() + " -> " + number);
            ing.setNumber(number);
            // An upper amount of -1 means no range is set; otherwise the range's upper bound is
            // scaled and rounded by the same rule.
            if (ing.getUpperAmount() != -1) {
                double upper = ing.getUpperAmount() * howMuch;
                ing.setUpperAmount(ing.isMetric() ? upper : roundNewNumber(upper));
            }
        }
    }

    /**
     * take a fractionally-adjusted number like 1.21232 and round it to the nearest "ok" tablespoon
     * measure... i.e., to 1,2,3 or 1/8,1/4,3/8,1/2, etc to fit in with the way it's written.
     */
    private double roundNewNumber(double newnumber) {
        // Truncates to the whole part and snaps the fraction to the nearest of the nine eighths 0,
        // 0.125 … 1.0. A fraction of .95 snaps to 1.0, so 2.95 becomes 3.0. Because the test is
        // strictly less than, a tie keeps the lower eighth.
        int intPart = (int) newnumber;
        double dist = 9999.;
        double bestdecimal = 0;
        double decimalPart = newnumber - intPart;
        logger.debug("decimal part: " + decimalPart);

        double newdist;
        // Multiples of 0.125 are exact in binary, so the loop reaches exactly 1.0 and tries it.
        for (double i = 0; i <= 1; i += .125) {
            newdist = Math.abs(decimalPart - i);
            if (newdist < dist) {
                logger.debug(newdist);
                dist = newdist;
                bestdecimal = i;
            }
        }
        return intPart + bestdecimal;
    }


    /**
     * A recipe counts as metric only once two metric ingredients are found; zero or one gives
     * false.
     */
    public boolean isMetric() {
        int foundMetric = 0;
        boolean isMetric = false;

        for (Ingredient ing : getIngredients()) {
            if (ing.isMetric()) {
                foundMetric++;
            }
            if (foundMetric >= 2) {
                isMetric = true;
                break;
            }
        }
        return isMetric;
    }

    public boolean sameIds(Recipe otherRecipe) {
        // Both the numeric id and the GLOBAL_ID metadata must match; Objects.equals treats two
        // missing global ids as equal.
        return (this.getUniqueId() == otherRecipe.getUniqueId()) &&
                Objects.equals(this.getMetadata().get(METADATA_TYPES.GLOBAL_ID), otherRecipe.getMetadata().get(METADATA_TYPES.GLOBAL_ID));
    }

    public boolean sameName(Recipe otherRecipe) {
        // The comparison ignores case.
        boolean sameName = this.getName().equalsIgnoreCase(otherRecipe.getName());
        return sameName;
    }


    /**
     * if all we got were the ingredients, add the ingredients as a step
     */
    public void addAllIngredientsStepOnlyIfStepsAreEmpty() {
        // Runs only when there are no steps. The one placeholder step links every ingredient, and
        // addStep gives it number 1.
        if (steps.size() == 0) {
            Step allStep = new Step(NO_STEPS_PROVIDED);
            for (Ingredient ing : ingredients) {
                allStep.addIngredientIfDontHave(ing);
            }
            addStep(allStep);
        }
    }

    /**
     * remove the added "no steps" step if it is the only step
     */
    public void removeAllIngredientsStepIfExists() {
        // Acts only when exactly one step exists and its text is exactly the placeholder. After
        // the removal the list is empty, so there is nothing left to renumber.
        if (steps.size() == 1) {
            Step first = getSteps().get(0);
            if (first.getText().equals(NO_STEPS_PROVIDED)) {
                steps.remove(0);
            }
        }
    }


    public TimersState getTimers() {
        return timers;
    }

    public HistoryState getHistory() {
        return history;
    }

    public void setTimers(TimersState timers) {
        this.timers = timers;
    }

    public void setHistory(HistoryState history) {
        this.history = history;
    }

    /**
     * Debug view: metadata, the counts, one line per ingredient text, numbered steps, then timers
     * and history.
     */
    public String toString() {
        StringBuffer rs = new StringBuffer();
        rs.append(this.getMetadata()).append("\n");

        rs.append(this.getIngredients().size());

        rs.append(" ingredients ");
        rs.append(this.getSteps().size());
        rs.append(" steps.");

        rs.append("\n");

        Ingredient ing;
        Step step;

        for (Iterator iter = this.getIngredients().iterator(); iter.hasNext(); ) {
            ing = (Ingredient) iter.next();
            rs.append(ing.getText());
            rs.append("\n");
        }

        for (Iterator iter = this.getSteps().iterator(); iter.hasNext(); ) {
            step = (Step) iter.next();

            rs.append(step.getStepNumber());
            rs.append(": ");
            rs.append(step.getText());
            rs.append("\n");
        }

        rs.append(this.getTimers().toString()).append("\n");
        rs.append(this.getHistory().toString()).append("\n");

        return rs.toString();
    }

    /**
     * Export view: reduced metadata, the numeric id, a blank line, ingredient texts, a blank line,
     * then step texts without numbers.
     */
    public String toStringOutput() {
        StringBuffer rs = new StringBuffer();
        rs.append(this.getMetadata().toReducedString());

        rs.append(this.uniqueId).append("\n");
        rs.append("\n");

        Ingredient ing;
        Step step;

        for (Iterator iter = this.getIngredients().iterator(); iter.hasNext(); ) {
            ing = (Ingredient) iter.next();
            rs.append(ing.getText());
            rs.append("\n");
        }

        rs.append("\n");
        for (Iterator iter = this.getSteps().iterator(); iter.hasNext(); ) {
            step = (Step) iter.next();
            rs.append(step.getText());
            rs.append("\n");
        }

        return rs.toString();
    }

    /**
     * Readable view with CRLF line endings; ingredient amounts are shown as fractions in the
     * metadata's language.
     */
    public String toStringReadableTitleIngSteps() {

        StringBuffer rs = new StringBuffer();
        rs.append(this.getName()).append("\r\n");
        rs.append("\r\n");
        rs.append("Ingredients").append("\r\n");

        Ingredient ing;
        Step step;

        for (Iterator iter = this.getIngredients().iterator(); iter.hasNext(); ) {
            ing = (Ingredient) iter.next();
            rs.append(ing.toFractionizedString(getMetadata().getLanguage()));
            rs.append("\r\n");
        }

        rs.append("\r\n");
        rs.append("Steps").append("\r\n");
        for (Iterator iter = this.getSteps().iterator(); iter.hasNext(); ) {
            step = (Step) iter.next();
            rs.append(step.getStepNumber()).append(". ");
            rs.append(step.getText());
            rs.append("\r\n");
        }

        return rs.toString();
    }

    /**
     * Appends delim after every step, including the last, so the result ends with delim unless
     * there are no steps.
     */
    public String toStringSteps(String delim) {
        StringBuffer rs = new StringBuffer();
        for (Step step : getSteps()) {
            rs.append(step.getText());
            rs.append(delim);
        }
        return rs.toString();
    }
}
