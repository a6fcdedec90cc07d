/*
 * Turns downloaded text into a Recipe. For text flagged as XML, FindRecipeXmlAmongText cuts the
 * recipe XML out and XmlRecipeConverter parses it; for other text, null is returned.
 */
package com.jalvenex.drs.recipeio.web;

import android.util.Log;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.FindRecipeXmlAmongText;
import com.jalvenex.remy.reciperepository.recipeinputter.XmlRecipeConverter;

import java.io.InputStream;
import java.io.StringBufferInputStream;

public class RecipeImportExtractor {
	private static final String D_LOG = RecipeImportExtractor.class.getName();

	public static Recipe extractRecipe(String retrievedText, boolean isXmlIn) {

		Log.d(D_LOG, "isXml " + isXmlIn + " " + retrievedText);
		Recipe r = null;
		// retrievedText must not be null here, yet WebGetter returns null when a download fails.
		Log.d(D_LOG, "extracting recipe from a string of size: " + retrievedText.length()
				+ " xml? " + isXmlIn);

		if (isXmlIn) {
			String xml1 = FindRecipeXmlAmongText.findXmlString(retrievedText);
			Log.d(D_LOG, "extracting with this: " + xml1);
			XmlRecipeConverter xml = new XmlRecipeConverter();
			// The extracted string is wrapped as a stream because convertRecipe reads from an
			// InputStream.
			InputStream in = new StringBufferInputStream(xml1);
			r = xml.convertRecipe(in);
		} else {
			// html import is not supported, no recipe is returned
			Log.d(D_LOG, "importing from the html");

		}

		return r;

	}

}
