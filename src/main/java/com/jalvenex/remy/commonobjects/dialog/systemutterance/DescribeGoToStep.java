package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Step;

/**
 * Describe a step we are going to go to
 */
public class DescribeGoToStep extends DescribeStep {

    /**
     * Instantiate this with the step we are going to
     * @param stepGoingTo the step we are going to
     */
    public DescribeGoToStep(Step stepGoingTo) {
        super(stepGoingTo);
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        String word = getWord(5);
        int stepNumber = step.getStepNumber();
        getVocabulary();
        // Same layout as the current-step text, but led by the key-5 word.
        String toSay = word + stepNumber
            + ": " + getSpeakableStep(LanguageVocabulary.getCurrentLanguageKey());
        // The space before the ingredient section is added even when the list is empty.
        return addIngredientDescription(toSay);
    }

}
