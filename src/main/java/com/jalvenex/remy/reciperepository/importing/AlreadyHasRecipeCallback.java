package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

/*
* Decides what to do when a recipe being added already exists.
* */
public interface AlreadyHasRecipeCallback {
    public enum WhatToDoWhenAlreadyExist { STOP, SKIP, OVERWRITE, COPY }
    WhatToDoWhenAlreadyExist whenAlreadyHave(Recipe recipeAlreadyHave, Recipe recipeTriedToAdd);

}
