package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.importing.SingleRecipePerFileAbstractImporter;

import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * get text from a word doc to save it as a recipe
 */
public class WordDocTextParser extends SingleRecipePerFileAbstractImporter {
    private RecipeGeneralTextParser parser = new RecipeGeneralTextParser();
    /**
     * reads the text of the stream and builds the recipe from it as plain text.
     *
     * @param stream the stream containing the recipe
     * @return
     */
    @Override
    public Recipe convertRecipe(InputStream stream) {
        String text = getText(stream);

        return parser.convertRecipe(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The whole text of the stream, read as UTF-8.
     */
    private String getText(InputStream stream) {
        try {
            return FileUtil.getContentsOfReaderUtf8(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new RecipeConversionException("can't read the text", e);
        }
    }

    /**
     * gets a name corresponding to the type of recipe supported, like
     * "website", or "wprm","text" etc.
     *
     * @return
     */
    @Override
    public String getTypeSupportedName() {
        return "wordtext";
    }

    /**
     * decides if this recipe is likely to contain a recipe that can be imported.
     * always false for this type.
     *
     * @param extension
     * @return
     */
    @Override
    public boolean shouldImport(String extension) {
        // Rejects every extension, so this importer is never chosen by file extension.
        return false;
    }
}
