package com.jalvenex.remy.reciperepository;

import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;

/**
 * Start up method for initiating a recipe repository from a directory of
 * recipe files, skipping recipes it already has.
 *
 */
public class RecipeRepositoryInitializer
{

  /**
   * A single DoIfHasRecipeToAll set to SKIP applies the same decision to every file in the
   * directory.
   */
  public static void initializeFromDir(String dirWithRecipeFiles, RecipeRepository repo)
  {
    DoIfHasRecipeToAll doIf = new DoIfHasRecipeToAll(AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.SKIP);
    ImportAllInDir.importAllInDir(dirWithRecipeFiles, repo, doIf);
  }

}
