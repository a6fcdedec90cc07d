/*
 * Unchecked exception for recipe conversion failures; ConvertFromText.parseQuantity throws it for
 * an amount it cannot read.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

public class RecipeConversionException extends RuntimeException
{

    public RecipeConversionException(String reason, Throwable why)
    {
        super(reason, why);
    }
    
    public RecipeConversionException(String reason)
    {
        super(reason);
    }

}
