package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import org.apache.log4j.Logger;

/**
 * For importing recipes from allrecipes.
 */
public class AllRecipesImporterMicro extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(AllRecipesImporterMicro.class.getName());
    /**
     * Find title in main part of page
     */
    private static final String[] TITLE_SELECTORS = {"h1"};

    /**
     * Find step elements for steps in main part of recipe page
     */
    private static final String[] STEPS_SELECTORS = {"ol > .list-numbers", ".recipe-directions__list"};

    /**
     * Find steps in main part of recipe page
     */
    private static final String[] STEP_SELECTORS = {".step"};


    /**
     * Find ingredient sections in main part of page
     */
    private static final String[] INGREDIENTS_SELECTORS = {".list-ingredients-1", ".list-ingredients-2"};

    /**
     * Find ingredients in main part of recipe page
     */
    private static final String[] INGREDIENT_SELECTORS = {".recipe-ingred_txt"};

    /**
     * Find prep time sections in recipe page
     */
    private static final String[] PREPTIME_SELECTORS = {""};


    /**
     * Find total time sections in recipe page
     */
    private static final String[] TOTALTIME_SELECTORS = {""};


    /**
     * Find cook time sections in recipe page
     */
    private static final String[] COOKTIME_SELECTORS = {""};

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


    public AllRecipesImporterMicro() {
        super("allrecipes");
    }

    @Override
    public String[] getTitleSelectors() { return TITLE_SELECTORS; }

    /**
     * findFirstMatch tries these in order and the first one that finds anything wins.
     */
    @Override
    public String[] getStepsSelectors() { return STEPS_SELECTORS; }

    @Override
    public String[] getStepSelectors() {
        return STEP_SELECTORS;
    }

    /**
     * Both ingredient columns are collected. findAllMatch takes the first element of each.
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
     * The single empty selector is skipped by findFirstMatch, so the prep time is always stored as
     * "".
     */
    @Override
    public String[] getPreptimeSelectors() {
        return PREPTIME_SELECTORS;
    }

    /**
     * The single empty selector is skipped, so the total time is always stored as "".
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
     * The single empty selector is skipped, so the cook time is always stored as "".
     */
    @Override
    protected String[] getCookTimeSelectors() {
        return COOKTIME_SELECTORS;
    }

    /**
     * Servings come from the value attribute of the matched input, since an input has no text.
     */
    @Override
    protected String getServingsAttribute() {
        return "value";
    }

    /**
     * Drops lines containing "all to list", case-sensitive.
     */
    @Override
    protected boolean removeIngredient(String ingredientText) {
        boolean remove = false;
        if (ingredientText.contains("all to list")) {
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
