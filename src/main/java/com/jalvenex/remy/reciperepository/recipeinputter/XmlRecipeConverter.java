/*
 * Reads one recipe from an XML document and builds a Recipe from it. The InputStream entry parses
 * the stream into a DOM through ConvertUtil and turns any failure into a
 * RecipeConversionException. The Document entry then reads metadata, timers, ingredients, steps
 * and histories from the root element, each through its own private reader that scans by tag name.
 * The recipe is built with id -1, and timers and histories are added afterwards to the lists it
 * exposes. The overload taking a global id adds that id as metadata once the rest of the recipe is
 * read.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.commonobjects.recipe.timer.History;
import com.jalvenex.remy.commonobjects.recipe.timer.TimerDefinition;
import com.jalvenex.remy.reciperepository.importing.SingleRecipePerFileAbstractImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.formats.ConvertUtil;
import com.jalvenex.remy.util.CantUnderstandIngredientAmountException;
import com.jalvenex.remy.util.CookingStringInterpreter;
import com.jalvenex.remy.util.CookingUnits;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.measure.Measure;
import javax.measure.unit.Unit;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlRecipeConverter extends SingleRecipePerFileAbstractImporter {

    private static final Logger logger = Logger.getLogger(XmlRecipeConverter.class.getName());

    /**
     * Each reader below uses getElementsByTagName, which matches descendants at any depth, so
     * elements nested deeper than direct children are read too.
     */
    public Recipe convertRecipe(Document doc) {

        Element topElement = doc.getDocumentElement();
        logger.debug("getting metadata");
        RecipeMetadataSet metadata = getMetadata(topElement);
        logger.debug("getting timers");
        List<TimerDefinition> timers = getTimers(topElement);
        logger.debug("getting ingredients");
        List<Ingredient> ingredients = getIngredients(topElement);
        logger.debug("getting steps");
        List<Step> steps = getSteps(topElement);

        logger.debug("getting histories");
        List<History> histories = getHistories(topElement);
        logger.debug("done");


        // No id is read from the document; every converted recipe starts with -1.
        int id = -1;
        Recipe recipe = new Recipe(id, metadata, steps, ingredients);
        // The constructor takes only metadata, steps and ingredients, so timers and histories are
        // appended to the recipe's own definition lists here.
        recipe.getTimers().getDefs().addAll(timers);
        recipe.getHistory().getDefs().addAll(histories);

        logger.debug("read in recipe: " + recipe);

        return recipe;
    }

    public Recipe convertRecipe(InputStream recipeXml, String globalId) {
        Recipe recipe = convertRecipe(recipeXml);
        // The global id is added only after the whole recipe has been read, so it is added on top
        // of whatever metadata the file supplied.
        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID, globalId);
        return recipe;
    }

    @Override
    public Recipe convertRecipe(InputStream recipeXml) {
        try {
            // Catching Exception wraps every failure the same way, with the message prefixed by
            // "can't import ". This covers parse errors, a NullPointerException from a missing
            // required attribute, a NumberFormatException from a bad number, and a
            // RecipeConversionException thrown by a reader, which gets wrapped a second time.
            return convertRecipe(ConvertUtil.createDocument(recipeXml));
        } catch (Exception e) {
            throw new RecipeConversionException("can't import " + e.getMessage(), e);
        }
    }


    private RecipeMetadataSet getMetadata(Element topElement) {
        RecipeMetadataSet recipeMeta = new RecipeMetadataSet();
        // The default SOURCE of "userfile" is added before any entries from the file.
        addDefaultMetaData(recipeMeta);
        NodeList elements = topElement.getElementsByTagName("RecipeMetadataSet");
        for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
            Element metaElement = (Element) elements.item(elementIndex);
            NodeList metaNodes = metaElement.getElementsByTagName("RecipeMetadata");
            for (int metaIndex = 0; metaIndex < metaNodes.getLength(); metaIndex++) {
                Node node = metaNodes.item(metaIndex);
                // Both name and value attributes are required: a missing one makes getNamedItem
                // return null, and getNodeValue then throws. The value is trimmed but the name is
                // not.
                String type = node.getAttributes().getNamedItem("name").getNodeValue();
                String value = node.getAttributes().getNamedItem("value").getNodeValue().trim();
                logger.debug("metadata type: " + type + " value: " + value);
                // valueOf needs the exact enum constant name, so an unknown or differently cased
                // name throws IllegalArgumentException.
                RecipeMetadataSet.METADATA_TYPES mType = RecipeMetadataSet.METADATA_TYPES.valueOf(type);
                recipeMeta.add(mType, value);
            }
        }
        return recipeMeta;
    }

    private void addDefaultMetaData(RecipeMetadataSet recipeMeta) {
        recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.SOURCE, "userfile");
    }


    private List<TimerDefinition> getTimers(Element topElement) {
        List<TimerDefinition> timers = new ArrayList<TimerDefinition>();
        NodeList elements = topElement.getElementsByTagName("Timers");
        logger.debug("number of timer nodes " + elements.getLength());
        for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
            Element timersElement = (Element) elements.item(elementIndex);

            NodeList nodes = timersElement.getElementsByTagName("Timer");
            for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
                Node node = nodes.item(nodeIndex);
                // Each Timer needs name and length. The length must parse as a long, so "90"
                // works, but "1.5" throws NumberFormatException.
                String name = node.getAttributes().getNamedItem("name").getNodeValue().trim();
                String length = node.getAttributes().getNamedItem("length").getNodeValue().trim();
                logger.debug("timer type: " + name + " value: " + length);

                TimerDefinition timerDef = new TimerDefinition(name, Long.parseLong(length));
                timers.add(timerDef);
            }

        }
        return timers;
    }

    private List<History> getHistories(Element topElement) {
        List<History> histories = new ArrayList<History>();
        // History elements are collected from anywhere in the tree, not from inside a container
        // element as the other readers do.
        NodeList nodes = topElement.getElementsByTagName("History");
        for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
            Element historyElement = (Element) nodes.item(nodeIndex);
            // Files written before the date was kept have none; they read as date 0.
            String date = historyElement.getAttribute("date");
            History history = new History(date.length() == 0 ? 0 : Long.parseLong(date));
            NodeList metaNodes = historyElement.getElementsByTagName("HistoryMeta");
            for (int metaIndex = 0; metaIndex < metaNodes.getLength(); metaIndex++) {
                Element meta = (Element) metaNodes.item(metaIndex);
                // getAttribute returns an empty string for a missing attribute, so a HistoryMeta
                // without name or value is stored with empty strings instead of failing.
                history.getMetadata().put(meta.getAttribute("name"), meta.getAttribute("value"));
            }
            histories.add(history);
        }
        return histories;
    }

    private List<Step> getSteps(Element topElement) {
        List<Step> steps = new ArrayList<Step>();
        NodeList elements = topElement.getElementsByTagName("Steps");
        for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
            Element timersElement = (Element) elements.item(elementIndex);

            NodeList nodes = timersElement.getElementsByTagName("Step");
            for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
                Node node = nodes.item(nodeIndex);

                // The text attribute is required and kept untrimmed; info is optional and becomes
                // the step's meta when present.
                String text = node.getAttributes().getNamedItem("text").getNodeValue();


                Step step = new Step(text);
                Node metaNode = node.getAttributes().getNamedItem("info");
                if (metaNode != null) {
                    String me = node.getAttributes().getNamedItem("info").getNodeValue();
                    step.setMeta(me);
                }

                steps.add(step);
            }
        }
        return steps;
    }

    private List<Ingredient> getIngredients(Element topElement) {
        List<Ingredient> ingredients = new ArrayList<Ingredient>();
        NodeList elements = topElement.getElementsByTagName("Ingredients");
        for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
            Element ingredientElement = (Element) elements.item(elementIndex);

            NodeList nodes = ingredientElement.getElementsByTagName("Ingredient");
            for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
                Node node = nodes.item(nodeIndex);

                // The amount attribute must exist, but an empty value counts as 1.
                String amtString = node.getAttributes().getNamedItem("amount").getNodeValue();
                if (amtString.length() == 0) {
                    logger.debug("no amount means 1");
                    amtString = "1";
                }
                double amt;
                try {
                    // Amounts go through CookingStringInterpreter, so they can be written as more
                    // than plain decimals. A failure is reported with the text and its length.
                    amt = CookingStringInterpreter.convertString(amtString);
                } catch (CantUnderstandIngredientAmountException e) {
                    throw new RecipeConversionException("can't understand amount: " + amtString + " length: " + amtString.length());
                }
                String unit = node.getAttributes().getNamedItem("unit").getNodeValue();

                String name = node.getAttributes().getNamedItem("name").getNodeValue();
                logger.debug("adding: " + name + " unit: " + unit + " amt: " + amt);
                // An empty unit becomes "count" before the lookup.
                if (unit.length() == 0) {
                    logger.debug("no unit means other or count");
                    unit = "count";

                }
                // One trailing "s" is removed so that plural units match the singular lookup, e.g.
                // "cups" becomes "cup".
                if (unit.endsWith("s")) {
                    unit = unit.substring(0, unit.length() - 1);
                    logger.debug("stripping the s");
                }
                Unit uu = CookingUnits.cookingUnitFromString(unit);
                // An unrecognised unit does not stop the import; the ingredient falls back to
                // COUNT with the amount unchanged.
                if (uu == null) {
                    logger.debug("incorrect kind of unit specified: " + unit);
                    uu = CookingUnits.COUNT;

                }


                Ingredient ingredient = new Ingredient(1, Measure.valueOf(amt, uu), name);
                // The optional up attribute is parsed with Double.valueOf rather than
                // CookingStringInterpreter, so only plain numbers work here; "1/2" throws
                // NumberFormatException.
                Node upNode = (node.getAttributes().getNamedItem("up"));
                if (upNode != null) {
                    String up = upNode.getNodeValue();

                    ingredient.setUpperAmount(Double.valueOf(up));
                }

                Node modNode = (node.getAttributes().getNamedItem("mod"));
                if (modNode != null) {
                    String mod = node.getAttributes().getNamedItem("mod").getNodeValue();
                    ingredient.setUnitModifier(mod);
                }


                Node metaNode = (node.getAttributes().getNamedItem("info"));
                if (metaNode != null) {
                    String me = node.getAttributes().getNamedItem("info").getNodeValue();
                    ingredient.setMeta(me);
                }

                logger.debug("created ingredient: " + ingredient);
                ingredients.add(ingredient);
            }

        }
        return ingredients;
    }


    @Override
    public String getTypeSupportedName() {
        return "xml";
    }

    @Override
    public boolean shouldImport(String extension) {
        // The extension matches when it contains "xml" or "drs" anywhere in it. Both checks always
        // run because | does not short-circuit.
        return extension.contains("xml") | extension.contains("drs");
    }


}
