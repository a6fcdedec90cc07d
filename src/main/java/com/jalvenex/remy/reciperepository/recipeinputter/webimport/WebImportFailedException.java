/*
 * Unchecked failure that importers throw when a page lacks the text they expect; callers catch it
 * to fall back.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

public class WebImportFailedException extends RuntimeException{

	public WebImportFailedException(String reason) {
		super(reason);
	}
}
