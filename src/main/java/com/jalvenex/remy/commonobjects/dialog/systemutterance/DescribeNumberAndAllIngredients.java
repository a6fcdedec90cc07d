package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;

import java.util.List;

/**
 * Describe the number of ingredients, plus describe each ingredient
 */
public class DescribeNumberAndAllIngredients extends AbstractDrsSystemUtterance {

    /** The ingredients */
    private List<Ingredient> ingredients;

    /**
     * Instantiate with these ingredients
     * @param ingredients these ingredients
     */
    public DescribeNumberAndAllIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        SayMultipleThings combination = new SayMultipleThings();
        // The count comes from the list size, so it matches the ingredients described next; an
        // empty list gives zero and an empty description.
        combination.addUtterance(new NumberOfIngredients(ingredients.size()));
        combination.addUtterance(new DescribeAllIngredients(ingredients));

        return combination.getWhatToSay();
    }

}
