/*
 * Enumerates supported languages, each carrying a short key, a display name and a voice name;
 * match maps free input to one of them.
 */
package com.lanlaria.speechcommon.text.language;

import java.util.ArrayList;
import java.util.List;

public enum LanguageKey {
	Spanish("es", "Espanol","ES-US"),
	English("en", "English","EN-US"),
	French("fr", "Fran\ufffdais","");

	private String voiceName;
	private String key;
	private String name;
	LanguageKey(String key, String name, String voiceName) {
		this.key = key;
		this.name = name;
		this.voiceName = voiceName;
	}

	public String getVoiceName(){
		return this.voiceName;
	}
	
	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/**
	 * Falls back to English on null or no match; otherwise the first constant in declaration order
	 * whose key and the lowercased input contain one another wins, e.g. "EN-US" gives English.
	 */
	public static LanguageKey match(String in) {
		LanguageKey keyMatched = English;
		if (in == null) {
			return keyMatched;
		}
		for (LanguageKey key : values()) {
			if (key.getKey().contains(in.toLowerCase()) || in.toLowerCase().contains(key.getKey().toLowerCase())) {
				keyMatched = key;
				break;
			}
		}
		return keyMatched;
	}

	public static List<String> getLanguageNames() {
		List<String> names = new ArrayList<String>();
		for (LanguageKey key : values()) {
			names.add(key.getName());
		}
		return names;
	}

}
