/*
 * Adapts the plain-text parser to the RecipeImporter interface for text that came from a scan.
 * Each method forwards its arguments unchanged to one RecipeGeneralTextParser and returns its
 * result, so scanned text is grouped, named and filtered by extension exactly as plain text files
 * are, and the importer reports "text" as its type.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.scanned;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.text.RecipeGeneralTextParser;

import java.io.InputStream;
import java.util.List;

public class ScannedTextRecipeImporter implements RecipeImporter {
    private RecipeGeneralTextParser parser = new RecipeGeneralTextParser();
    @Override
    public List<Recipe> convertAll(InputStream stream) {
        return parser.convertAll(stream);
    }

    @Override
    public Recipe convertOne(InputStream stream, String name) {
        return parser.convertOne( stream,  name);
    }

    @Override
    public Recipe convertRecipe(InputStream stream) {
        return parser.convertRecipe( stream);
    }

    @Override
    public List<String> getPossibleNamesToImport(InputStream stream) {
        return parser.getPossibleNamesToImport(stream);
    }

    @Override
    public String getTypeSupportedName() {
        return parser.getTypeSupportedName();
    }

    @Override
    public boolean shouldImport(String extension) {
        // Accepts any extension containing "txt" or "text", as the wrapped parser does.
        return parser.shouldImport(extension);
    }
}
