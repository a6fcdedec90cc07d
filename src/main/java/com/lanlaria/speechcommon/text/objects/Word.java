/*
 * Wraps one token of text, computing stemmed and depluralized forms on each call and holding an
 * optional soundex code that stays null until setSoundEx is called; equality and hashing use only
 * the raw text.
 */
package com.lanlaria.speechcommon.text.objects;

import com.lanlaria.speechcommon.text.process.stemmer.Depluralize;
import com.lanlaria.speechcommon.text.process.stemmer.Stemmer;

/**
 * class represents the smallest components of text by breaking up the string
 * 
 */
public class Word {
  private String word;
  private String soundex;

  public Word(String word) {
    this.word = word;
    this.soundex = null;
  }

  /**
   * gets the text of the word
   */
  public String getWord() {
    return this.word;
  }

  public String getStemmed() {
    return Stemmer.stem(word);
  }

  public String getDepluralized() {
    return Depluralize.depluralize(this.word);
  }

  public void setSoundEx(String soundExString) {
    this.soundex = soundExString;
  }

  public String getSoundEx() {
    return this.soundex;
  }

  // every word is currently treated as abstract
  public boolean isAbstract() {
    return true;
  }

  @Override
  public String toString() {
    return getWord();
  }

  @Override
  public boolean equals(Object obj) {
    // Two Words with the same text are equal regardless of soundex, consistent with hashCode, so
    // they work as set and map keys.
    if (obj instanceof Word) {
      return this.getWord().equals(((Word) obj).getWord());
    }
    return super.equals(obj);
  }

  @Override
  public int hashCode() {

    return getWord().hashCode();
  }

  public boolean isNumber() {
    boolean isNumber = false;
    try {
      Integer.parseInt(this.word);
      isNumber = true;
    } catch (NumberFormatException e) {
      // do nothing
    }

    return isNumber;
  }

  /**
   * Non-numeric text yields 0, the same as "0"; call isNumber first to tell them apart.
   */
  public int getNumber() {
    int number = 0;
    try {
      number = Integer.parseInt(this.word);
    } catch (NumberFormatException e) {
      // do nothing
    }

    return number;
  }

}
