package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Step;

/**
 * Describe the current step in the recipe
 */
public class DescribeCurrentStep extends DescribeStep {

    /**
     * Instantiate this with the current step
     * @param currentStep the current step
     */
    public DescribeCurrentStep(Step currentStep) {
        super(currentStep);
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        String word = getWord(3);
        int stepNumber = step.getStepNumber();
        getVocabulary();
        // Key-3 word, step number, colon, then the filtered step text ending in a period.
        String toSay = word + stepNumber
            + ": " + getSpeakableStep(LanguageVocabulary.getCurrentLanguageKey());
        // Appends the ingredient section; a space is added even when the step has no ingredients.
        return addIngredientDescription(toSay);
    }

}
