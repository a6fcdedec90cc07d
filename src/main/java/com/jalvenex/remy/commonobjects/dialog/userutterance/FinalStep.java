package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for the final step
 */
public class FinalStep extends AbstractDrsUserUtterance {

    public FinalStep(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
