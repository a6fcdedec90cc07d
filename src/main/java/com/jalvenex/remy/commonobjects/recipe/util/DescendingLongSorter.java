/*
 * Sorts Long values from largest to smallest; for example, comparing 5 with 3 gives -1.
 */
package com.jalvenex.remy.commonobjects.recipe.util;

import java.util.Comparator;

public class DescendingLongSorter implements Comparator<Long> {

    @Override
    public int compare(Long o1, Long o2) {
        return o1.compareTo(o2)*-1;
    }
}
