/*
 * Filters dialog words out of word lists: a static set is filled once at class load from literals
 * and every dictionary returned by StepFeatureWords.getAllDictionaries, then checked against each
 * word's exact, case-sensitive text.
 */
package com.lanlaria.speechcommon.text.objects;

import com.lanlaria.speechcommon.text.process.WordDictionary;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class DialogWordMatcher {
  private static final Logger logger = Logger.getLogger(DialogWordMatcher.class.getName());

  private static final Set<String> DIALOG_WORD_LIST = new HashSet<String>();

  static {
    DIALOG_WORD_LIST.add("many");
    DIALOG_WORD_LIST.add("much");
    DIALOG_WORD_LIST.add("how");
    DIALOG_WORD_LIST.add("previous");
    DIALOG_WORD_LIST.add("next");
    DIALOG_WORD_LIST.add("what");
    DIALOG_WORD_LIST.add("when");
    DIALOG_WORD_LIST.add("after");
    DIALOG_WORD_LIST.add("before");
    DIALOG_WORD_LIST.add("now");
    DIALOG_WORD_LIST.add("ok");
    // GOTO_STEP words are not added, since getAllDictionaries omits that dictionary.
    for (WordDictionary dict : StepFeatureWords.getAllDictionaries()) {
      addFromDict(dict);
    }
  }

  private static void addFromDict(WordDictionary dict) {
    for (String word : dict.getWords()) {
      DIALOG_WORD_LIST.add(word);
    }
  }

  /**
   * Mutates the caller's list in place, so the list must support Iterator.remove; fixed-size lists
   * such as Arrays.asList throw UnsupportedOperationException.
   */
  public static void removeWordsFromList(List<Word> wordsToFilter){
    Iterator<Word> wordIter = wordsToFilter.iterator();
    while(wordIter.hasNext()){
      Word word = wordIter.next();
      if(DIALOG_WORD_LIST.contains(word.getWord())){
        logger.debug("removed word: "+word);
        wordIter.remove();  //careful!!! remove() is the only safe way to modify a collection during iteration
      }
    }
  }

}
