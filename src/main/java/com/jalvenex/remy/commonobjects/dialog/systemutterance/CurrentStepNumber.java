package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.jalvenex.remy.commonobjects.recipe.Step;

/**
 * Tell the current step number
 */
public class CurrentStepNumber extends DescribeStep {

    /**
     * Instantiate with the current step
     * @param step the current step
     */
    public CurrentStepNumber(Step step) {
        super(step);
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        // The step number follows the key-2 word directly; no separator is added here.
        return getWord(2) + step.getStepNumber();
    }

}
