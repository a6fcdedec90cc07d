package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Step;

/**
 * The numbered step
 */
public class NumberedStep extends DescribeStep {

    /**
     * Instantiate with the step we are referring to
     * @param step the step we are referring to
     */
    public NumberedStep(Step step) {
        super(step);
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        String word = getWord(14);
        int stepNumber = step.getStepNumber();
        getVocabulary();
        // Unlike the current-step text, no ingredient section is appended; output ends with the
        // step text and its period.
        return word + stepNumber
            + ": " + getSpeakableStep(LanguageVocabulary.getCurrentLanguageKey());

    }

}
