package com.lanlaria.speechcommon.text.objects;

import com.lanlaria.speechcommon.text.process.TextPreprocessor;
import com.lanlaria.speechcommon.text.process.compare.StemmerTextCompare;
import com.lanlaria.speechcommon.text.process.compare.TextComparer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Base of everything that holds a piece of text: steps, ingredients, recipe lines and utterances.
 * The processed text and its words are worked out from the text held here when first asked for,
 * and modifyText clears them. Subclasses that override getText (Ingredient) keep their words
 * from the held text. Equality is identity, so lists find the very object they hold.
 */
public abstract class ThingWithText implements HasText {

  private String text;

  private String processedText;

  private List<Word> words;

  public ThingWithText(String text) {
    this.text = text;
  }

  @Override
  public String getText() {
    return text;
  }

  /**
   * Replaces the text and clears the processed text and words worked out from the old one.
   */
  protected void modifyText(String newText) {
    this.text = newText;
    this.processedText = null;
    this.words = null;
  }

  /**
   * Lower-cased, punctuation and stop words removed. Subclasses may process differently.
   */
  protected String initializeProcessedText() {
    return TextPreprocessor.preprocess(text);
  }

  @Override
  public String getProcessedText() {
    if (processedText == null) {
      processedText = initializeProcessedText();
    }
    return processedText;
  }

  /**
   * The words of the processed text, in order. The list is read-only.
   */
  @Override
  public List<Word> getWords() {
    if (words == null) {
      List<Word> split = new ArrayList<Word>();
      for (String part : getProcessedText().split(" ")) {
        if (part.length() > 0) {
          split.add(new Word(part));
        }
      }
      words = Collections.unmodifiableList(split);
    }
    return words;
  }

  /**
   * The words less those the dialog uses to steer (next, previous, how, much...).
   */
  @Override
  public List<Word> getCookingWords() {
    List<Word> cookingWords = new ArrayList<Word>(getWords());
    DialogWordMatcher.removeWordsFromList(cookingWords);
    return cookingWords;
  }

  /**
   * The words the dialog uses to steer, the ones getCookingWords leaves out.
   */
  @Override
  public List<Word> getDialogWords() {
    List<Word> dialogWords = new ArrayList<Word>(getWords());
    dialogWords.removeAll(getCookingWords());
    return dialogWords;
  }

  /**
   * 0, certain, unless a subclass says otherwise.
   */
  @Override
  public int getUncertaintyLevel() {
    return 0;
  }

  @Override
  public int numMatch(HasText other) {
    return numMatchingWords(other);
  }

  /**
   * Counts this text's words that also stand, exactly, in the other text.
   */
  @Override
  public int numMatchingWords(HasText other) {
    int matching = 0;
    List<Word> otherWords = other.getWords();
    for (Word word : getWords()) {
      if (otherWords.contains(word)) {
        matching++;
      }
    }
    return matching;
  }

  /**
   * Counts this text's cooking words that the comparer finds among the other's cooking words.
   */
  @Override
  public int numMatchingCookingWords(HasText other, TextComparer textComparer) {
    int matching = 0;
    List<Word> otherWords = other.getCookingWords();
    for (Word word : getCookingWords()) {
      if (hasWord(otherWords, word, textComparer)) {
        matching++;
      }
    }
    return matching;
  }

  /**
   * Counts the other text's words that this text holds, compared by stem.
   */
  public int numWordsMatching(HasText other) {
    int matching = 0;
    for (Word otherWord : other.getWords()) {
      if (hasWord(getWords(), otherWord, StemmerTextCompare.INSTANCE)) {
        matching++;
      }
    }
    return matching;
  }

  /**
   * True when the other text has words and this text holds every one of them (by stem).
   */
  public boolean textHasAllWordsIn(HasText other) {
    List<Word> otherWords = other.getWords();
    return otherWords.size() > 0 && numWordsMatching(other) == otherWords.size();
  }

  public boolean textHasAtLeastOneWordIn(HasText other) {
    return textHasAtLeastOneWordIn(other, Collections.<Word>emptySet());
  }

  /**
   * True when this text holds (by stem) a word of the other text that is not in exclude.
   */
  public boolean textHasAtLeastOneWordIn(HasText other, Set<Word> exclude) {
    for (Word otherWord : other.getWords()) {
      if (!exclude.contains(otherWord) && hasWord(getWords(), otherWord, StemmerTextCompare.INSTANCE)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The text as it is to be spoken.
   */
  public String getSpeakableText() {
    return getText();
  }

  private static boolean hasWord(List<Word> words, Word wordToFind, TextComparer textComparer) {
    for (Word word : words) {
      if (textComparer.sameStringWord(word, wordToFind)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return getText();
  }
}
