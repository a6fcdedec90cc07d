package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

/**
 * The Answer to a step question
 */
public class StepQuestionAnswerPrefix extends AbstractDrsSystemUtterance {

    /** what to say */
    private static final String TO_SAY = "The answer is in: ";

    /** The instance */
    public static final StepQuestionAnswerPrefix INSTANCE = new StepQuestionAnswerPrefix();

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        getVocabulary();
        // Fixed key 11; with no per-instance state, the shared INSTANCE says the same as any new
        // one.
        return LanguageVocabulary.getLanguage(11);
    }
}
