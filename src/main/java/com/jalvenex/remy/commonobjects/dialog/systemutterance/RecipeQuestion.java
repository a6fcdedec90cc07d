package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;

/**
 * Recipe Question is a system utterance about an Ingredient
 */
public class RecipeQuestion extends AbstractDrsSystemUtterance{

    /** This is about the given Ingredient */
    private Ingredient aboutThisIngredient;

    /**
     * A RecipeQuestion is about the given Ingredient
     * @param aboutThisIngredient  about this Ingredient
     */
    public RecipeQuestion(Ingredient aboutThisIngredient) {
        // Stored as given; getWhatToSay is not overridden, so the spoken text comes from the
        // parent, not from this ingredient.
        this.aboutThisIngredient = aboutThisIngredient;
    }

    /**
     * Get the Ingredient this RecipeQuestion is associated with
     * @return the Ingredient this RecipeQuestion is associated with
     */
    public Ingredient getAboutThisIngredient() {
        return aboutThisIngredient;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Delegates to the ingredient, so a null ingredient makes this throw NullPointerException.
        return aboutThisIngredient.toString();
    }

}
