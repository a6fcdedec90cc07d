package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

/**
 * Tell the user that what was said was not understood
 */
public class DontUnderstand extends AbstractDrsSystemUtterance {

    /** The instance */
    public static final DontUnderstand DONT_UNDERSTAND = new DontUnderstand();

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        return getWord(LanguageVocabulary.DONT_UNDERSTAND);
    }

}
