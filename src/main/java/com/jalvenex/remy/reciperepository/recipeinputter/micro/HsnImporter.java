/*
 * Imports recipes from the site registered as "hsn". Most parts are read through schema.org
 * itemprop attribute selectors handed to AbstractSelectorImporter. findSteps is overridden to read
 * the recipeInstructions text and cut it into numbered steps. Each picture URL is saved under an
 * hsn directory with a generated file name, which is recorded as the PICTURE metadata. After
 * import, postProcessRecipe adds ", HSN" to the tags.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.gui.WebAccessorMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HsnImporter extends AbstractSelectorImporter {
    private static final Logger logger = Logger.getLogger(HsnImporter.class.getName());


    private static final String [] TITLE_SELECTORS = new String[] {"[itemprop=name]"};

    private static final String [] STEPS_SELECTORS = new String[] {"#richPinContent"};
    private static final String [] COOKTIME_SELECTORS = new String[] {""};
        /**
         * findSteps below reads neither this array nor STEPS_SELECTORS; it uses its own itemprop
         * selector.
         */
        private static final String [] STEP_SELECTORS = new String[] {"br"};

    /**
     * Steps and ingredients share the #richPinContent container; each ingredient inside it has the
     * ingr class.
     */
    private static final String [] INGREDIENTS_SELECTORS = new String[] {"#richPinContent"};
    private static final String [] INGREDIENT_SELECTORS = new String[] {".ingr"};

    /**
     * Attribute selectors: [itemprop=prepTime] matches any element whose itemprop attribute equals
     * prepTime, which is how schema.org microdata marks recipe fields.
     */
    private static final String [] PREPTIME_SELECTORS = new String[] {"[itemprop=prepTime]"};
    private static final String [] TOTALTIME_SELECTORS = new String[] {"[itemprop=totalTime]"};

    /**
     * Adjacent-sibling combinator: the span right after a span with class header.
     */
    private static final String [] NOTES_SELECTORS = new String[] {"span.header + span"};



    private static final String [] PICS_SELECTORS = new String[] {"[itemprop=image]"};
    private static final String [] SERVINGS_SELECTORS = new String[] {"[itemprop=recipeYield]"};

    private static final String [] TAGS_SELECTORS = new String[] {"[itemprop=recipeCategory]"};
    /**
     * URL_SELECTORS and PICS_SELECTORS back the two getters this importer adds beyond the other
     * selector importers here.
     */
    private static final String [] URL_SELECTORS = new String [] {"[itemprop=url]"};

    public HsnImporter() {
        super("hsn");
    }

    @Override
    public String[] getPicsSelectors() {
        return PICS_SELECTORS;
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
    public String[] getUrlSelectors() {
        return URL_SELECTORS;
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

    @Override
    protected List<Step> findSteps(Element element) {
        logger.debug("My steps importer");
        List<String> stepStrings = new ArrayList<>();
        Elements steps = findAllNonEmpty(element, new String[]{"[itemprop=recipeInstructions]"});
        logger.debug("steps element: " + steps);
        // When no instruction elements come back as null, makeSteps receives an empty list.
        if (steps != null) {

            // The text is split on a number followed by a period. For example, "1. Mix. 2. Bake."
            // gives "", " Mix. " and " Bake.", passed on trimmed: the leading empty piece too, and a
            // decimal such as "1.5" also splits.
            String [] splits = steps.text().split("[0-9]+\\.");
            for (String sp: splits) {
                logger.debug(sp);
                stepStrings.add(sp.trim());
            }
        }
        return ConvertFromText.makeSteps(stepStrings);
    }

    @Override
    public void processPicUrl(String pic, String name, Recipe recipe) {
        String base = name.split("\\s")[0].toLowerCase();
        base = base.replaceAll("\\'", "");
        base = base.replaceAll("\\-","_");

            String namefile = base + new Random().nextInt(1000) + ".jpg";
            logger.debug("getting: "+pic + " save to " + namefile);
            // The image is saved under the hsn directory, but only the bare file name is recorded
            // as PICTURE metadata.
            WebAccessorMethods.saveBinary(pic, "hsn" + File.separator + namefile);
            logger.debug("setting picture to " + namefile);

             recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PICTURE, namefile);
             logger.debug(recipe.getMetadata().toNewLineString());


    }

    @Override
    protected void postProcessRecipe(Recipe recipe) {

        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS,
                recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.TAGS) + ", HSN");
    }
}
