/*
 * Static string helpers for file extensions, capitalization, HTML entity cleanup in ingredient
 * lines, and picking a site name out of a URL.
 */
package com.jalvenex.remy.util;

import java.io.File;
import java.util.Set;

public class StringUtil {

	public static String getExtension(File file, String defautIfNoExtension) {
		return getExtension(file.getName(), defautIfNoExtension);
	}

	public static String uncapitalize(String str) {
		int strLen;
		// null and empty strings come back unchanged; otherwise only the first character is
		// lowered.
		if (str == null || (strLen = str.length()) == 0) {
			return str;
		}
		return new StringBuffer(strLen).append(Character.toLowerCase(str.charAt(0))).append(str.substring(1))
				.toString();
	}

	public static String capitalize(String s) {
		if (s != null && s.length() != 0) {
			char[] chars = s.toCharArray();
			chars[0] = Character.toUpperCase(chars[0]);
			s = new String(chars);
		}
		return s;
	}

	public static String capitalizeEachWord(String word, Set<String> unless) {
		StringBuilder sb = new StringBuilder();
		// Splits on single whitespace characters, so runs of spaces give empty words that survive
		// as extra spaces; e.g. "THE CAT" with unless {"the"} gives "the Cat".
		String[] split = word.split("\\s");
		for (int i = 0; i < split.length; i++) {
			if (unless.contains(split[i].toLowerCase())) {
				sb.append(split[i].toLowerCase());
			} else {
				sb.append(StringUtil.capitalize(split[i].toLowerCase()));
			}

			sb.append(" ");
		}
		return sb.toString().trim();
	}

	public static String removeSpaceQuote(String ingLine) {
		// The &nbsp; entity becomes a space and &middot; is dropped; other entities stay.
		return ingLine.replaceAll("\\&nbsp;", " ").replaceAll("\\&middot;", "");
	}

	// given http://www.allrecipes.com will return allrecipes
	public static String extractMainUrlName(String site) {
		String s = null;

		int firstDot = site.indexOf('.');
		if (firstDot >= 0) {
			int dotAfter = site.indexOf('.', firstDot + 1);
			if (dotAfter >= 0) {
				s = site.substring(firstDot + 1, dotAfter);
			}
		}
		// null when there are fewer than two dots, e.g. "allrecipes.com".
		return s;
	}

	// returns the lower-cased text from the last dot on (dot included),
	// or the default when there is no dot
	public static String getExtension(final String filename, String defautIfNoExtension) {
		final int dotIndex = filename.lastIndexOf(".");

		String fileExt;
		if (dotIndex < 0) {
			fileExt = defautIfNoExtension;
		} else {
			fileExt = filename.substring(dotIndex).toLowerCase();
		}

		return fileExt;
	}

}
