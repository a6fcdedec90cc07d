/*
 * Page kinds that a WebImport reports, as a set, from getPageType for a source URL.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

public enum PageTypeEnum {
	NOT_SUPPORTED, SINGLE, MULIPLE, CONTINUING, USER_PAGE
}
