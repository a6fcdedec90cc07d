/*
 * Switches the app's locale at run time, either from a language code or from a recipe's language
 * metadata. Both paths go through setLocale. setLocale changes the JVM default locale and then
 * pushes the same locale into the activity's resource configuration, together with the current
 * display metrics.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.Locale;

public class LocaleUpdateUtil {
	private final static String D_LOG = LocaleUpdateUtil.class.getName();
	
	public static boolean isOverride(Context context) {
		Resources r = context.getResources();
		// parseBoolean gives true only for the text "true", ignoring case. Any other resource
		// value gives false.
		return Boolean.parseBoolean(r.getString(R.string.force_locale_of_recipe));
	}
	public static void updateLocale(Activity context, String locale) {
		Locale loc = new Locale(locale);
		setLocale(context, loc);
		
	}
	public static void updateLocaleForRecipe(Activity context, Recipe recipe) {
		// Languages other than Spanish, French and English map to the current default locale. In
		// that case setLocale simply re-applies the existing locale.
		Locale localeForRecipe = LanguageChecker.getLanguageLocale(context, recipe.getMetadata().getLanguage());
		setLocale(context, localeForRecipe);
	}

	/**
	 * Update the locale to the chosen Locale 
	 * 
	 * @param context - The current context
	 * @param locale - The updated locale
	 */
	private static void setLocale(Activity context, Locale locale)
	{
		Log.d(D_LOG, "UPDATED: SET LOCALE to " + locale);

		// set the locale for calculations, rendering, etc
		Locale.setDefault(locale);

		// Update the locale for gui
        Configuration config = context.getResources().getConfiguration();

        config.locale = locale;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Resources looked up after this call use the new locale. Text that was already fetched
        // keeps the old locale.
        context.getResources().updateConfiguration(config, metrics);

    }

	
}
