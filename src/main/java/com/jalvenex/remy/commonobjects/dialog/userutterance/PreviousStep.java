package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for the previous step
 */
public class PreviousStep extends AbstractDrsUserUtterance {

    public PreviousStep(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
