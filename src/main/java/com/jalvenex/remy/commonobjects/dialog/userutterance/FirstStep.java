package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for the first step
 */
public class FirstStep extends AbstractDrsUserUtterance {

    public FirstStep(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
