/*
 * Holds a fixed vocabulary and answers whether a word, a word pair, a word array or a list of Word
 * objects hits it. Lookups are exact and case-sensitive set membership. The Word-list path can
 * fall back to a TextComparer, which matches each input Word against Word copies of the vocabulary
 * built in the constructor. Both sets are filled together in the constructor. getWords hands out
 * the live set rather than a copy.
 */
package com.lanlaria.speechcommon.text.process;

import com.lanlaria.speechcommon.text.objects.Word;
import com.lanlaria.speechcommon.text.process.compare.TextComparer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Simple class that finds words.
 * 
 * 
 */
public class WordDictionary {

	/**
	 * Used for exact lookups. It keeps insertion order, and duplicate constructor arguments
	 * collapse into one entry.
	 */
	private Set<String> words = new LinkedHashSet<String>();

	/**
	 * Same entries as words, as Word objects, so a comparer such as SoundexRunner can cache
	 * encodings on them across calls.
	 */
	private Set<Word> wordsAsWords = new LinkedHashSet<Word>();

	private List<String> twoWordSequenceWords;

	public WordDictionary(final String... wordsIn) {
		// Defaults the two-word list to a new empty list.
		this(new ArrayList<String>(), wordsIn);
	}

	public WordDictionary(final List<String> twoWordSequenceWords, final String... wordsIn) {
		for (String word : wordsIn) {
			this.words.add(word);
			this.wordsAsWords.add(new Word(word));
		}

		this.twoWordSequenceWords = twoWordSequenceWords;
	}

	public Set<String> getWords() {
		return words;
	}

	public boolean isWordIn(final String word) {
		return this.words.contains(word);
	}

	/**
	 * Checks each word on its own; neither their order nor their adjacency is tested.
	 */
	public boolean isWordPairIn(final String word1, final String word2) {
		return isWordIn(word1) && isWordIn(word2);
	}

	/**
	 * Returns true on the first element that is present; an empty array gives false.
	 */
	public boolean isIn(final String[] wordsIn) {

		boolean wordIn = false;
		for (String word : wordsIn) {
			if (isWordIn(word)) {
				wordIn = true;
				break;
			}
 
		}

		return wordIn;
	}

	public boolean isIn(final List<Word> wordsIn) {

		return isIn(wordsIn, null);
	}

	/**
	 * All inputs get the exact check first. Only if none matches and compare is non-null does the
	 * comparer pass run, so a null comparer means exact matching only.
	 */
	public boolean isIn(final List<Word> wordsIn, final TextComparer compare) {

		boolean wordIn = false;
		for (final Word word : wordsIn) {
			if (isWordIn(word.getWord())) {
				wordIn = true;
				break;
			}

		}

		if (!wordIn && compare != null) {
			wordIn = isInSoundsLike(wordsIn, compare);
		}

		return wordIn;
	}

	public boolean isInSoundsLike(final List<Word> wordsIn, final TextComparer compare) {

		boolean wordIn = false;
		for (final Word word : wordsIn) {
			if (wordSoundSame(word, compare)) {
				wordIn = true;
				break;
			}

		}

		return wordIn;
	}

	/**
	 * Passes the dictionary Word as the comparer's first argument and the input as its second,
	 * stopping at the first match.
	 */
	private boolean wordSoundSame(final Word wordToCheck, final TextComparer compare) {
		boolean same = false;

		for (final Word word : wordsAsWords) {
			if (compare.sameStringWord(word, wordToCheck)) {
				same = true;
				break;
			}
		}

		return same;
	}

	private boolean wordSoundSameString(final Word wordToCheck, final TextComparer compare) {
		boolean same = false;

		for (final String word : words) {
			if (compare.sameString(word, wordToCheck.getWord())) {
				same = true;
				break;
			}
		}

		return same;
	}

	/**
	 * Suffix test against every entry; for example, "goodbye" matches an entry "bye".
	 */
	public boolean endsWith(final String wordTest) {
		boolean ends = false;

		for (final String word : words) {
			if (wordTest.endsWith(word)) {
				ends = true;
				break;
			}
		}

		return ends;
	}
}
