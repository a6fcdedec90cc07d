/*
 * An AlreadyHasRecipeCallback that gives the answer fixed at construction and ignores both
 * recipes, for example OVERWRITE for a whole import.
 */
package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

// always gives the same answer for every existing recipe
public class DoIfHasRecipeToAll implements AlreadyHasRecipeCallback {
    private WhatToDoWhenAlreadyExist whatToDo;

    public DoIfHasRecipeToAll(WhatToDoWhenAlreadyExist whatToDo) {
        this.whatToDo = whatToDo;
    }

    @Override
    public WhatToDoWhenAlreadyExist whenAlreadyHave(Recipe recipeAlreadyHave, Recipe recipeTriedToAdd) {
        return whatToDo;
    }
}
