package com.jalvenex.remy.reciperepository.recipeinputter.scanned;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * combines ocr text into a real recipe
 */
public class TextStitcher {
    private static final Logger logger = Logger.getLogger(TextStitcher.class.getName());

    private List<String> adds;
    private String resultText = "";
    /**
     * add the recipe, from the ocr of the recipe. currently does nothing.
     *
     * @param recipeToAdd
     */
    public void addRecipe(Recipe recipeToAdd) {
    }

    /**
     * add more text; it is appended to the texts passed before.
     *
     * @param text
     */
    public void addText(String text) {
        logger.debug(text);

        // Texts are joined with no separator. Callers must include their own spaces or line
        // breaks, or words run together.
        this.resultText = this.resultText + text;
        boolean same = false;
        while (same) {
        }
    }

    /**
     * Returns everything added so far, or an empty string if nothing has been added.
     */
    public String getResultText() {
        return this.resultText;
    }
}
