/*
 * Supplies the fixed CSS selector lists that AbstractSelectorImporter asks for when reading pages
 * of the site registered as "bakespace". Most sections are found as the div.panel under a heading
 * whose text names the section, such as DIRECTIONS or INGREDIENTS. Each getter hands back one
 * shared static array. There is no total-time selector, and no language override, so the inherited
 * language applies.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

public class BakeSpaceImporter extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(BakeSpaceImporter.class.getName());

    private static final String [] TITLE_SELECTORS = new String[] {"h3.inline"};
    /**
     * Heading-then-panel pattern: a div.panel that is a direct child of an h2 whose text contains
     * DIRECTIONS. The ingredients, notes and tags selectors below use the same shape.
     */
    private static final String [] STEPS_SELECTORS = new String[] {"h2:contains(DIRECTIONS)>div.panel"};

    private static final String [] STEP_SELECTORS = new String[] {"p"};

    private static final String [] INGREDIENTS_SELECTORS = new String[] {"h2:contains(INGREDIENTS)>div.panel"};
    /**
     * Only spans that are direct children of li elements match, so text loose in the li is not
     * selected.
     */
    private static final String [] INGREDIENT_SELECTORS = new String[] {"li>span"};

    /**
     * The whole li that holds the Preparation Time: span is selected, so the label text comes
     * along with the value.
     */
    private static final String [] PREPTIME_SELECTORS = new String[] {"li:has(span:contains(Preparation Time:))"};
    private static final String [] COOKTIME_SELECTORS = new String[] {"span.cooktime"};
    /**
     * An empty array gives no total-time selector for this site.
     */
    private static final String [] TOTALTIME_SELECTORS = new String[] {};

    private static final String [] NOTES_SELECTORS = new String[] {"h2:contains(RECIPE BACKSTORY)>div.panel"};
    private static final String [] SERVINGS_SELECTORS = new String[] {"li:has(span:contains(Servings:))"};

    private static final String [] TAGS_SELECTORS = new String[] {"h2:contains(CATEGORIES)>div.panel>span>a"};

    public BakeSpaceImporter() {
        super("bakespace");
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

    @Override
    protected String[] getCookTimeSelectors() {
        return COOKTIME_SELECTORS;
    }
}
