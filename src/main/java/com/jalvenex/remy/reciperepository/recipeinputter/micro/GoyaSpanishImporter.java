/*
 * Supplies the fixed CSS selector lists that AbstractSelectorImporter asks for, registered under
 * the same "goya" key as GoyaImporter, and marks the content as Spanish. Field for field, the
 * selectors are the same as those of AllRecipesSpanishImporter. Each getter returns one shared
 * static array. Step text that carries either of two boilerplate phrases is reported for removal.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import org.apache.log4j.Logger;

public class GoyaSpanishImporter extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(GoyaSpanishImporter.class.getName());

    private static final String[] TITLE_SELECTORS = new String[]{"h1.fn"};

    private static final String[] STEPS_SELECTORS = new String[]{"div.marbot20"};
    /**
     * Child combinator: a div.line1-6 matches only when it sits directly under a div.martop10.
     */
    private static final String[] STEP_SELECTORS = new String[]{"div.martop10>div.line1-6"};

    private static final String[] INGREDIENTS_SELECTORS = new String[]{"ul.martop10"};
    private static final String[] INGREDIENT_SELECTORS = new String[]{"span"};

    private static final String[] PREPTIME_SELECTORS = new String[]{"span.preptime"};
    /**
     * An empty array gives no total-time selector, unlike prep and cook time.
     */
    private static final String[] TOTALTIME_SELECTORS = new String[]{};
    private static final String[] COOKTIME_SELECTORS = new String[]{"span.cooktime"};

    private static final String[] NOTES_SELECTORS = new String[]{"div.marbot10>p"};
    /**
     * jsoup :has/:contains: picks the li whose span text contains Servings:, matched
     * case-insensitively.
     */
    private static final String[] SERVINGS_SELECTORS = new String[]{"li:has(span:contains(Servings:))"};

    private static final String[] TAGS_SELECTORS = new String[]{"h2:contains(CATEGORIES)>div.panel>span>a"};

    public GoyaSpanishImporter() {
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
        } else if (stepText.contains("You are here")) {
            remove = true;
        }
        return remove;
    }

    @Override

    protected LanguageKey getLanguage() {
        return LanguageKey.Spanish;

    }

}
