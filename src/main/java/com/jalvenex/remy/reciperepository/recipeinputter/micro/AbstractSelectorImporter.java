package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AbstractWebImport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Extend for each site importer
 *
 */
public abstract class AbstractSelectorImporter extends AbstractWebImport {
    private static final Logger logger = Logger.getLogger(AbstractSelectorImporter.class.getName());


    /**
     * Raw page from the most recent importRecipe call. Each call overwrites it.
     */
    protected String contents;

    /**
     * @param siteName the site name for this site
     */
    public AbstractSelectorImporter(final String siteName) {
        super(new ArrayList<>(), Arrays.asList(siteName));
    }

    /**
     * Get title selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getTitleSelectors();

    /**
     * Get step selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getStepsSelectors();

    /**
     * Get step selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getStepSelectors();

    /**
     * Get Ingredient selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getIngredientsSelectors();

    /**
     * Get Ingredient selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getIngredientSelectors();

    /**
     * Get prep time selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getPreptimeSelectors();

    /**
     * Get total time selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getTotaltimeSelectors();

    /**
     * Get Notes selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getNotesSelectors();

    /**
     * Get servings selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getServingsSelectors();

    /**
     * Get tags selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getTagsSelectors();


    /**
     * Builds a Recipe from page HTML, mostly using the first selector that matches. A missing
     * title becomes "no value", and missing times, notes and tags become "". sourceUrl is always
     * stored as SOURCE, and a URL selector match adds a further SOURCE entry.
     */
    @Override
    public Recipe importRecipe(String contents, String sourceUrl) {

        this.contents = contents;
        Document document = Jsoup.parse(contents);
        Element topLevel = document;

        Element titleElement = findFirstMatch(topLevel, getTitleSelectors());
        List<Element> ingredientsElement = findAllMatch(topLevel, getIngredientsSelectors());

        if (ingredientsElement.isEmpty()) {
            logger.debug("no ingredients");
        } else {
            logger.debug("ingredient element: " + ingredientsElement.toString());
        }


        List<Ingredient> ingredients = new ArrayList();

        // parse for recipes that are embedded directly under topLevel with no labels
        if (ingredientsElement.isEmpty()) {
            if (topLevel != null)
                ingredientsElement.add(topLevel);
        }

        // Each matched section is parsed separately and the results are joined in selector order.
        // If two selectors hit the same element, its ingredients appear twice.
        for (Element ings : ingredientsElement) {
            ingredients.addAll(findIngredients(ings));
        }

        // Filtering runs once on the joined list, so removeIngredient sees every ingredient from
        // every section.
        filterIngredients(ingredients);


        Element stepsElement = findFirstMatch(topLevel, getStepsSelectors());

        List<Step> steps = new ArrayList<>();
        // With no steps section, step selectors are applied to the whole document instead.
        if (stepsElement == null) {
            logger.debug("null stepsElement: ");
            // parse for recipes that are embedded directly under topLevel
            if (topLevel != null)
                steps = findSteps(topLevel);
        } else {
            logger.debug("stepsElement: " + stepsElement.toString());
            steps = findSteps(stepsElement);
        }

        filterSteps(steps);


        Element prepTimeElement = findFirstMatch(topLevel, getPreptimeSelectors());

        Element totalTimeElement = findFirstMatch(topLevel, getTotaltimeSelectors());

        Element cookTimeElement = findFirstMatch(topLevel, getCookTimeSelectors());

        Element notesElement = findFirstMatch(topLevel, getNotesSelectors());

        Element servingsElement = findFirstMatch(topLevel, getServingsSelectors());
        String servings;
        if (servingsElement == null) {
            // With no servings element, the whole page text is scanned for a "Serves" phrase.
            servings = parseForServings(topLevel.text());
        } else {
            servings = findText(servingsElement);
            // Empty element text falls back to an attribute, for example an input whose value
            // holds the count.
            if (servings.length() == 0) {
                servings = servingsElement.attr(getServingsAttribute());
            }
        }


        String title;
        title = findTitle(titleElement);
        logger.debug("title: " + title);

        String tags;

        // A content attribute is preferred over element text, which lets meta elements supply
        // tags.
        Element tagsElement = findFirstMatch(document, getTagsSelectors());

        if (tagsElement != null && tagsElement.hasAttr("content")) {
            tags = tagsElement.attr("content");
        } else {
            tags = findText(tagsElement);
        }

        tags = removeBadStuffFromTags(tags);


        Recipe madeRecipe = new Recipe(title, steps, ingredients);

        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME, findTime(prepTimeElement));
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME, findTime(totalTimeElement));
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.COOK_TIME, findTime(cookTimeElement));
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, servings);
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, tags);
        madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, findText(notesElement));
        // Null unless a subclass overrides getLanguage.
        madeRecipe.getMetadata().addLanguage(getLanguage());

        // Only the first pics selector is logged. The content attribute goes to processPicUrl,
        // which does nothing unless overridden.
        if (getPicsSelectors().length > 0) {
            logger.debug(getPicsSelectors()[0]);
            Element picElement = findFirstMatch(topLevel, getPicsSelectors());
            if (picElement == null) {
                logger.debug("no pic url");
            } else {
                logger.debug("picture url: " + picElement.attr("content"));
                processPicUrl(picElement.attr("content"), title, madeRecipe);
            }
        } else {
            logger.debug("no pictures");
        }

        if (getUrlSelectors().length > 0) {
            Element findFirstMatch = findFirstMatch(topLevel, getUrlSelectors());
            if (findFirstMatch != null) {
                String source = findFirstMatch.attr("content");
                logger.debug("found source: " + source);
                madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, source);
            }
        }

        // Runs last, so overrides see the fully built recipe with all metadata.
        postProcessRecipe(madeRecipe);

        return madeRecipe;

    }

    /**
     * Hook for handling the picture url found on the page
     * @param absoluteUrl the url of the pic
     * @param recipeTitle the title of the recipe
     * @param topLevel the recipe being built
     */
    public void processPicUrl(String absoluteUrl, String recipeTitle, Recipe topLevel) {
    }

    protected LanguageKey getLanguage() {
        return null;
    }

    /**
     * Post process the recipe
     *
     * @param topLevel the recipe after it's been built
     */
    protected void postProcessRecipe(Recipe topLevel) {

    }

    /**
     * Get cook time selectors
     *
     * @return array of css selectors
     */
    protected abstract String[] getCookTimeSelectors();


    private String removeBadStuffFromTags(String tags) {
        String filteredTags = tags;
        filteredTags = filteredTags.replaceAll("Filed under", "");
        return filteredTags;
    }


    /**
     * Returns "" when no phrase matches. The match is case-sensitive, and a digit must come before
     * the first period after "Serves".
     */
    private String parseForServings(String text) {

        // Lazy match up to the first period or comma after a digit. "Serves 4 to 6 people. Enjoy"
        // gives "Serves 4 to 6 people.", "Serves 4, with rice." gives "Serves 4,", and "Serves
        // four." gives no match.
        Pattern servePattern = Pattern.compile("Serves[^.]*?[0-9][^.]*?[.,]");

        Matcher matcher = servePattern.matcher(text);
        String servings = "";
        if(matcher.find()){
            servings = matcher.group();
        }
        else {
            servings = findText(null);
        }

        return servings;

    }

    /**
     * Attribute holding the servings when the servings element has no text
     *
     * @return the attribute name
     */
    protected String getServingsAttribute() {
        // Default used when the servings element has no text.
        return "value";
    }

    /**
     * Find the contained text in this element or give an empty string
     *
     * @param element the element to look in
     * @return either element text or ""
     */
    private String findText(final Element element) {
        return element != null ? element.text() : "";
    }

    /**
     * Find all the ingredients from this element
     *
     * @param ings the element to look in
     * @return found ingredients
     */
    private List<Ingredient> findIngredients(Element ings) {
        List<String> ingStrings = new ArrayList<>();

        // Only the first ingredient selector that matches anything is used. If none match, this
        // section yields no ingredients.
        Elements ingsElement = findAllNonEmpty(ings, getIngredientSelectors());
        logger.debug("ings element: " + ingsElement);

        if (ingsElement != null) {
            for (Element ingredientElement : ingsElement) {
                String ingRaw = ingredientElement.text();
                ingStrings.add(ingRaw);

            }
        }

        return ConvertFromText.makeIngredients(ingStrings);
    }


    /**
     * Remove this ingredient or not
     *
     * @param stepText the full ingredient text
     **/
    protected boolean removeIngredient(String stepText) {
        // Default keeps every ingredient.
        return false;
    }

    /**
     * Find all the steps from this element
     *
     * @param stepsElement the element to look in
     * @return found steps
     */
    protected List<Step> findSteps(Element stepsElement) {
        List<String> stepStrings = new ArrayList<>();

        // Only the first step selector that matches anything is used. If none match, no steps are
        // produced.
        Elements steps = findAllNonEmpty(stepsElement, getStepSelectors());
        logger.debug("steps element: " + steps);
        if (steps != null) {
            for (Element step : steps) {
                stepStrings.add(step.text());
            }
        }

        return ConvertFromText.makeSteps(stepStrings);
    }

    /**
     * @param stepText the full step text
     * @return true if we want to remove the step
     */
    protected abstract boolean removeStep(String stepText);

    /**
     * Webpage may contains multiple selectors where we only want first
     *
     * @param element the element to look in
     * @param selectors selectors tried in order
     * @return the matches of the first selector that finds anything, or null
     */
    public Elements findAllNonEmpty(Element element, String[] selectors) {
        // Once a selector matches, later selectors are ignored. For {".a", ".b"}, only .a elements
        // are returned whenever any exist.
        for (String selector : selectors) {
            Elements found = element.select(selector);
            if (!found.isEmpty())
                return found;
        }

        return null;
    }

    /**
     * Find text of time specified
     *
     * @param element the element to look in
     * @return the time "" if not found
     */
    private String findTime(final Element element) {
        return element != null ? element.text() : "";
    }

    /**
     * Find the title specified or "no value"
     */
    private String findTitle(final Element element) {
        return element != null ? element.text() : "no value";
    }

    /**
     * For the given top level element find the first match of the array of selectors
     *
     * @return the first element that matches entire selector or null
     */
    protected Element findFirstMatch(final Element topLevel, final String[] selectors) {
        // Empty selector strings are skipped, so {""} always yields null.
        if (selectors.length == 0)
            return null;

        for (String selector : selectors) {
            if (selector.isEmpty())
                continue;
            Elements select = topLevel.select(selector);
            if (!select.isEmpty())
                return select.first();
        }
        return null;
    }

    /**
     * For the given top level element find all matches of the array of selectors
     *
     * @param topLevel  the top level element to look in
     * @param selectors array of selectors to find
     * @return list of the elements that match entire selector(s) or null
     */
    protected List<Element> findAllMatch(Element topLevel, String[] selectors) {
        // At most one element per selector, the first match of each, kept in selector order.
        // Different selectors may yield the same element.
        if (selectors.length == 0)
            return null;

        List<Element> foundAll = new ArrayList();
        for (String selector : selectors) {
            if (selector.isEmpty())
                continue;
            Elements select = topLevel.select(selector);
            if (!select.isEmpty())
                foundAll.add(select.first());
        }
        return foundAll;
    }

    public static List<SupportedSite> getSupportedSites() {
        return MicroformatSupportedSites.getSupportedSites();
    }

    /**
     * Removal goes through the iterator so steps can be dropped while walking the list.
     */
    private void filterSteps(List<Step> steps) {
        Iterator<Step> stepIterator = steps.iterator();
        while (stepIterator.hasNext()) {
            Step step = stepIterator.next();
            if (removeStep(step.getText())) {
                logger.debug("remove: " + step);
                stepIterator.remove();
            } else {
                logger.debug("keep: " + step);
            }

        }

    }


    /**
     * Removal goes through the iterator so ingredients can be dropped while walking the list.
     */
    private void filterIngredients(List<Ingredient> ings) {
        Iterator<Ingredient> ingIterator = ings.iterator();
        while (ingIterator.hasNext()) {
            Ingredient ing = ingIterator.next();
            if (removeIngredient(ing.getText())) {
                logger.debug("remove: " + ing);
                ingIterator.remove();
            } else {
                logger.debug("keep: " + ing);
            }

        }

    }


    /**
     * Select pics
     *
     * @return the selector to use
     */
    public String[] getPicsSelectors() {
        // Empty by default, which skips the picture lookup.
        return new String[0];
    }

    /**
     * Select source url
     *
     * @return the selector to use
     */
    public String[] getUrlSelectors() {
        // Empty by default, so sourceUrl stays the only SOURCE entry.
        return new String[0];
    }
}
