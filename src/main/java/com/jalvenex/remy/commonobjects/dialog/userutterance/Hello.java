/*
 * Holds only the said text; every Hello means the same as any other Hello.
 */
package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user greets
 */
public class Hello extends AbstractDrsUserUtterance {

    public Hello(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
