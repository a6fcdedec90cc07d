package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one Recipe per RcpE element, named from its name attribute, with an ingredient per IngR
 * and a step per DirT. A recipe joins the list only when its RcpE closes. IngR and DirT must sit
 * inside an RcpE, because they write into the recipe being built.
 */
public class MasterCookSaxRecipeHandler extends DefaultHandler {
    private static final Logger logger = Logger.getLogger(MasterCookSaxRecipeHandler.class.getName());
    private boolean inIng;
    private boolean inStep;
    private boolean inCat;
    private List<Recipe> recipes;
    private Recipe working;


    public MasterCookSaxRecipeHandler() {
        inIng = false;
        inStep = false;
        recipes = new ArrayList<>();
        working = null;
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes atts)
            throws SAXException {
        if (localName.equals("RcpE")) {
            String value = atts.getValue("name");
            logger.debug("found a recipe " + value);
            working = new Recipe(value, new ArrayList<>(), new ArrayList<>());
        }
        if (localName.equals("IngR")) {
            String ingredient = atts.getValue("name");
            String units = atts.getValue("unit");
            String amt = atts.getValue("qty");
            // An IngR without a name adds nothing, and its text is not appended to the previous
            // ingredient. A missing qty is passed on as null, which counts as one.
            if (ingredient != null) {
                // A missing unit is passed on as an empty string.
                if(units == null) {
                    units = "";
                }
                Ingredient ing = ConvertUtil.createIngredientSafely(amt, units, ingredient);
                working.addIngredient(ing);
                inIng = true;
            }
        }

        if (localName.equals("DirT")) {
            inStep = true;
            // The step starts empty, and characters() appends its text.
            Step step = new Step("");
            working.addStep(step);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("IngR")) {
            inIng = false;
        } else if (localName.equals("DirT")) {
            inStep = false;
            working.getLastStep().setText(working.getLastStep().getText().trim());
        } else if (localName.equals("CatT")) {
            inCat = false;
        }
        else if (localName.equals("RcpE")) {
            logger.debug("added: " + working.toStringReadableTitleIngSteps());
            recipes.add(working);
            working = null;
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        String raw = new String(ch, start, length);
        String in = raw.trim();
        // Text inside IngR is added to the last ingredient's name after a space. Whitespace-only
        // chunks add nothing.
        if (inIng) {
            if (working.getLastIngredient() != null && in.length() > 0) {
                String newIng = working.getLastIngredient().getIngredient() + " " + in;
                working.getLastIngredient().setIngredient(newIng);
            }
        } else if (inStep) {
            // Step text is joined as delivered, so text split at an entity keeps its spaces; the
            // step is trimmed when DirT ends.
            // String concatenation takes the step's toString() as the existing text.
            String newStepText = working.getLastStep() + raw;
            working.getLastStep().setText(newStepText);

        }
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }
}
