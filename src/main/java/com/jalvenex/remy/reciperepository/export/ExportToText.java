/*
 * Exports a recipe as readable plain text with title, ingredients and steps. The text is either
 * returned as a string or written to a .txt file under the root directory.
 */
package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Logger;

public class ExportToText extends AbstractRecipeFileOutput implements RecipeExporter {
    private final static Logger logger = Logger.getLogger(ExportToText.class.getName());

    public ExportToText(String rootDir) {
        super(rootDir, "txt");
    }

    @Override
    protected void writeRecipe(Writer writer, Recipe recipe) {
        try {
            writer.write(recipe.toStringReadableTitleIngSteps());
        } catch (IOException re) {
            // A write failure is only logged, so visit still closes the writer and logs the output
            // path.
            logger.error("unable to write recipe: " + recipe.getName(), re);
        }
    }

    @Override
    public String exportRecipe(Recipe recipe) {
        return recipe.toStringReadableTitleIngSteps();
    }
}
