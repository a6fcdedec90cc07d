package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;

/**
 * Describe one ingredient: its amount, unit and name, read out in the current language
 */
public class DescribeIngredient extends AbstractDrsSystemUtterance {

    /** the ingredient we are describing */
    private Ingredient ingredient;

    /**
     * Instantiate with the ingredient we are describing
     * @param ingredient the ingredient we are describing
     */
    public DescribeIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        return ingredient.toReadableString(LanguageVocabulary.getCurrentLanguageKey());
    }

}
