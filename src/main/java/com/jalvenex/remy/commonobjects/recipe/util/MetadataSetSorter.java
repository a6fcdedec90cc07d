/*
 * Orders recipe metadata sets by one chosen field, ignoring letter case. Sets that lack the field
 * sort after those that have it.
 */
package com.jalvenex.remy.commonobjects.recipe.util;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.Comparator;

public class MetadataSetSorter implements Comparator<RecipeMetadataSet> {

    private RecipeMetadataSet.METADATA_TYPES sortBy;

    public MetadataSetSorter(RecipeMetadataSet.METADATA_TYPES sortBy) {
        this.sortBy = sortBy;
    }

    @Override
    public int compare(RecipeMetadataSet o1, RecipeMetadataSet o2) {
        String o1Val = o1.get(sortBy);
        String o2Val = o2.get(sortBy);

        int result = 0;
        // Both values present: they are lowercased before comparing, so "apple" sorts before
        // "Banana".
        if ( o1Val != null && o2Val != null) {
            result = o1Val.toLowerCase().compareTo(o2Val.toLowerCase());
        } else if (o1Val == null && o2Val != null) {
            result = 1;
        } else if (o1Val != null && o2Val == null) {
            result = -1;
        }

        return result;
    }
}
