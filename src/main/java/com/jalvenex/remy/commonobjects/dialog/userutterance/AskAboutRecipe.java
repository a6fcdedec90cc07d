package com.jalvenex.remy.commonobjects.dialog.userutterance;

import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.List;

/**
 * The user asks about the recipe: about the ingredients or the steps whose words were said
 */
public class AskAboutRecipe extends AbstractDrsUserUtterance {

    /** the ingredients asked about, best match first */
    private List<Ingredient> ingredients;
    /** the steps asked about, in recipe order */
    private List<Step> steps;

    public AskAboutRecipe(WhatWasSaid wasSaid, List<Ingredient> ingredients, List<Step> steps) {
        super(wasSaid);
        this.ingredients = ingredients;
        this.steps = steps;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
