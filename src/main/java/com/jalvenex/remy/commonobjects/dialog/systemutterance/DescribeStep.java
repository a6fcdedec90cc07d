package com.jalvenex.remy.commonobjects.dialog.systemutterance;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.dialogmanager.dialoghelpers.ConvertToSpeakable;

/**
 * Describe something the system says about a step
 */
public class DescribeStep extends AbstractDrsSystemUtterance {
    /** the "ingredient" prefix */
    public static final String INGREDIENT_PREFIX = " It mentions: ";

    /** the step we are describing */
    protected Step step;

    /**
     * Instantiate with the step we are describing
     * @param step the step we are describing
     */
    public DescribeStep(Step step) {
        this.step = step;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        int stepNumber = step.getStepNumber();
        getVocabulary();
        // This default uses fixed "Step: " and " is " text rather than vocabulary keys; subclasses
        // replace it.
        String toSay = "Step: " + stepNumber
            + " is " + getSpeakableStep(LanguageVocabulary.getCurrentLanguageKey());

        return toSay;
    }

    /**
     * Add ingredient description to what we have so far
     * @param soFar the So Far
     * @return ingredient description
     */
    protected String addIngredientDescription(String soFar) {
        // A space is always inserted, so a step without ingredients ends with a trailing space.
        return soFar + " " + getIngredientDescription();
    }

    /**
     * Get a description of all ingredients in this step
     * @return a description of all ingredients in this step
     */
    protected String getIngredientDescription() {
        String ingDescription = "";
        // With no ingredients the result is empty, and the key-0 prefix is skipped too.
        if (step.getIngredients().size() > 0){
            DescribeAllIngredients allIngredients = new DescribeAllIngredients(step.getIngredients());
            getVocabulary();
            // The key-0 text goes directly before the joined ingredient list.
            ingDescription = LanguageVocabulary.getLanguage(0);
            ingDescription += allIngredients.getWhatToSay();
        }
        return ingDescription;
    }

    /**
     * get the speakable step
     * @param language the language to use
     * @return the speakable step
     */
    protected String getSpeakableStep(LanguageKey language)
    {
        // A null step gives an empty string; otherwise the filtered text gets a trailing period.
        return step == null ? "" : ConvertToSpeakable.getFiltered(step.getSpeakableText(), language) + ".";
    }

}
