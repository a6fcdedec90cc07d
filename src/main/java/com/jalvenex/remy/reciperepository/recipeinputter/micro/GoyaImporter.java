/*
 * Supplies the fixed CSS selector lists that AbstractSelectorImporter asks for when reading pages
 * of the site registered as "goya". The title, directions, ingredients and intro blocks are found
 * by element id, and single steps and ingredients are found inside them by tag. No cook-time or
 * tag selectors are given. The class keeps the inherited language and shares the same two-phrase
 * step filter as the other selector importers here.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

public class GoyaImporter extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(GoyaImporter.class.getName());

    /**
     * The # id selectors each name one element of the page: the header, the directions, the
     * ingredients and, below, the intro.
     */
    private static final String [] TITLE_SELECTORS = new String[] {"#recipeheader"};
    private static final String [] STEPS_SELECTORS = new String[] {"#directions"};
    /**
     * Each step is a table cell, while each ingredient is a p element.
     */
    private static final String [] STEP_SELECTORS = new String[] {"td"};
        
    private static final String [] INGREDIENTS_SELECTORS = new String[] {"#ingredients"};
    private static final String [] INGREDIENT_SELECTORS = new String[] {"p"};
    
    private static final String[] PREPTIME_SELECTORS = new String[]{"p.prep-text"};

        
    private static final String [] TOTALTIME_SELECTORS = new String[] {"p.total-text"};
    
       
    /**
     * Empty arrays give no cook-time selector and, further down, no tag selector.
     */
    private static final String [] COOKTIME_SELECTORS = new String[] {};
    
    private static final String [] NOTES_SELECTORS = new String[] {"#intro"};
    private static final String [] SERVINGS_SELECTORS = new String[] {"p.serves-text"};

    private static final String [] TAGS_SELECTORS = new String[] {};

    public GoyaImporter() {
        super("goya");
    }

    @Override
    public String[] getTitleSelectors() {
        return TITLE_SELECTORS;
    }

    @Override
    public String[] getStepsSelectors() {
        return STEPS_SELECTORS;
    }
    
    
    
    @Override
    public String[] getStepSelectors() {
        return STEP_SELECTORS;
    }
    @Override
    public String[] getIngredientsSelectors() {
        return INGREDIENTS_SELECTORS;
    }

    @Override
    public String[] getIngredientSelectors() {
        return INGREDIENT_SELECTORS;
    }

    @Override
    public String[] getPreptimeSelectors() {
        return PREPTIME_SELECTORS;
    }

    @Override
    public String[] getTotaltimeSelectors() {
        return TOTALTIME_SELECTORS;
    }

    @Override
    public String[] getNotesSelectors() {
        return NOTES_SELECTORS;
    }

    @Override
    public String[] getServingsSelectors() {
        return SERVINGS_SELECTORS;
    }

    @Override
    public String[] getTagsSelectors() {
        return TAGS_SELECTORS;
    }

    @Override
    protected String[] getCookTimeSelectors() {
        return COOKTIME_SELECTORS;
    }

    @Override
    protected boolean removeStep(String stepText) {
        boolean remove = false;
        if (stepText.contains("All Rights Reserved")) {
            remove = true;
        }
        else if (stepText.contains("You are here")) {
            remove = true;
        }
        return remove;
    }
}
