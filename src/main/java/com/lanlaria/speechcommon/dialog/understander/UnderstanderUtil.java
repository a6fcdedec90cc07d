/*
 * Extracts integers from text: getNumber parses one token, and the other methods split on single
 * spaces and pass each token through it.
 */
package com.lanlaria.speechcommon.dialog.understander;

public class UnderstanderUtil {

	/**
	 * Returns the first token that parses, e.g. "go to step 3 now" gives 3.
	 */
	public static int getFirstNumberInText(String text) throws NoNumberFoundException {
		String words[] = text.split(" ");
		for (String word : words) {
			try {
				return getNumber(word);
			} catch (NoNumberFoundException e) {
				// continue
			}
		}
		throw new NoNumberFoundException("cannot find any numbers in: " + text);

	}

	/**
	 * Only the final token's value survives the loop; 0 doubles as not-found, so "step 0" also
	 * throws.
	 */
	public static int getLastNumberInTextMustBeLastWord(String text) throws NoNumberFoundException {
		String[] words = text.split(" ");
		int numberFound = 0;
		for (String word : words) {
			// reset so only a number in the last word counts
			numberFound = 0;
			try {
				numberFound = getNumber(word);
			} catch (NoNumberFoundException e) {
				// do nothing just continue
			}
		}
		if (numberFound == 0) {
			throw new NoNumberFoundException("cannot find any numbers in: " + text);
		}
		return numberFound;
	}

	public static int getNumberAtEnd(String text) throws NoNumberFoundException {
		if (text.length() == 0) {
			throw new NoNumberFoundException("text is empty");
		}
		String[] tokens = text.split(" ");
		String lastToken = tokens[tokens.length - 1];
		return getNumber(lastToken);
	}

	/**
	 * Integer.parseInt accepts a leading sign, so "-2" gives -2; the NumberFormatException is kept
	 * as the cause.
	 */
	public static int getNumber(String text) throws NoNumberFoundException {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException ne) {
			throw new NoNumberFoundException("could not parse number from: " + text, ne);
		}
	}

}
