/*
 * In-memory repository backed by an ArrayList. saveRecipe appends, and lookups scan the list by
 * name, ignoring case, or by sameIds. outputRecipes hands every stored recipe to a single
 * ExportToXmlJava for the given directory.
 */
package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.export.ExportToXmlJava;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RecipeHolder implements RecipeRepository
{
  private static final Logger logger = Logger.getLogger(RecipeHolder.class.getName());
  /**
   * getRecipies returns this list itself, so changes a caller makes to it change the holder's
   * contents.
   */
  private List<Recipe> recipes;

  public RecipeHolder()
  {
    recipes = new ArrayList<>();
  }

  @Override
  public void deleteRecipe(Recipe recipe)
  {
    return;
  }

  @Override
  public Map<Long, RecipeMetadataSet> getAllMetadataSets()
  {
    return null;
  }

  @Override
  public Recipe getRecipe(long uniqueId)
  {
    return null;
  }

  @Override
  public Recipe getRecipe(String name)
  {
    // The loop does not break, so with duplicate names the last match wins; a null name throws
    // NullPointerException at toLowerCase.
    Recipe found = null;
    for (Recipe recipes : this.recipes )
      if (recipes.getName().toLowerCase().equals(name.toLowerCase()))
        found = recipes;
    return found;
  }

  @Override
  public List<Recipe> getRecipies()
  {
    return recipes;
  }

  @Override
  public long saveRecipe(Recipe recipe)
  {
    // No duplicate check is made, so the same recipe can be stored more than once.
    recipes.add(recipe);
    return 0;
  }

  @Override
  public void visitRecipes(RecipeVisitor visitor)
  {
    // TODO: fill
  }

  @Override public boolean hasRecipe(Recipe recipe)
  {
    boolean has = false;
    for (Recipe recipeIn : recipes)
    {
      // Stops at the first recipe whose ids match.
      if (recipeIn.sameIds(recipe))
      {
        has = true;
        break;
      }
    }
    return has;
  }

  @Override
  public boolean hasRecipe(String name)
  { return getRecipe(name) != null;
  }

  @Override
  public void deleteAllRecipes()
  {
    logger.warn("can't delete all in this");
  }

  
  public void outputRecipes(String toDir)
  {
    // A single exporter is reused for every recipe written to toDir.
    ExportToXmlJava ex = new ExportToXmlJava(toDir);
    for (Recipe recipe : getRecipies())
      ex.visit(recipe);
  }

  @Override
  public Map<Long, RecipeMetadataSet> getAllMetadataSetsWithCategory(
      String category)
  {
    return null;
  }

}
