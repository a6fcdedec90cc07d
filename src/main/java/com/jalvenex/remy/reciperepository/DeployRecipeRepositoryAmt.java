/*
 * Supplies howMany recipes for loading into a repository. Each recipe is a freshly built blueberry
 * muffin recipe whose metadata gets a NAME entry of "TestRecipe_" followed by its index. Because
 * getBlue builds new lists and a new Recipe on every call, no two entries share objects, so
 * changing one leaves the others untouched.
 */
package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.util.CookingUnits;

import java.util.ArrayList;
import java.util.List;

import javax.measure.Measure;

import org.apache.log4j.Logger;

/**
 * Supplies a given number of renamed copies of a test recipe.
 */
public class DeployRecipeRepositoryAmt extends DeploySetOfRecipes
{
  private static final Logger logger = Logger.getLogger(DeployRecipeRepositoryAmt.class.getName());
  /**
   * The only constructor overwrites this, so the default of 100 is never used.
   */
  private int howMany = 100;

  public DeployRecipeRepositoryAmt(int howMany)
  {
    this.howMany = howMany;
  }

  @Override
  public List<Recipe> getRecipies()
  {
    List<Recipe> recipes = new ArrayList<>();
    // A zero or negative count yields an empty list; for example, a count of 3 gives TestRecipe_0
    // through TestRecipe_2.
    for (int i = 0; i < howMany; i++)
    {
      String recipeName = "TestRecipe_" + i;
      recipes.add(getTestRecipe(recipeName));
    }
    return recipes;
  }
  
  private Recipe getTestRecipe(String name)
  {
    Recipe recipe = getBlue();
    // The NAME entry is added to the metadata of a recipe that was constructed with the name
    // "Blueberry Muffins".
    recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NAME, name);
    return recipe;
  }


  /**
   * Builds seven ingredients measured in CookingUnits cups and teaspoons and eight step texts, all
   * in new lists on each call.
   */
  private Recipe getBlue()
  {
    List<Ingredient> ingredients = new ArrayList<>();
    addI(ingredients, new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "flour"));
    addI(ingredients, new Ingredient(Measure.valueOf(0.5, CookingUnits.CUP), "sugar"));
    addI(ingredients, new Ingredient(Measure.valueOf(1.0, CookingUnits.TEASPOON), "salt"));
    addI(ingredients, new Ingredient(Measure.valueOf(2.0, CookingUnits.TEASPOON), "baking powder"));
    addI(ingredients, new Ingredient(Measure.valueOf(0.75, CookingUnits.CUP), "milk"));
    addI(ingredients, new Ingredient(Measure.valueOf(0.25, CookingUnits.CUP), "oil"));
    addI(ingredients, new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "frozen blueberries"));
    List<Step> steps = new ArrayList<>();
    addS(steps, "Preheat oven to 400.");
    addS(steps, "Place muffin cups in a muffin pan.");
    addS(steps, "Combine flour, sugar, salt, and baking powder together in a mixing bowl.");
    addS(steps, "Add milk and oil.");
    addS(steps, "Mix the ingredients in the mixing bowl.");
    addS(steps, "Fold in blueberries.");
    addS(steps, "Pour into baking cups.");
    addS(steps, "Bake for 25-30 minutes.");
    Recipe recipe = new Recipe("Blueberry Muffins", steps, ingredients);
    return recipe;
  }

}
