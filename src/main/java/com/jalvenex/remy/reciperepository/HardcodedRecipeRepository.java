/*
 * Builds one fixed recipe in memory: an ingredient list and a step list from Arrays.asList, passed
 * with a title to the Recipe constructor. Every call makes new Ingredient, Step and Recipe
 * objects.
 */
package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.util.CookingUnits;

import java.util.Arrays;
import java.util.List;

import javax.measure.Measure;

/**
 * Sample recipes written in code, for trying the dialog without a recipe store.
 */
public class HardcodedRecipeRepository {

    /**
     * A garlic-lemon chicken recipe: 9 ingredients and 8 steps, in English (no LANG).
     */
    public static Recipe getGarlicLemon() {
        // Amounts use Measure.valueOf with CookingUnits; whole items such as breasts and garlic
        // cloves use COUNT, and fractions are written as decimals, e.g. .25 CUP for a quarter cup
        // of flour.
        List<Ingredient> ingredients = Arrays.asList(
                new Ingredient(Measure.valueOf(4, CookingUnits.COUNT), "boneless chicken breasts"),
                new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "flour"),
                new Ingredient(Measure.valueOf(.5, CookingUnits.TEASPOON), "salt"),
                new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "olive oil"),
                new Ingredient(Measure.valueOf(4, CookingUnits.COUNT), "garlic cloves, minced"),
                new Ingredient(Measure.valueOf(.5, CookingUnits.CUP), "chicken broth"),
                new Ingredient(Measure.valueOf(.25, CookingUnits.CUP), "lemon juice"),
                new Ingredient(Measure.valueOf(1, CookingUnits.TABLESPOON), "butter"),
                new Ingredient(Measure.valueOf(2, CookingUnits.TABLESPOON), "chopped parsley"));
        // Steps are listed in cooking order, which Arrays.asList keeps; its list is fixed-size, so
        // adding or removing a step through it throws UnsupportedOperationException.
        List<Step> steps = Arrays.asList(
                new Step("Flatten the chicken breasts to an even thickness."),
                new Step("Mix the flour and salt and coat the chicken in it."),
                new Step("Heat the olive oil in a large skillet over medium heat."),
                new Step("Cook the chicken 5 minutes on each side until golden, then set it aside."),
                new Step("Saute the garlic for 1 minute."),
                new Step("Stir in the broth and lemon juice and simmer for 3 minutes."),
                new Step("Return the chicken to the skillet, add the butter and simmer until the sauce thickens."),
                new Step("Sprinkle with parsley and serve."));
        // The title comes first, then steps, then ingredients, the reverse of the order they are
        // built in.
        return new Recipe("Garlic Lemon Chicken", steps, ingredients);
    }
}
