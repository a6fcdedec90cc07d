package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks to repeat the current step
 */
public class CurrentStep extends AbstractDrsUserUtterance {

    public CurrentStep(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
