/*
 * Builds one spoken phrase listing a group of ingredients, each rendered through
 * DescribeIngredient. A single ingredient is spoken on its own. For several,
 * SayMultipleConnectedThings puts a comma between them and then a vocabulary connective before the
 * last one, so A, B, C become A, comma, B, comma, connective, C.
 */
package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;

import java.util.List;

/**
 * Describe all ingredients
 */
public class DescribeAllIngredients extends AbstractDrsSystemUtterance {

    /** The list of Ingredients to describe */
    private List<Ingredient> ingredientList;

    /**
     * Instantiate with the ingredients to describe
     * @param ingredients the ingredients to describe
     */
    public DescribeAllIngredients(List<Ingredient> ingredients) {
        this.ingredientList = ingredients;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        return getIngredientDescription();
    }

    /**
     * get the ingredient description
     * @return the ingredient description
     */
    protected String getIngredientDescription() {
        StringBuffer ingDescription = new StringBuffer();
        // An empty list yields an empty string, and a null list throws here.
        if (ingredientList.size() > 0){
            if (ingredientList.size() == 1) {
                // no connectives!
                Ingredient ingredientInStep = ingredientList.get(0);
                ingDescription.append(new DescribeIngredient(ingredientInStep).getWhatToSay());
            } else {
                SayMultipleConnectedThings allIngredients = new SayMultipleConnectedThings();
                for (Ingredient ingredientInStep : ingredientList) {
                    allIngredients.addCommaAndUtterance(new DescribeIngredient(ingredientInStep));
                }
                // With two or more ingredients this always holds, so the connective lands between
                // the final comma and the last ingredient.
                if (allIngredients.utterancesToSay.size() > 0) {
                    allIngredients.insertConnectiveBeforeLastUtterance();

                }
                ingDescription.append(allIngredients.getWhatToSay());
            }
        }
        return ingDescription.toString();
    }

}
