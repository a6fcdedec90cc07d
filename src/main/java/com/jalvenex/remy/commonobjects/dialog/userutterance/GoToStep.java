package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks to go to a numbered step
 */
public class GoToStep extends AbstractDrsUserUtterance {

    /** the step number asked for, 1 for the first step */
    private int stepNumber;

    public GoToStep(WhatWasSaid wasSaid, int stepNumber) {
        super(wasSaid);
        this.stepNumber = stepNumber;
    }

    /**
     * @return the step number asked for, 1 for the first step
     */
    public int getStepNumber() {
        return stepNumber;
    }
}
