package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

/**
 * For importing recipes from the mobile allrecipes site.
 */
public class AllRecipesImporterMobile extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(AllRecipesImporterMobile.class.getName());
    /**
     * Find title in main part of page
     */
    private static final String[] TITLE_SELECTORS = {"h1"};

    /**
     * Find step elements for steps in main part of recipe page
     */
    private static final String[] STEPS_SELECTORS = {"h2:contains(Directions) + ol"};

    /**
     * Find steps in main part of recipe page
     */
    private static final String[] STEP_SELECTORS = {"span"};


    /**
     * Find ingredient sections in main part of page
     */
    private static final String[] INGREDIENTS_SELECTORS = {"h2:contains(Ingredients) + ul:last-child"};

    /**
     * Find ingredients in main part of recipe page
     */
    private static final String[] INGREDIENT_SELECTORS = {".recipe-ingred_txt"};

    /**
     * Find prep time sections in recipe page
     */
    private static final String[] PREPTIME_SELECTORS = {".recipe-details-right > ul > li:contains(Prep) > span"};


    /**
     * Find total time sections in recipe page
     */
    private static final String[] TOTALTIME_SELECTORS = {".recipe-details-right > ul > li:contains(Ready) > span"};


    /**
     * Find cook time sections in recipe page
     */
    private static final String[] COOKTIME_SELECTORS = {".recipe-details-right > ul > li:contains(Cook) > span"};

    /**
     * Find note sections in recipe page
     */
    private static final String[] NOTES_SELECTORS = {"#intro"};

    /**
     * Find servings in recipe page
     */
    private static final String[] SERVINGS_SELECTORS = {".detail-servings > .f-left > input[value]"};

    /**
     * Empty, so no tags element is found and tags are stored as "".
     */
    private static final String[] TAGS_SELECTORS = {};


    public AllRecipesImporterMobile() {
        super("m.allrecipes");
    }

    @Override
    public String[] getTitleSelectors() { return TITLE_SELECTORS; }

    /**
     * Matches the ol immediately following an h2 whose text contains "Directions". jsoup :contains
     * ignores case.
     */
    @Override
    public String[] getStepsSelectors() { return STEPS_SELECTORS; }

    /**
     * Every span inside the list, nested ones included, becomes its own step.
     */
    @Override
    public String[] getStepSelectors() {
        return STEP_SELECTORS;
    }

    /**
     * Matches the ul right after the "Ingredients" heading, only if it is also the last child of
     * its parent.
     */
    @Override
    public String[] getIngredientsSelectors() {
        return INGREDIENTS_SELECTORS;
    }

    @Override
    public String[] getIngredientSelectors() {
        return INGREDIENT_SELECTORS;
    }

    /**
     * Picks the details item whose text contains "Prep".
     */
    @Override
    public String[] getPreptimeSelectors() {
        return PREPTIME_SELECTORS;
    }

    /**
     * Picks the details item whose text contains "Ready".
     */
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
    public String[] getTagsSelectors() { return TAGS_SELECTORS; }

    /**
     * Picks the details item whose text contains "Cook".
     */
    @Override
    protected String[] getCookTimeSelectors() {
        return COOKTIME_SELECTORS;
    }

    /**
     * Servings come from the value attribute of the matched input.
     */
    @Override
    protected String getServingsAttribute() {
        return "value";
    }

    /**
     * Drops lines containing "all to list", case-sensitive.
     */
    @Override
    protected boolean removeIngredient(String text) {
        boolean remove = false;
        if (text.contains("all to list")) {
            remove = true;
        }

        return remove;
    }

    /**
     * Drops steps containing either phrase. Matching is case-sensitive.
     */
    @Override
    protected boolean removeStep(String stepText) {
        boolean remove = false;
        if (stepText.contains("All Rights Reserved")) {
            remove = true;
        } else if (stepText.contains("You are here")) {
            remove = true;
        }
        return remove;
    }


}
