/*
 * Names the asset folders that hold bundled recipes and lists their contents through the app's
 * AssetManager.
 */
package com.jalvenex.drs.recipeio.file;

import android.content.Context;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.io.File;
import java.io.IOException;

public class AssetFileDirectories {
	public static String RECIPES = "recipes";
	public static String RECIPES_sp = RECIPES + File.separator + "es";
	public static String RECIPES_fr = RECIPES + File.separator + "fr";

	/**
	 * dir is relative to the assets root, for example "recipes".
	 */
	public static String[] getAssetsInDir(Context context, String dir) throws IOException {
		String assets[] = context.getAssets().list(dir);
		return assets;
	}

	/**
	 * Spanish maps to recipes/es; any other language, or null, gets the base recipes folder.
	 */
	public static String getDirForLanguage(LanguageKey language) {
		String dir = AssetFileDirectories.RECIPES;
		if ( (language != null) && (language.equals(LanguageKey.Spanish)) ) {
			dir = AssetFileDirectories.RECIPES_sp;
		}
		return dir;
	}

}
