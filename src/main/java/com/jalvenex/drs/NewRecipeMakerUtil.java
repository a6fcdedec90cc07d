/*
 * Builds a new Recipe for the given name and language. It records the name and a freshly generated
 * global id in the metadata. It then adds two new steps and two new ingredients, and finally
 * records the language in the metadata.
 */
package com.jalvenex.drs;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.GidGenerator;

public class NewRecipeMakerUtil {

	public static Recipe makeNewRecipe(String recipeName, LanguageKey langKey) {
		Recipe newRecipe = new Recipe();
		newRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NAME, recipeName);

		newRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID, GidGenerator.genGUID());
		
		newRecipe.addNewStep();
		newRecipe.addNewStep();
		newRecipe.insertNewIngredient();
		newRecipe.insertNewIngredient();
		
		newRecipe.getMetadata().addLanguage(langKey);
		
		return newRecipe;
	}

}
