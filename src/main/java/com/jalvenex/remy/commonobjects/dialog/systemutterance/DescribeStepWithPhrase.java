package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Step;

/**
 * Describe a step after a vocabulary phrase such as "The next step is: " or "This is the first
 * step: "
 */
public class DescribeStepWithPhrase extends DescribeStep {

    /** the vocabulary key of the phrase, e.g. LanguageVocabulary.DESCRIBE_NEXT_STEP */
    private int phraseKey;

    /**
     * Instantiate with the phrase and the step it introduces
     * @param phraseKey the vocabulary key of the phrase
     * @param step the step to describe
     */
    public DescribeStepWithPhrase(int phraseKey, Step step) {
        super(step);
        this.phraseKey = phraseKey;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        String toSay = getWord(phraseKey) + getSpeakableStep(LanguageVocabulary.getCurrentLanguageKey());
        return addIngredientDescription(toSay);
    }

}
