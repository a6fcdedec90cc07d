package com.jalvenex.remy.commonobjects.recipe.util;

import java.util.Comparator;

/**
 * Orders strings alphabetically without regard to case, e.g. "apple", "Banana", "cherry".
 */
public class LowerCaseStringSorter implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return o1.toLowerCase().compareTo(o2.toLowerCase());
    }
}
