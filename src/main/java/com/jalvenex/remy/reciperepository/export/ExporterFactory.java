/*
 * Maps an export format to a new exporter bound to the given root directory. Only text, DRS XML
 * and HTML exporters are built.
 */
package com.jalvenex.remy.reciperepository.export;

import com.jalvenex.remy.reciperepository.export.html.ExportToHtml;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;

public class ExporterFactory {
	public static RecipeExporter getExporter(ExportAsEnum type, String rootDir) {
		RecipeExporter exporter;
		switch (type) {
        case TEXT:
            exporter = new ExportToText(rootDir);
            break;
		case DRSXML:
			exporter = new ExportToXml(rootDir);
			break;
		case HTML:
			exporter = new ExportToHtml(rootDir);
			break;
		default:
			// Mastercook and Living Cookbook reach this branch and fail with a
			// RecipeConversionException that names the format's display name.
			throw new RecipeConversionException("Does not support type: " + type.getUserFriendlyName());
		}
		return exporter;
	}
}
