/*
 * Downloads recipeindex.xml from the base site, extracts the list XML from the page and converts
 * it into a map through RecipeListImport. RecipeListGetterThread treats the map's keys as recipe
 * titles.
 */
package com.jalvenex.drs.recipeio.web;

import android.content.Context;
import android.util.Log;

import com.jalvenex.remy.reciperepository.recipeinputter.FindRecipeXmlAmongText;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeListImport;

import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.Map;

public class RecipeListGetter {

	private static final String LIST_FILE_NAME = "recipeindex.xml";
	private static final String D_LOG = RecipeListGetter.class.getName();

	public static Map<String, String> getRecipeList(Context context) {
		Log.d(D_LOG, "getting recipe list");
		RecipeListImport converter = new RecipeListImport();

		// from main site
		String site = WebGetter.getSiteContents(context, LIST_FILE_NAME);
		// This fallback is parsed when findXmlStringList throws, so a failed extraction yields
		// whatever the converter makes of an empty recipe element instead of an exception.
		String xml = "<recipe></recipe>";
		try {
			xml = FindRecipeXmlAmongText.findXmlStringList(site);
		} catch (Exception ex) {
			
			Log.e(D_LOG, "error getting list", ex);
		}
		Log.d(D_LOG, "cut it down to : " + xml);
		InputStream in = new StringBufferInputStream(xml);

		Map<String, String> recipeList = converter.convertRecipeList(in);
		return recipeList;

	}

}
