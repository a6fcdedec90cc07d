/*
 * Groups the words that signal each step-navigation command into WordDictionary constants;
 * DialogWordMatcher pulls them in through getAllDictionaries.
 */
package com.lanlaria.speechcommon.text.objects;

import com.lanlaria.speechcommon.text.process.WordDictionary;

import java.util.Arrays;
import java.util.List;

public class StepFeatureWords {
  public static final WordDictionary FINAL_STEP = new WordDictionary("final");
  public static final WordDictionary FIRST_STEP = new WordDictionary("first","reset");
  public static final WordDictionary NEXT_STEP = new WordDictionary("next", "after", "net", "max", "sex", "mac",
      "actor", "death", "nick", "dex", "pastor", "napster", "nextel", "netstat");
  public static final WordDictionary PREVIOUS_STEP = new WordDictionary("previous", "before", "back","b","poor","devore","cvs");
  public static final WordDictionary CURRENT_STEP = new WordDictionary("current", "repeat", "torrent","college","reach","wiki","parrot","reading","paris");
  public static final WordDictionary GOTO_STEP = new WordDictionary("goto", "step","go");
  
  /**
   * Returns a new fixed-size list of five dictionaries on each call; GOTO_STEP is left out, so its
   * words do not reach DialogWordMatcher's set.
   */
  public static final List<WordDictionary> getAllDictionaries(){
    return  Arrays.asList(FINAL_STEP,FIRST_STEP,NEXT_STEP,PREVIOUS_STEP,CURRENT_STEP);
  }

}
