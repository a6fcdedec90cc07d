package com.jalvenex.remy.commonobjects.dialog.systemutterance;

/**
 * Describe the number of ingredients
 */
public class NumberOfIngredients extends AbstractDrsSystemUtterance {

    /** template elements */
    private static final String POST = " ingredients. ";
    private static final String PRE = "There are ";

    /** number of ingredients */
    private int numIngredients;

    /**
     * Instantiate with the number of ingredients
     * @param numIngredients the number of ingredients
     */
    public NumberOfIngredients(int numIngredients) {
        this.numIngredients = numIngredients;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        // The count sits between the key-12 and key-13 words, so any spacing must come from those
        // entries. For 3: key12 + "3" + key13.
        return getWord(12) + numIngredients + getWord(13);
    }

}
