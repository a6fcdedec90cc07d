/*
 * Turns ingredient amount text into numbers. convertStringTwo first tries the whole input as one
 * fraction character. Failing that, it splits a digit-dash-digit range into two halves, or else
 * parses a single amount. Each non-range piece goes through convertNonDashedString, which adds at
 * most two space-separated tokens. Each token goes through interpretString, which chooses between
 * a fraction character, a slash fraction, a word or a plain decimal. Unparseable text surfaces as
 * CantUnderstandIngredientAmountException.
 */
package com.jalvenex.remy.util;

import com.jalvenex.remy.understander.DecimalToFractionStringMaker;

import org.apache.log4j.Logger;

public class CookingStringInterpreter {
	private static final Logger logger = Logger.getLogger(CookingStringInterpreter.class.getName());

	/** attempts to find a decimal equivalent for the fraction character */
	public static double isFractionCharacter(String word) {
		logger.debug("word: " + word);
		// Exact matches cover the single character and the two-character sequences. The HTML
		// entity is matched anywhere in the word, so "1&frac14;" also gives .25.
		if (word.equals("\u00bC") || word.contains("&frac14;") || word.equals("\u00ac\u00ba")) {
			return .25;
		} else if (word.equals("\u00bd") || word.contains("&frac12;") || word.equals("\u00ac?")
				|| word.equals("\u00ac\u03A9")) {
			return .5;
		} else if (word.equals("\u00be") || word.contains("&frac34;")) {
			return .75;
		}
		// 0.0 doubles as the "not a fraction" answer; callers test for a result above zero.
		return 0.0;
	}

	public static VariableCookingAmount convertStringTwo(String input) {
		double fractionCharater = isFractionCharacter(input);
		VariableCookingAmount amt;
		if (fractionCharater > 0) {
			amt = new VariableCookingAmount(fractionCharater);
		} else {

			// Digit, anything, dash, digit: "2-3" counts as a range, while "-3" and "2-" do not.
			String numberDashNumberPattern = "[0-9].*\\-[0-9].*";
			if (input.matches(numberDashNumberPattern)) {
				String[] ranges = input.split("\\-");
				double[] ranged = new double[2];
				if (ranges.length > 1) {
					ranged[0] = convertNonDashedString(ranges[0]);
					ranged[1] = convertNonDashedString(ranges[1]);
					// This is checked only after both halves convert, so "1-2-3" parses "1" and
					// "2" and then throws here.
					if (ranges.length > 2) {
						throw new CantUnderstandIngredientAmountException(
								"can't understand a dashed amt, there was more than one dash!");
					}
				} else {
					throw new CantUnderstandIngredientAmountException("can't understand a dashed amt");
				}

				// e.g. "2-3" becomes amount 2.0 with upper amount 3.0.
				amt = new VariableCookingAmount(ranged[0], ranged[1]);
			} else {
				double tmp = convertNonDashedString(input);
				amt = new VariableCookingAmount(tmp);
			}
		}
		return amt;
	}

	/**
	 * Keeps only the lower amount: "2-3" gives 2.0 and the upper bound is dropped.
	 */
	public static double convertString(String input) {
		return convertStringTwo(input).getAmount();
	}

	private static double convertNonDashedString(String input) {
		String numberDashNumberPattern = "[0-9].*\\-[0-9].*";
		if (input.matches(numberDashNumberPattern)) {
			throw new CantUnderstandIngredientAmountException("can't understand a dashed amt");
		}
		double firstDecimal;
		// Empty input leaves one empty token, which Double.valueOf rejects, so it ends as the
		// exception below.
		String[] tokens = normalizeInput(input).split(" ");
		try {
			firstDecimal = interpretString(tokens[0]);
		} catch (Exception e) {
			throw new CantUnderstandIngredientAmountException("can't convert input: " + input
					+ " to suitable cooking units");
		}
		double finalDecimal = firstDecimal;

		// Only the second token is tried, and a failure there is swallowed, so the first value
		// stands alone; any third token is ignored.
		if (tokens.length > 1) {
			try {
				String secondString = tokens[1];
				double secondDecimal = interpretString(secondString);
				finalDecimal = firstDecimal + secondDecimal;
			} catch (Exception e) {
			}

		}
		return finalDecimal;
	}

	private static double interpretString(String secondString) {
		double finalDecimal;
		double fractionCharacter = isFractionCharacter(secondString);
		if (fractionCharacter > 0) {
			finalDecimal = fractionCharacter;
		} else if (secondString.contains("/")) {
			finalDecimal = DecimalToFractionStringMaker.getDecimalValueForFraction(secondString);
		} else if (inMatch(secondString)) {
			// Dashes are removed before the word lookup, e.g. "twenty-one" is passed as
			// "twentyone".
			String noDashses = secondString.replace("-", "");
			finalDecimal = DecimalToFractionStringMaker.getDecimalValue(noDashses);
		} else {
			finalDecimal = Double.valueOf(secondString);
		}
		return finalDecimal;
	}

	public static boolean inMatch(String in) {
		// matches needs the whole string to fit, so this is true only when the text ends in a
		// lowercase letter, e.g. "two" or "2cups" but not "2" or "Two!".
		return in.matches(".*[a-z]+");
	}

	private static String normalizeInput(String input) {
		String transformedInput = input;
		// replaceAll takes a regex, and every space followed by "and" is removed before the trim,
		// e.g. "1 and 1/2" becomes "1 1/2".
		String andAndTrim = transformedInput.replaceAll(" and", "").trim();
		return andAndTrim;
	}

	private static String normalizeForNumericalTextInput(String input) {
		input = normalizeInput(input);
		String noNews = input.replaceAll("[a-zA-Z]", "").trim();
		return noNews;
	}

}
