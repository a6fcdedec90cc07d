/*
 * Unchecked exception that CookingStringInterpreter throws when it can't parse amount text.
 */
package com.jalvenex.remy.util;

@SuppressWarnings("serial")
public class CantUnderstandIngredientAmountException extends RuntimeException {

	public CantUnderstandIngredientAmountException(String reason) {
		super(reason);
	}

}
