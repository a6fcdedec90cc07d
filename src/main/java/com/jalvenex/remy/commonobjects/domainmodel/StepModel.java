package com.jalvenex.remy.commonobjects.domainmodel;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The cursor over a recipe's steps. The steps are read from the recipe on each call, so a step
 * added to the recipe later is seen.
 */
public class StepModel {

    private static final Logger logger = Logger.getLogger(StepModel.class.getName());

    private Recipe recipe;
    /** 0-based index of the current step */
    private int currentStepIndex = 0;

    public StepModel(Recipe recipe) {
        this.recipe = recipe;
    }

    /**
     * @return the current step, or null when the recipe has no steps
     */
    public Step getCurrentStep() {
        List<Step> steps = recipe.getSteps();
        return steps.isEmpty() ? null : steps.get(Math.min(currentStepIndex, steps.size() - 1));
    }

    /**
     * @return the 0-based index of the current step
     */
    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    /**
     * @return the number of steps in the recipe
     */
    public int getNumberOfSteps() {
        return recipe.getSteps().size();
    }

    /**
     * Makes a step the current one. An index outside the steps is brought to the nearest step.
     * @param stepIndex 0-based index of the step, 0 for the first step
     */
    public void moveToStep(int stepIndex) {
        currentStepIndex = Math.max(0, Math.min(stepIndex, getNumberOfSteps() - 1));
        logger.debug("moved to step index " + currentStepIndex);
    }

    /**
     * Tells whether a line of the recipe is done with: a step before the current one, or an
     * ingredient that a step before the current one uses.
     * @param item a step, an ingredient or any other line of the recipe
     * @return true if the cook has passed it
     */
    public boolean checkIfUsed(ThingWithText item) {
        boolean used = false;
        if (item instanceof Step) {
            used = ((Step) item).getStepIndex() < currentStepIndex;
        } else if (item instanceof Ingredient) {
            List<Step> steps = recipe.getSteps();
            for (int i = 0; i < currentStepIndex && i < steps.size() && !used; i++) {
                used = steps.get(i).hasIngredient((Ingredient) item);
            }
        }
        return used;
    }
}
