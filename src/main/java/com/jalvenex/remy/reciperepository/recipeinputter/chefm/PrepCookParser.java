/*
 * Splits a prep line into prep and cook times by word position. Periods are removed and the text
 * is split on single whitespace; words 1-2 form the prep time and words 4-5 the cook time. "Prep.
 * 15 min. Cocción 30 min." gives prep "15 min" and cook "30 min".
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

public class PrepCookParser {
	public static String[] parseForPrepAndCook(String text) {
		String prepTime = null;
		String cookTime = null;
		String timeSplit[] = text.replaceAll("\\.", "").split("\\s");
		if (timeSplit.length > 2) {
			prepTime = timeSplit[1].trim();
			if (prepTime.length() > 0) {
				prepTime += " ";
			}
			prepTime += timeSplit[2].trim();
		}

		if (timeSplit.length > 5) {
			cookTime = timeSplit[4].trim();
			if (cookTime.length() > 0) {
				cookTime += " ";
			}
			cookTime += timeSplit[5].trim();
		}
		
		return new String[] { prepTime, cookTime };
	}
}
