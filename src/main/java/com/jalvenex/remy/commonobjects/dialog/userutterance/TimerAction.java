package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for a timer, with its length when one was said
 */
public class TimerAction extends AbstractDrsUserUtterance {

    /** the timer length in milliseconds, 0 when none was said */
    private long millis;

    public TimerAction(WhatWasSaid wasSaid) {
        this(wasSaid, 0);
    }

    public TimerAction(WhatWasSaid wasSaid, long millis) {
        super(wasSaid);
        this.millis = millis;
    }
}
