/*
 * Declares a class with no fields or methods of its own.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

public class MacGourmetXmlImporter {
}
