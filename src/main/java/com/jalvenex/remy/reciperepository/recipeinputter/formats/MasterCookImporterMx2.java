/*
 * Reads recipes from an XML stream through SAX: SaxUtil.parseStreamXml drives a handler and its
 * gathered results are returned. MasterCookSaxRecipeHandler builds whole recipes for convertAll
 * and convertOne, and MasterCookSaxHandler gathers the text of each Nam element for
 * getPossibleNamesToImport. A SAXException is logged rather than thrown, so callers get whatever
 * the handler gathered before the error.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.SaxUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MasterCookImporterMx2 implements RecipeImporter {
    private static final Logger logger = Logger.getLogger(MasterCookImporterMx2.class.getName());

    private Recipe buildRecipe(Element recipeElement) {
        logger.debug("getting metadata");
        RecipeMetadataSet md = getMetadata(recipeElement);
        logger.debug("getting ingredients");
        List<Ingredient> ingredients = getIngredients(recipeElement);
        logger.debug("getting steps");
        List<Step> steps = getSteps(recipeElement);
        logger.debug("done");
        int pickAnId = -1;
        Recipe recipe =  new Recipe(pickAnId, md, steps, ingredients);
        logger.debug("read in recipe: " + recipe);
        return recipe;
    }

    private List<Step> getSteps(Element recipeElement) {
        return null;
    }

    private List<Ingredient> getIngredients(Element recipeElement) {
        return null;
    }

    private RecipeMetadataSet getMetadata(final Element recipeElement) {
        return null;
    }

    @Override
    public List<Recipe> convertAll(InputStream inputStream) {
        return doSaxRecipe(inputStream);
    }

    private List<Recipe> doSaxRecipe(InputStream inputStream) {
        MasterCookSaxRecipeHandler collector = new MasterCookSaxRecipeHandler();
        try {
            logger.debug("STARTING PARSE");
            SaxUtil.parseStreamXml(inputStream, collector, 1);
            logger.debug("ENDING PARSE");
        } catch (SAXException e) {
            // Recipes are added when their RcpE element ends, so those completed before the error
            // are still returned.
            logger.error(e);
        }
        return collector.getRecipes();
    }

    @Override
    public Recipe convertOne(InputStream stream, String nameToImport) {
        List<Recipe> allRecipes = doSaxRecipe(stream);
        for (Recipe recipe: allRecipes) {
            // Names are compared with exact, case-sensitive equals, and the first match in
            // document order wins.
            if (recipe.getName().equals(nameToImport))
            {
                logger.debug("found it!");
                return recipe;
            }
        }
        // No match throws RecipeConversionException instead of returning null.
        throw new RecipeConversionException("could not find recipe named: " + nameToImport);
    }

    private List<String> doSax(InputStream inputStream) {
        // The gathered names are the trimmed texts of the Nam elements, in document order.
        MasterCookSaxHandler collector = new MasterCookSaxHandler("Nam");
        try {
            logger.debug("STARTING PARSE");
            SaxUtil.parseStreamXml(inputStream, collector, 1);
            logger.debug("ENDING PARSE");
        } catch (SAXException e) {
            logger.error(e);
        }
        return collector.getCollected();
    }

    @Override
    public List<String> getPossibleNamesToImport(InputStream stream) {
        List<String> names = new ArrayList<>();
        return doSax(stream);
    }

    @Override
    public Recipe convertRecipe(InputStream stream) {
        return null;
    }

    @Override
    public String getTypeSupportedName() {
        return "mx2";
    }

    @Override
    public boolean shouldImport(String extension) {
        // Matching is by substring and case-sensitive, so "mx2" and "data.mx2" match but "MX2"
        // does not.
        return extension.contains("mx2");
    }
}
