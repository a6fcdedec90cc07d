/*
 * Unchecked exception that carries only a reason message.
 */
package com.jalvenex.remy.commonobjects.recipe;

public class RecipeModelException extends RuntimeException{
    
    public RecipeModelException(String reason){
        super(reason);
    }

}
