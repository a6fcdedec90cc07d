/*
 * Holds a site's display name and its base URL for English, Spanish and French; the two-argument
 * constructor uses one URL for all three.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.util.HashMap;
import java.util.Map;

public class SupportedSite {
	private String name;
	private Map<LanguageKey, String> baseUrlPerKey;

	public SupportedSite(String name, String baseUrl) {
		this(name, baseUrl, baseUrl, baseUrl);
	}

	public SupportedSite(String name, String englishUrl, String spanishUrl, String frenchUrl) {
		super();

		this.name = name;

		baseUrlPerKey = new HashMap<LanguageKey, String>();
		baseUrlPerKey.put(LanguageKey.English, englishUrl);
		baseUrlPerKey.put(LanguageKey.Spanish, spanishUrl);
		baseUrlPerKey.put(LanguageKey.French, frenchUrl);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Without a language the English URL is returned.
	 */
	public String getBaseUrl() {
		return getBaseUrl(LanguageKey.English);
	}

	public String getBaseUrl(LanguageKey lang) {
		// Languages other than the three stored get null from the map.
		return baseUrlPerKey.get(lang);
	}

}
