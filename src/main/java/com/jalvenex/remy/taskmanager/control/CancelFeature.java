/*
 * Spots a cancel request and confirms it. The inherited interpret matches the words against the
 * cancel dictionary from the vocabulary, or accepts the text through extraIsInCheck. It then wraps
 * the input in a CancelDialog via makeInterp, and respond answers that with CancelConfirm.
 */
package com.jalvenex.remy.taskmanager.control;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.CancelConfirm;
import com.jalvenex.remy.commonobjects.dialog.userutterance.CancelDialog;
import com.jalvenex.remy.taskmanager.AbstractSpotWordFeature;

import org.apache.log4j.Logger;

public class CancelFeature extends AbstractSpotWordFeature {

  private static final Logger logger = Logger.getLogger(CancelFeature.class.getName());

  public CancelFeature(FeatureWordVocabulary words) {
    super("cancel", words.getCancelWords());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean extraIsInCheck(WhatWasSaid wasSaid) {
    // Text containing "##" counts as a cancel even when no cancel word matches, for example "stop
    // ## now".
    return wasSaid.getText().contains("##");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserUtterance makeInterp(WhatWasSaid wasSaid) {
    return new CancelDialog(wasSaid);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SystemUtterance respond(UserUtterance utterance) {
    SystemUtterance result;
    // Any other utterance, null included since instanceof is false for null, yields
    // SayNothing.NOTHING.
    if (!(utterance instanceof CancelDialog)) {
      result = SayNothing.NOTHING;
    } else {
      result = new CancelConfirm();
      logger.debug("cancelled");
    }
    return result;
  }

}
