/*
 * Turns scanned text into a Recipe and hands it to RecipeExporterDirector, either returning the
 * exported text or writing it into a directory. Both public overloads go through the private
 * scanRecipe, which encodes the text as UTF-8 bytes and has one shared ScannedTextRecipeImporter
 * parse it as a single recipe.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.scanned;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.export.ExportAsEnum;
import com.jalvenex.remy.reciperepository.export.RecipeExporterDirector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * turns scanned text into a recipe and exports it in the given format
 */
public class ScanExportCoordinator {
    /**
     * One importer per coordinator, reused by every call of either public overload.
     */
    private ScannedTextRecipeImporter textScanner = new ScannedTextRecipeImporter();

    public String scanRecipe(String textFromScan, ExportAsEnum asFormat) {
        Recipe recipe = scanRecipe(textFromScan);
        final String recipeText = RecipeExporterDirector.exportRecipe(recipe, asFormat);
        return recipeText;
    }

    public void scanRecipe(String textFromScan, ExportAsEnum asFormat, String destinationDir) {
        Recipe recipe = scanRecipe(textFromScan);
        RecipeExporterDirector.exportRecipeToFile(recipe, asFormat, destinationDir);

    }

    /**
     * The name passed to convertOne is always the empty string here.
     */
    private Recipe scanRecipe(String textFromScan) {
        final InputStream inStream = toInputStream(textFromScan);
        Recipe recipe = this.textScanner.convertOne(inStream, "");
        return recipe;
    }

    /**
     * UTF-8 matches the charset that RecipeGeneralTextParser.convertRecipe decodes with, so
     * non-ASCII characters survive the round trip.
     */
    private InputStream toInputStream(String text) {
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        return stream;
    }


}
