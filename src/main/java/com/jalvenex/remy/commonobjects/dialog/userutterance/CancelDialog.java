/*
 * Holds only the said text; any two CancelDialog objects have the same meaning.
 */
package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user cancels or thanks
 */
public class CancelDialog extends AbstractDrsUserUtterance {

    public CancelDialog(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
