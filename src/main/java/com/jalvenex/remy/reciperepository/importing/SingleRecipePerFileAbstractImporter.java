/*
 * Base for importers whose input stream holds exactly one recipe. Subclasses supply convertRecipe,
 * convertAll and convertOne both delegate to it, and no names are offered for choosing.
 */
package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SingleRecipePerFileAbstractImporter implements RecipeImporter
{

    @Override
    public List<Recipe> convertAll(InputStream is)
    {
        // Wraps the single parsed recipe in a fixed-size one-element list.
        return Arrays.asList(convertRecipe(is));
    }

    @Override
    public List<String> getPossibleNamesToImport(InputStream is)
    {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Recipe convertOne(InputStream is, String optionalWhichRecipe)
    {
        // optionalWhichRecipe is ignored, since the stream has only one recipe to return.
        return convertRecipe(is);
    }

}
