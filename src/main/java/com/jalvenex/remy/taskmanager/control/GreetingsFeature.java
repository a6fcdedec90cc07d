/*
 * Spots a greeting and greets back. The inherited interpret checks the words against the hello
 * dictionary, and on a match makeInterp wraps them in Hello, which respond turns into Greet.
 */
package com.jalvenex.remy.taskmanager.control;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.Greet;
import com.jalvenex.remy.commonobjects.dialog.userutterance.Hello;
import com.jalvenex.remy.taskmanager.AbstractSpotWordFeature;

import org.apache.log4j.Logger;

public class GreetingsFeature extends AbstractSpotWordFeature {

  private static final Logger logger = Logger.getLogger(GreetingsFeature.class.getName());

  public GreetingsFeature(FeatureWordVocabulary words) {
    super("greetings", words.getHelloWords());
  }

  public UserUtterance makeInterp(WhatWasSaid wasSaid) {
    return new Hello(wasSaid);
  }

  public SystemUtterance respond(UserUtterance utterance) {
    SystemUtterance result;
    // Utterances of any other type, or null, get SayNothing.NOTHING, so only Hello produces a
    // greeting.
    if (!(utterance instanceof Hello)) {
      result = SayNothing.NOTHING;
    } else {
      result = new Greet();
      logger.debug("greeted");
    }
    return result;
  }

}
