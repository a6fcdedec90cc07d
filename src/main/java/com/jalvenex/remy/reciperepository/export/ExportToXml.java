/*
 * Exports a recipe as XML through RecipeToXmlOutput, either written to a .xml file under the root
 * directory or returned as a string.
 */
package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeToXmlOutput;

import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Logger;

public class ExportToXml extends AbstractRecipeFileOutput implements RecipeExporter {
    private final static Logger logger = Logger.getLogger(ExportToXml.class.getName());

    public ExportToXml(String rootDir) {
        super(rootDir, "xml");
    }

    @Override
    protected void writeRecipe(Writer writer, Recipe recipe) {
        try {
            RecipeToXmlOutput.outputRecipe(writer, recipe);
        } catch (RecipeConversionException re) {
            // Conversion errors are logged rather than thrown, so the visit carries on and closes
            // a file that may be partly written.
            logger.error("unable to write recipe: " + recipe.getName(), re);
        }

    }


    @Override
    public String exportRecipe(Recipe recipe) {
        try {
            return RecipeToXmlOutput.toXmlRecipe(recipe);
        } catch (IOException e) {
            // The IOException from string conversion is rethrown as RecipeConversionException,
            // which keeps it as the cause.
            throw new RecipeConversionException("error converting to xml", e);
        }
    }


}
