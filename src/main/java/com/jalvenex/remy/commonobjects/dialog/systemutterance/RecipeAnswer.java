package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;

/**
 * Recipe Answer is a system utterance about an Ingredient
 */
public class RecipeAnswer extends AbstractDrsSystemUtterance{

    /** This is about the given Ingredient */
    private Ingredient aboutThisIngredient;

    /**
     * A RecipeAnswer is about the given Ingredient
     * @param aboutThisIngredient  about this Ingredient
     */
    public RecipeAnswer(Ingredient aboutThisIngredient) {
        this.aboutThisIngredient = aboutThisIngredient;
    }

    /** {@inheritDoc} The answer is the ingredient's amount, unit and name. */
    @Override
    public String getWhatToSay() {
        return new DescribeIngredient(aboutThisIngredient).getWhatToSay();
    }

    /**
     * Get the Ingredient this RecipeAnswer is associated with
     * @return the Ingredient this RecipeAnswer is associated with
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
