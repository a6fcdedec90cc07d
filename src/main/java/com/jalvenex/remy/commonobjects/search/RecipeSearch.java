/*
 * Filters recipe metadata sets by a keyword string and returns a new list in the original order,
 * leaving the input list unchanged.
 */
package com.jalvenex.remy.commonobjects.search;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.ArrayList;
import java.util.List;

public class RecipeSearch {


    public static List<RecipeMetadataSet> selectRecipeMetadata(List<RecipeMetadataSet> initialSet, String keywords) {
        List<RecipeMetadataSet> filteredSet = new ArrayList<>();

        // A set is kept when its NAME value appears inside keywords, compared case-sensitively.
        // For example, keywords "chicken soup tonight" keeps the name "chicken soup" but not
        // "Chicken Soup".
        for (RecipeMetadataSet recipeMetadataSet : initialSet) {
            //TODO for now just looking at recipe name
            if (keywords.contains(recipeMetadataSet.get(RecipeMetadataSet.METADATA_TYPES.NAME)) ||
                    keywords.contains(recipeMetadataSet.get(RecipeMetadataSet.METADATA_TYPES.NAME))) {
                filteredSet.add(recipeMetadataSet);
            }
        }

        return filteredSet;
    }

}
