/*
 * Locates one part of a page by two text markers and splits it into tokens. getSectionText and
 * getSectionTextBlob return the text from the first start marker up to the next end marker.
 * getTokens passes that text to WebImportUtil.getTokens with the tokStart and tokEnd delimiters. A
 * missing marker makes all three throw WebImportFailedException.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.reciperepository.recipeinputter.webimport.model.TextBlob;

import java.util.List;

public class RecipeSection {

	private String startText;
	private String endText;

	public RecipeSection(String startText, String endText) {
		this(startText, endText, "", "");
	}
	/**
	 * Empty for sections made with the two-argument constructor.
	 */
	protected String tokStart;
	protected String tokEnd;

	public RecipeSection(String startText, String endText, String tokStart, String tokEnd) {
		this.startText = startText;
		this.endText = endText;
		this.tokStart = tokStart;
		this.tokEnd = tokEnd;
	}

	public TextBlob getSectionTextBlob(String contents) {
		return new TextBlob(getSectionText(contents));
	}

	public String getSectionText(String contents) {
		int startI = contents.indexOf(startText);
		// The end search starts after the whole start marker, so an end marker that also occurs
		// inside the start text is not matched there. Example: start "ingredients" at index 100
		// searches from 111, and the result runs from 100 up to but not including the end marker.
		int endI = contents.indexOf(endText, (startText.length() + startI));
		if (startI == -1) {
			throw new WebImportFailedException("can't find start of " + startText);
		}
		if (endI == -1) {
			throw new WebImportFailedException("can't find end of " + endText);
		}
		String section = contents.substring(startI, endI);
		return section;
	}

	public List<String> getTokens(String contents) {
		String section = getSectionText(contents);
		List<String> tokens = WebImportUtil.getTokens(section, tokStart, tokEnd, "");
		return tokens;
	}
}
