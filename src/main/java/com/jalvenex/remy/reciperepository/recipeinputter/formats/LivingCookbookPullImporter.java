/*
 * Reads recipes from an XML stream with an XmlPullParser: each Recipe element's attributes become
 * metadata, its RecipeIngredient elements become ingredients and the text of its ProcedureText
 * elements becomes steps. convertAll scans for Recipe start tags and hands the same parser to
 * buildRecipe, which reads metadata, then ingredients, then steps, each stage moving the shared
 * parser forward. Listing names is a separate full pass, so getPossibleNamesToImport and
 * convertOne each need their own stream. A RecipeConversionException inside one recipe is logged
 * and that recipe skipped, while any other parse or read error ends the whole import with a
 * RecipeConversionException.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LivingCookbookPullImporter implements RecipeImporter {

    private static final Logger logger = Logger.getLogger(LivingCookbookPullImporter.class.getName());

    /**
     * Lists the Name attribute of every Recipe start tag in document order, the name convertOne
     * selects by. An empty document gives an empty list. Malformed XML or a read error becomes a
     * RecipeConversionException.
     */
    private List<String> findAllNames(InputStream stream) {
        List<String> names = new ArrayList<>();
        try {
            XmlPullParserFactory factory = null;
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(stream, null);
            int eventType = parser.next();
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Recipe")) {
                        logger.debug("added: " + parser.getAttributeValue(null, "Name"));
                        // A Recipe tag without a Name attribute adds null, since getAttributeValue
                        // returns null for a missing attribute.
                        names.add(parser.getAttributeValue(null, "Name"));
                    }
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    // The loop ends only here or by an exception, and tags at every depth are
                    // scanned, so a Recipe tag nested anywhere is listed.
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            logger.debug("error parsing", e);
            throw new RecipeConversionException("can't import", e);
        }
        catch (IOException io) {
            throw new RecipeConversionException("can't import io", io);
        }

        return names;
    }

    @Override
    public Recipe convertRecipe(InputStream inputStream) {
        return null;
    }

    @Override
    public String getTypeSupportedName() {
        return "fdx";
    }

    @Override
    public boolean shouldImport(String extension) {
        // Matching is by substring and case-sensitive: "fdx" and "myfdx" match, "FDX" does not; a
        // null extension throws NullPointerException.
        return extension.contains("fdx");
    }

    @Override
    public List<Recipe> convertAll(InputStream inputStream) {
        // A null filter keeps every Recipe element.
        return convertAll(inputStream, null);
    }

    /**
     * For each Recipe start tag passing the filter, buildRecipe reads from this same parser; the
     * loop then resumes wherever buildRecipe left it, usually the RecipeProcedures end tag, and
     * the rest of that recipe passes as ordinary events.
     */
    private List<Recipe> convertAll(InputStream stream, String lookFor) {
        List<Recipe> recipes = new ArrayList<>();
        try {
            XmlPullParserFactory factory = null;
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, null);
            int eventType = parser.next();
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Recipe")) {
                        String recipeName = parser.getAttributeValue(null, "Name");
                        // With a non-null lookFor only exact, case-sensitive matches are built,
                        // and a Recipe without a Name never matches.
                        if (lookFor != null && !lookFor.equals(recipeName)) {
                            //skip if name doesn't match
                        }
                        else {
                            logger.debug("adding: " + recipeName);
                            try {
                                Recipe recipe = buildRecipe(parser);
                                recipes.add(recipe);
                            } catch (RecipeConversionException re) {
                                logger.error("failed to import recipe continuing though " + recipeName, re);
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            logger.debug("error parsing", e);
            throw new RecipeConversionException("can't import", e);
        }
        catch (IOException io) {
            throw new RecipeConversionException("can't import io", io);
        }
        return recipes;
    }

    @Override
    public List<String> getPossibleNamesToImport(InputStream stream) {
        // Reads the stream to its end, so a later conversion needs a new stream.
        return findAllNames(stream);
    }

    @Override
    public Recipe convertOne(InputStream inputStream, String nameToConvert) {
        // Every recipe with this name is built; with duplicates the first in document order is
        // returned, and null when none matches.
        List<Recipe> recipes = convertAll(inputStream, nameToConvert);
        return recipes.size() > 0 ? recipes.get(0) : null;
    }

    /**
     * The call order is fixed: getMetadata needs the parser still on the Recipe start tag, and
     * getIngredients must come before getSteps because each only moves the shared parser forward.
     */
    private Recipe buildRecipe(XmlPullParser recipeElement) throws XmlPullParserException, IOException {
        logger.debug("getting metadata");
        RecipeMetadataSet md = getMetadata(recipeElement);
        logger.debug("getting ingredients");
        List<Ingredient> ingredients = getIngredients(recipeElement);
        logger.debug("getting steps");
        List<Step> steps = getSteps(recipeElement);
        logger.debug("done");
        getNotes(recipeElement);
        // No id is read from the document; every recipe built here gets -1.
        int pickAnId = -1;
        Recipe recipe =  new Recipe(pickAnId, md, steps, ingredients);
        logger.debug("read in recipe: " + recipe);
        return recipe;
    }

    private String getNotes(XmlPullParser recipeElement) {
        StringBuilder notes = new StringBuilder();

        return notes.toString();
    }

    /**
     * Must be called while the parser is on the Recipe start tag, since attributes are only
     * readable there. Apart from the name, missing attributes are left out.
     */
    private RecipeMetadataSet getMetadata(XmlPullParser topElement) {
        RecipeMetadataSet recipeMeta = new RecipeMetadataSet();
        //attrs
        String name = topElement.getAttributeValue(null,"Name");
        String creator = topElement.getAttributeValue(null,"Author");
        recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.NAME, name);
        if (creator!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.SOURCE,creator);
        String tags = topElement.getAttributeValue(null,"RecipeTypes");
        if (tags!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.TAGS,tags);
        String create = topElement.getAttributeValue(null,"CreateDate");
        if (create!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.DATE_CREATED,create);
        String cookTime = topElement.getAttributeValue(null,"CookingTime");
        if (cookTime!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.COOK_TIME,cookTime);
        String totalTime = topElement.getAttributeValue(null,"ReadyInTime");
        if (totalTime!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.TOTAL_TIME,totalTime);
        String prepTime = topElement.getAttributeValue(null,"PreparationTime");
        if (prepTime!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME,prepTime);
        String servings = topElement.getAttributeValue(null,"Servings");
        if (servings!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.SERVINGS,servings);
        String notes = topElement.getAttributeValue(null,"Comments");
        if (notes!=null) recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.NOTES,notes);
        return recipeMeta;
    }

    /**
     * Moves to RecipeProcedures via goToTag, then makes one Step from the first TEXT event after
     * each ProcedureText start tag, stopping at the RecipeProcedures end tag or end of document.
     * If no RecipeProcedures is found before the recipe ends, the list is empty.
     */
    private List<Step> getSteps(XmlPullParser recipe) throws XmlPullParserException, IOException {
        List<Step> stepList = new ArrayList<>();
        boolean success = goToTag(recipe, "RecipeProcedures");
        boolean inText = false;
        if (success) {
            //do each in a proc
            int eventType = recipe.next();
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {

                    if (recipe.getName().equals("ProcedureText")){
                        inText = true;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (recipe.getName().equals("RecipeProcedures")) {
                        logger.debug("done steps");
                        break;
                    }
                } else if (eventType == XmlPullParser.TEXT) {

                    // inText is cleared after one step, so only the first TEXT event after each
                    // ProcedureText start becomes a step. A ProcedureText with no text leaves
                    // inText set, so the next TEXT event, even whitespace between tags, becomes
                    // its step.
                    if (inText) {
                        String txt = recipe.getText();
                        Step step = new Step(txt);
                        stepList.add(step);
                        inText = false;
                    }
                    logger.debug("text: " + recipe.getText());
                }
                else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                eventType = recipe.next();
            }
        }
        else {
            logger.warn("no steps");
        }
        return stepList;
    }

    /**
     * Moves to RecipeIngredients via goToTag, then turns each RecipeIngredient start tag into one
     * Ingredient from ConvertUtil.createIngredientSafely, given its Quantity, Unit and Ingredient
     * attributes, each null when missing. It stops on the RecipeIngredients end tag, leaving the
     * parser there for getSteps.
     */
    private List<Ingredient> getIngredients(XmlPullParser recipe) throws XmlPullParserException, IOException {
        List<Ingredient> ingredientList = new ArrayList<>();
        boolean success = goToTag(recipe, "RecipeIngredients");
        if (success) {
            //do each in ingredient
        int eventType = recipe.next();
        while (true) {
            if (eventType == XmlPullParser.START_TAG) {

                if (recipe.getName().equals("RecipeIngredient")){
                    logger.debug("added: " + recipe.getAttributeValue(0));
                    String amtString = recipe.getAttributeValue(null,"Quantity");
                    String unit = recipe.getAttributeValue(null,"Unit");
                    String ingredient = recipe.getAttributeValue(null,"Ingredient");
                    Ingredient input = ConvertUtil.createIngredientSafely(amtString,unit,ingredient);
                    logger.debug("created ingredient: " + input);
                    ingredientList.add(input);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (recipe.getName().equals("RecipeIngredients")) {
                    logger.debug("done ingredients");
                    break;
                }
            }
            else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = recipe.next();
        }
        }
        else {
            logger.warn("no ingredients");
        }
        return ingredientList;

    }

    /**
     * Advances to the next start tag with this name and leaves the parser on it. Because next() is
     * called first, a tag the parser already sits on is skipped. The search stops at the closing
     * Recipe tag or at end of document, returning false and leaving the parser there.
     * Parse errors become RecipeConversionException.
     */
    private boolean goToTag(XmlPullParser parser, String tag) {
        boolean success = false;
        try {
            // This guard serves getSteps: if the search for RecipeIngredients already ran to the
            // closing Recipe tag, next() would move into the following recipe. It follows that a
            // recipe whose RecipeProcedures comes before RecipeIngredients gets no steps.
            if (parser.getEventType() == XmlPullParser.END_TAG && "Recipe".equals(parser.getName())) {
                return false;
            }
            int eventType = parser.next();
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(tag)) {
                        return true;
                    }
                } else if (eventType == XmlPullParser.END_TAG && "Recipe".equals(parser.getName())) {
                    break;
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e) {
            logger.debug("error parsing", e);
            throw new RecipeConversionException("can't import", e);
        }
        catch (IOException io) {
            throw new RecipeConversionException("can't import io", io);
        }
        // success is never set to true, so every path reaching this line returns false.
        return success;
    }
}
