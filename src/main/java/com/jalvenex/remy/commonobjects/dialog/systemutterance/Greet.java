/*
 * Greets the user by returning the static vocabulary's entry for key 10 instead of the inherited
 * text.
 */
package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

/**
 * Greet the user
 */
public class Greet extends AbstractDrsSystemUtterance {

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        getVocabulary();
        return LanguageVocabulary.getLanguage(10);
    }

}
