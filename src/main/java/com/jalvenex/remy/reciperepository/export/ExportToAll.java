/*
 * Holds a single XML exporter field and nothing else.
 */
package com.jalvenex.remy.reciperepository.export;

public class ExportToAll {

	private ExportToXml exportXml;
}
