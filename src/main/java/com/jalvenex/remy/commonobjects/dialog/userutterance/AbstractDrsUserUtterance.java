package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.lanlaria.speechcommon.text.objects.ThingWithText;

/**
 * Common user utterance tasks for remy dialog: an interpretation of what was said, carrying its
 * text. Two utterances mean the same when they are of the same kind.
 */
public abstract class AbstractDrsUserUtterance extends ThingWithText implements UserUtterance {

    /**
     * Instantiate with what was said
     * @param wasSaid what was said
     */
    public AbstractDrsUserUtterance(WhatWasSaid wasSaid) {
        super(wasSaid.getText());
    }

    /** {@inheritDoc} */
    @Override
    public boolean sameMeaningAs(UserUtterance other) {
        return other != null && other.getClass().equals(getClass());
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getText();
    }
}
