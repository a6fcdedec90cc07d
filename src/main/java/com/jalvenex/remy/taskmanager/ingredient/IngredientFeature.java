/*
 * Answers a request to list every ingredient of the current recipe. The inherited interpret
 * matches words against the list-ingredients dictionary, and makeInterp wraps a match in
 * ListAllIngredients. respond turns that into a description of the ingredients and their number.
 */
package com.jalvenex.remy.taskmanager.ingredient;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DescribeNumberAndAllIngredients;
import com.jalvenex.remy.commonobjects.dialog.userutterance.ListAllIngredients;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.taskmanager.AbstractSpotWordFeature;

import org.apache.log4j.Logger;

public class IngredientFeature extends AbstractSpotWordFeature {

  private static final Logger logger = Logger.getLogger(IngredientFeature.class.getName());
  /**
   * Kept by reference and only read when respond runs, so the answer reflects whatever recipe the
   * model returns at that moment, not at construction.
   */
  private RecipeDomainModel model;

  public IngredientFeature(RecipeDomainModel model, FeatureWordVocabulary words) {
    super("All Ingredient", words.getListIngredients());
    this.model = model;
  }

  public UserUtterance makeInterp(WhatWasSaid wasSaid) {
    return new ListAllIngredients(wasSaid);
  }

  public SystemUtterance respond(UserUtterance utterance) {
    SystemUtterance whatToSay;
    // Other utterance types and null give SayNothing.NOTHING.
    if (!(utterance instanceof ListAllIngredients)) {
      whatToSay = SayNothing.NOTHING;
    } else {
      logger.debug("responding to: " + utterance);
      SayNothing nothing = SayNothing.NOTHING;
      whatToSay = new DescribeNumberAndAllIngredients(model.getRecipe().getIngredients());
      logger.debug(" with describe number and all: " + whatToSay);
    }
    return whatToSay;
  }
}
