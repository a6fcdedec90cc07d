package com.jalvenex.remy.taskmanager;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.lanlaria.speechcommon.text.objects.Word;
import com.lanlaria.speechcommon.text.process.WordDictionary;
import com.lanlaria.speechcommon.text.process.compare.ExactMatchTextCompare;
import com.lanlaria.speechcommon.text.process.compare.SoundexRunner;
import com.lanlaria.speechcommon.text.process.compare.TextComparer;
import com.jalvenex.remy.commonobjects.Feature;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A feature that claims an utterance when any word matches its dictionary. Subclasses build the
 * interpretation and the reply.
 */
public abstract class AbstractSpotWordFeature implements Feature {

  private static final Logger logger = Logger.getLogger(AbstractSpotWordFeature.class.getName());
  private String name;
  private WordDictionary dict;

  public AbstractSpotWordFeature(String name, WordDictionary dict) {
    this.name = name;
    this.dict = dict;
  }

  public String getName() {
    return name;
  }

  public Set<String> getVocabulary() {
    // A new empty set is returned on every call. The words that matter live in the dictionary, not
    // here.
    Set<String> vocab = new LinkedHashSet<>();
    return vocab;
  }

  /**
   * Uses uncertainty 0, which means exact matching only.
   */
  public UserUtterance interpret(WhatWasSaid wasSaid) {
    return interpret(wasSaid, 0);
  }

  @Override
  public UserUtterance interpret(WhatWasSaid wasSaid, int uncertainty) {
    logger.debug(this.getName() + " interpretting what was said: " + wasSaid);
    UserUtterance interpretation = SayNothing.NOTHING;

    List<Word> words = wasSaid.getWords();
    TextComparer compare;
    // Only 0 selects exact matching. Any other value, including a negative one, switches to the
    // high-setting Soundex comparison.
    if (uncertainty == 0) {
      compare = ExactMatchTextCompare.INSTANCE;
    } else {
      compare = SoundexRunner.RUNNER_HIGH;
    }
    // The subclass check runs only when no dictionary word matched. If neither matches, the result
    // is SayNothing.NOTHING, never null.
    if (dict.isIn(words, compare) || extraIsInCheck(wasSaid)) {
      interpretation = makeInterp(wasSaid);
    }

    logger.debug(
        "interpreted as: " + interpretation + " type: " + interpretation.getClass().getSimpleName());
    return interpretation;
  }

  /**
   * Usually want to look to the words to determine if this feature is the right feature to
   * interpret the speech. In some cases, the meta information should also be checked. This
   * provides that opportunity.
   *
   * @param wasSaid what was said
   * @return if we should force interpreting this speech as the intent featured defined here.
   */
  protected boolean extraIsInCheck(WhatWasSaid wasSaid) {
    return false;
  }

  public abstract UserUtterance makeInterp(WhatWasSaid wasSaid);

  public abstract SystemUtterance respond(UserUtterance interp);
}
