/*
 * Contract for a recipe importer: it names the type it supports, decides from an import file
 * string whether to take it, and turns a stream into one, all or a chosen recipe, or lists the
 * names available to import.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.io.InputStream;
import java.util.List;

public interface RecipeImporter
{

    public String getTypeSupportedName();

    public boolean shouldImport(String importFile);

    public Recipe convertRecipe(InputStream is);

    public List<Recipe> convertAll(InputStream is);
    
    public List<String> getPossibleNamesToImport(InputStream is);

    public Recipe convertOne(InputStream is, String optionalWhichRecipe);

}
