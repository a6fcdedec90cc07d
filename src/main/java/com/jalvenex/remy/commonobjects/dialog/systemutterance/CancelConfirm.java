/*
 * Says a cancel confirmation by returning the static vocabulary's entry for key 1 instead of the
 * inherited text.
 */
package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

/**
 * Cancel Confirm
 */
public class CancelConfirm extends AbstractDrsSystemUtterance {

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        getVocabulary();
        return LanguageVocabulary.getLanguage(1);
    }

}
