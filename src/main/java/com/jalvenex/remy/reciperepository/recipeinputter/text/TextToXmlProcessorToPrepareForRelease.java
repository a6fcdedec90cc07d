package com.jalvenex.remy.reciperepository.recipeinputter.text;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

/**
 *  prepares a recipe for release: sets its source and marks it read only.
 */
public class TextToXmlProcessorToPrepareForRelease {
    /**
     * Only sets metadata on the given recipe. Nothing is written out.
     */
    public void writeRecipe(Recipe recipe) {
        recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, "Chef Dana Cole");
        recipe.getMetadata().addBoolean(RecipeMetadataSet.METADATA_TYPES.READ_ONLY, true);
    }
}
