/*
 * Per-language words and rules for rendering ingredients: connecting words, plural forms, markers
 * of a zero quantity, and display labels for each metadata type.
 */
package com.jalvenex.remy.commonobjects.recipe.vocab;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

public interface IngredientVocabulary {

    String getOf();
    String getTo();
    void getDecimalToFraction();
    String pluralize(String toPluralize);
    boolean isZeroQuantity(String quantity);
    RecipeMetadataSet getMetaNames();
}
