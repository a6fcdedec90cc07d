package com.jalvenex.remy.commonobjects.domainmodel;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

/**
 * The state of a recipe being cooked: the recipe and where the cook is in its steps.
 */
public class RecipeDomainModel {

    private Recipe recipe;
    private StepModel stepModel;

    /**
     * Starts at the first step of the recipe.
     */
    public RecipeDomainModel(Recipe recipe) {
        this.recipe = recipe;
        this.stepModel = new StepModel(recipe);
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public StepModel getStepModel() {
        return stepModel;
    }
}
