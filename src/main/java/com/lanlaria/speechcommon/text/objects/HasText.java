package com.lanlaria.speechcommon.text.objects;

import com.lanlaria.speechcommon.text.process.compare.TextComparer;

import java.util.List;

public interface HasText {
  String getText();

  String getProcessedText();

  List<Word> getWords();

  List<Word> getCookingWords();

  List<Word> getDialogWords();

  int getUncertaintyLevel();

  /**
   * checks if any words match
   * 
   * @param other
   *          - other text to check
   * @return number of words that match
   */
  int numMatch(HasText other);

  /**
   * checks if any words match
   * 
   * @param other
   *          - other text to check
   * @return number of words that match
   */
  int numMatchingWords(HasText other);

  /**
   * Unlike numMatchingWords, the caller supplies the comparison rule.
   */
  int numMatchingCookingWords(HasText other, TextComparer textComparer);

}
