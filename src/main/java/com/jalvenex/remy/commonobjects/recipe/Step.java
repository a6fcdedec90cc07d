/*
 * Holds a recipe step's text, its 1-based number, the ingredients attached to it and a meta
 * string, and extracts cooking durations in milliseconds from its words. The matching code fills
 * and clears ingredients through addIngredientIfDontHave, setIngredients and removeIngredients.
 * Duplicates are judged by full ingredient text. Time extraction relies on the word stems "minut",
 * "second" and "hour".
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.SettableThingWithText;
import com.lanlaria.speechcommon.text.objects.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Step in recipe
 *
 */
public class Step extends SettableThingWithText {

    /**
     * Shared sentinel that the step search returns when nothing matches; callers compare against
     * it by reference. Its number -1 makes getStepIndex give -2.
     */
    public static final Step UNKNOWN_STEP = new Step(-1, "UNKNOWN");
    private List<Ingredient> ingredients = new ArrayList<Ingredient>();
    private int stepNumber;

    /**
     * Stays null unless it is set or the text-only constructor is used, which sets it to "".
     */
    private String meta;

    public Step(int stepNumber, String text) {
        super(text);
        this.stepNumber = stepNumber;
    }

    public Step(int stepNumber, String text, List<Ingredient> ingredients) {
        super(text);
        this.stepNumber = stepNumber;
        this.ingredients = new ArrayList<Ingredient>(ingredients);
    }

    /**
     * Copies the text and number and copies ingredients into a new list, so the two steps do not
     * share one. Meta is not copied and stays null.
     */
    public Step(Step otherStep) {
        super(new String(otherStep.getText()));
        this.stepNumber = otherStep.stepNumber;
        this.ingredients = new ArrayList<Ingredient>(otherStep.getIngredients());
    }

    public Step(String text) {
        super(text);
        this.stepNumber = -1;
        this.meta = "";
        this.ingredients = new ArrayList<Ingredient>();
    }

    /** Accessors */
    public List<Ingredient> getIngredients() {
        // A read-only view of the live list, so later additions show through it. Changes must go
        // through this class's methods.
        return Collections.unmodifiableList(ingredients);
    }

    public int getStepIndex() {
    	// Converts the 1-based number to a 0-based index, so step 1 gives 0.
    	return getStepNumber()-1;
    }
    
    public int getStepNumber() {
    	return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
    	this.stepNumber = stepNumber;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        // Stores the caller's list itself, so later addIngredientIfDontHave calls append into it.
        // An unmodifiable list would make those calls throw UnsupportedOperationException.
        this.ingredients = ingredients;
    }

    public void addIngredientIfDontHave(Ingredient ingredient) {
        // Equality is exact ingredient text, so two objects with the same text count as one.
        if (!hasIngredient(ingredient)) {
            ingredients.add(ingredient);
        }
    }

    public boolean hasIngredient(Ingredient ingredient) {
        return hasIngredient(ingredient.getText());
    }

    public boolean hasIngredient(String ingredientDescription) {
        boolean has = false;
        for (Ingredient ingred : getIngredients()) {
            if (ingred.getText().equals(ingredientDescription)) {
                has = true;
                break;
            }
        }
        return has;
    }

    public boolean hasIngredientNamed(String ingredientName) {
        boolean has = false;
        for (Ingredient ingred : getIngredients()) {
            // Matches the ingredient name rather than the full text that hasIngredient compares.
            if (ingred.getIngredient().equals(ingredientName)) {
                has = true;
                break;
            }
        }
        return has;
    }

    public void removeIngredients() {
        // Swaps in a new list instead of clearing, so a list passed earlier to setIngredients
        // keeps its contents.
        this.ingredients = new ArrayList<Ingredient>();
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public List<Long> getTimes() {
        // Delegates to the bag approach, not getTimesLexical.
        return getTimesAsBag();
    }

    /**
     * Extracts times from numbers directly followed by a time unit
     *
     * @return times in milliseconds
     */
    public List<Long> getTimesLexical() {
        List<Long> times = new ArrayList<Long>();

        String number = "[0-9]+";
        String s = number + "\\-" + number;
        Word previousWord = null;
        for (Word word : getWords()) {
            // Only a number directly before a unit word counts. "2 hours" gives 2*60*1000*60 =
            // 7,200,000. The long literals keep the product in long arithmetic.
            if (previousWord != null && previousWord.isNumber()) {
                String stem = word.getStemmed();
                if (stem.equals("minut")) {
                    times.add(previousWord.getNumber() * 60l * 1000l);
                }
                if (stem.equals("second")) {
                    times.add(previousWord.getNumber() * 1000l);
                }

                if (stem.equals("hour")) {
                    times.add(previousWord.getNumber() * 60l * 1000l * 60l);
                }
            }

            previousWord = word;
        }
        return times;
    }

    /**
     * Explodes the numbers and potential measures. if there is a measure then
     * apply that set of measures to the numbers and return those times. This is
     * a sort of bagOfWords step to find times. Guess not everything will be
     * found correctly, but will probably grab most things.
     *
     * @return times in milliseconds
     */
    public List<Long> getTimesAsBag() {
        List<Long> times = new ArrayList<Long>();

        List<Long> measures = new ArrayList<Long>();
        List<Integer> numbers = new ArrayList<Integer>();

        for (Word word : getWords()) {
            String stem = word.getStemmed();
            if (stem.equals("minut")) {
                measures.add(60000l);
            }
            if (stem.equals("second")) {
                measures.add(1000l);
            }

            if (stem.equals("hour")) {
                measures.add(60000l * 60l);
            }

            if (word.isNumber()) {
                numbers.add(word.getNumber());
            }
        }

        // Pairs every unit with every number, units first. "Bake 20 minutes, rest 5 seconds" gives
        // measures [60000, 1000] and numbers [20, 5], so the result is [1200000, 300000, 20000,
        // 5000]. Numbers with no unit word give an empty list.
        if (measures.size() > 0) {
            for (Long measure : measures) {
                for (Integer num : numbers) {
                    times.add(measure * num);
                }
            }
        }
        return times;
    }

}
