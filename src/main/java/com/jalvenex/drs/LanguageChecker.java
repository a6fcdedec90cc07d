/*
 * Converts between the device's default Locale and LanguageKey values. getCurrentLanguage matches
 * the default locale's language code to a key. getLanguageLocale goes the other way for Spanish,
 * French and English, and for any other key it logs a warning and returns the current default
 * locale.
 */
package com.jalvenex.drs;

import android.content.Context;
import android.util.Log;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.util.Locale;

public class LanguageChecker{

	private final static String D_LOG = LanguageChecker.class.getName();

	public static LanguageKey getCurrentLanguage(Context context) {
		LanguageKey currentLanguage;
		Locale target = getCurrentLanguageLocale(context);
		currentLanguage = LanguageKey.match(target.getLanguage());
		return currentLanguage;
	}
	public static Locale getLanguageLocale(Context context, LanguageKey currentLanguageKey) {
		
		Locale currentDefault = Locale.getDefault();
		Locale target;
		switch(currentLanguageKey) {
		case Spanish:
			// Locale has no Spanish constant, so the locale is built from the language code "es".
			target = new Locale("es");
			break;
		case French:
			target = Locale.FRENCH;
			break;
		case English:
			target = Locale.ENGLISH;
			break;
		default:
			Log.w(D_LOG, "DEFAULT LOCALE SELECTED");
			target = Locale.getDefault();
			break;
		}
		return target;
		
	}
	public static Locale getCurrentLanguageLocale(Context context) {
		Locale target;
		
		target = Locale.getDefault();
		
		return target;
	}
}
