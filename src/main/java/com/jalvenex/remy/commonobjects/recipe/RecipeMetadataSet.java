/*
 * Stores recipe metadata as string pairs keyed by enum constant names, with helpers for booleans,
 * language keys and comma-delimited sets. The no-argument constructor seeds an empty description,
 * a placeholder name, the creation date and a fresh global id. The varargs constructor assigns
 * values by position instead. Readers return null for missing keys, and has() treats empty strings
 * as missing.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.reciperepository.GidGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RecipeMetadataSet {

	private static final String DELIM = ",";
	public static final String NO_VALUE = "no value";

	/**
	 * Constant names, via toString(), are the map keys. Declaration order decides which value the
	 * varargs constructor gives each type, so inserting or reordering constants shifts stored
	 * data.
	 */
	public static enum METADATA_TYPES {
		NAME, SOURCE, DESCRIPTION, GLOBAL_ID, DATE_CREATED, TAGS, DATE_EDITED, DATE_COOKED, DATE_VIEWED, DATABASE_ID, READ_ONLY, PICTURE, NOTES, SERVINGS, SERVINGS_UNIT, SUB_TITLE, PREP_TIME, COOK_TIME, TOTAL_TIME, AUTHOR, AUTHOR_LINK, LANG, STAR, MAX1, MAX2, MIN1, MIN2, MODE1, MODE2, OVER1, OVER2, PROBE_NAME1, PROBE_NAME2, FOOD_TYPE1, FOOD_TYPE2, HISTORY_1, HISTORY_2, PICTURE_SET, MAX_SET, MIN_SET, MODE_SET, OVER_SET, PROBE_NAME_SET, HISTORY_SET
	}

	/**
	 * Arbitrary keys can also enter through add(String, String), so entries outside the enum may
	 * exist.
	 */
	private Map<String, String> metadata = new HashMap<String, String>();

	/**
	 * DESCRIPTION is seeded as an empty string, which has() still reports as absent.
	 */
	public RecipeMetadataSet() {
		metadata.put(METADATA_TYPES.DESCRIPTION.toString(), "");
		metadata.put(METADATA_TYPES.NAME.toString(), NO_VALUE);
		metadata.put(METADATA_TYPES.DATE_CREATED.toString(), new Date().toLocaleString());
		setGlobalId();
	}

	public String getDatabaseId() {
		return get(METADATA_TYPES.DATABASE_ID.toString());
	}

	/**
	 * Each call replaces any existing id with a newly generated one.
	 */
	public void setGlobalId() {
		metadata.put(METADATA_TYPES.GLOBAL_ID.toString(), GidGenerator.genGUID());
	}

	/**
	 * Value i goes to the i-th type, so ("Soup", "book") sets NAME and SOURCE. More values than
	 * types throws ArrayIndexOutOfBoundsException. The defaults of the no-argument constructor are
	 * not applied here.
	 */
	public RecipeMetadataSet(String... values) {
		METADATA_TYPES[] typesArray = METADATA_TYPES.values();
		for (int i = 0; i < values.length; i++) {
			METADATA_TYPES thisType = typesArray[i];
			metadata.put(thisType.toString(), values[i]);
		}
		// This runs after the loop, so a fourth value, which lands on GLOBAL_ID, is overwritten
		// with a new id.
		setGlobalId();
	}

	public String get(String name) {
		return metadata.get(name);
	}

	public String get(METADATA_TYPES name) {
		return metadata.get(name.toString());
	}

	public boolean getBoolean(METADATA_TYPES name) {
		String metaString = get(name.toString());
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing or other value
		// reads as false.
		boolean value = Boolean.parseBoolean(metaString);
		return value;
	}

	public String add(METADATA_TYPES type, String value) {
		// Returns the previous value for the key, or null if there was none.
		return metadata.put(type.toString(), value);
	}

	public String addBoolean(METADATA_TYPES type, boolean value) {
		String booleanString = Boolean.toString(value);
		return add(type, booleanString);
	}

	public String addLanguage(LanguageKey lang) {
		// A null language stores nothing and returns null.
		return lang == null ? null : add(METADATA_TYPES.LANG, lang.getKey());
	}

	public LanguageKey getLanguage() {
		return LanguageKey.match(get(METADATA_TYPES.LANG));
	}

	public String add(String name, String value) {
		return metadata.put(name, value);
	}

	public Map<String, String> getMetadata() {
		// This is the live map, so changes made through it change this set.
		return metadata;
	}

	public boolean has(METADATA_TYPES type) {
		String data = get(type);
		return data != null && data.length() > 0;
	}

	/**
	 * Stops at the first missing type. An empty argument list returns true.
	 */
	public boolean has(METADATA_TYPES... types) {
		boolean has = true;
		for (METADATA_TYPES typeToCheck : types) {
			if (!has(typeToCheck)) {
				has = false;
				break;
			}
		}
		return has;
	}

	/**
	 * A missing or empty value gives an empty set. Duplicates collapse in first-seen order, and an
	 * item containing a comma is split into two. Each item is kept without its surrounding spaces.
	 */
	public Set<String> getDelimetedSet(METADATA_TYPES type) {
		Set<String> delimitedSet = new LinkedHashSet<String>();
		if (has(type)) {
			String[] splits = get(type).split(DELIM);
			for (String sp : splits) {
				delimitedSet.add(sp.trim());
			}
		}
		return delimitedSet;
	}

	/**
	 * Adds delimited set to the end. Creates it if does not exist already.
	 * 
	 * @param type
	 * @param add
	 */
	public void addToSet(METADATA_TYPES type, String add) {
		// A missing or empty value is replaced outright. Otherwise the new item is appended, so
		// "soup" plus "vegan" gives "soup,vegan". An added item containing a comma reads back as
		// several items.
		if (has(type)) {
			String all = get(type);
			all = all + DELIM + add;
			add(type, all);
		} else {
			add(type, add);
		}
	}

	@Override
	public String toString() {
		// Entries are joined without any separator, in HashMap iteration order.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : metadata.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
		}
		return sb.toString();
	}

	public String toNewLineString() {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : metadata.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Builds three lines: name, source and global id. A missing source or id becomes a placeholder
	 * word, but a missing name is appended as the text "null".
	 */
	public String toReducedString() {
		StringBuffer sb = new StringBuffer();
		sb.append(get(METADATA_TYPES.NAME));
		sb.append("\n");
		if (get(METADATA_TYPES.SOURCE) == null) {
			sb.append("UnknownSource");
			sb.append("\n");
		} else {
			sb.append(get(METADATA_TYPES.SOURCE));
			sb.append("\n");
		}
		if (get(METADATA_TYPES.GLOBAL_ID) == null) {
			sb.append("UnknownGID");
			sb.append("\n");
		} else {
			sb.append(get(METADATA_TYPES.GLOBAL_ID));
			sb.append("\n");
		}
		return sb.toString();
	}
}
