package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;

/**
 * The user asks for all the ingredients
 */
public class ListAllIngredients extends AbstractDrsUserUtterance {

    public ListAllIngredients(WhatWasSaid wasSaid) {
        super(wasSaid);
    }
}
