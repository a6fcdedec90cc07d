package com.jalvenex.remy.reciperepository.recipeinputter.scanned;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * builds a recipe from partial info
 */
public class ImageAnalysisRecipeBuilder {
    /**
     * Logger for debug output of the text passed to addText.
     */
    private static final Logger logger = Logger.getLogger(ImageAnalysisRecipeBuilder.class.getName());

    private List<String> adds;
    /**
     * add the recipe, from the ocr of the recipe. currently does nothing.
     *
     * @param recipeToAdd
     */
    public void addRecipe(Recipe recipeToAdd) {
    }

    /**
     * add more text so that it can be built into a recipe. currently the text is only logged.
     *
     * @param text
     */
    public void addText(String text) {
        // The text is only logged at debug level. Nothing is kept, so nothing builds up between
        // calls.
        logger.debug(text);
    }
}
