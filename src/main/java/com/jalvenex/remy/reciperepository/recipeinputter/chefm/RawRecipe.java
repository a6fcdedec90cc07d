/*
 * Pairs the raw ingredient lines, step lines and prep line of one source file with the Recipe
 * built from them. Title, portions and notes are not stored here; they are read through from the
 * Recipe's name and metadata. The lists are kept as given, so changes made by the caller show up
 * here.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.List;

public class RawRecipe {
	private String prepLine;
	private List<String> ingredients;
	private List<String> steps;
	/**
	 * Must not be null, because getTitle, getPortions and getNotes all dereference it.
	 */
	private Recipe realRecipe;
	
	public RawRecipe(List<String> ingredients, List<String> steps, String prepLine, Recipe realRecipe) {
		this.prepLine = prepLine;
		this.ingredients = ingredients;
		this.steps = steps;
		this.realRecipe = realRecipe;
	}

	public List<String> getIngredients() {
		return ingredients;
	}
	
	public String getPrepLine() {
		return prepLine;
	}

	public void setIngredients(List<String> ingredients) {
		this.ingredients = ingredients;
	}

	public List<String> getSteps() {
		return steps;
	}

	public void setSteps(List<String> steps) {
		this.steps = steps;
	}

	public String getTitle() {
		return realRecipe.getName();
	}
	
	public String getPortions() {
		return realRecipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SERVINGS);
	}
	
	public String getNotes() {
		return realRecipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.NOTES);
	}

	public Recipe getRealRecipe() {
		return realRecipe;
	}
	
}
