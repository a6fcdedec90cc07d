package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for the next step
 */
public class NextStep extends AbstractDrsUserUtterance {

    public NextStep(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
