package com.jalvenex.remy.taskmanager.query;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.lanlaria.speechcommon.text.process.compare.ExactMatchTextCompare;
import com.lanlaria.speechcommon.text.process.compare.SoundexRunner;
import com.lanlaria.speechcommon.text.process.compare.TextComparer;
import com.jalvenex.remy.commonobjects.Feature;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.NumberedStep;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.RecipeAnswer;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.SayMultipleConnectedThings;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.SayMultipleThings;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.StepQuestionAnswerPrefix;
import com.jalvenex.remy.commonobjects.dialog.userutterance.AskAboutRecipe;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Answers questions about the recipe by matching the cooking words said ("how much flour", "how
 * long do I bake it") against the ingredients, then against the steps: an ingredient is answered
 * with its amount, a step question with the steps that hold the answer.
 */
public class QueryFeature implements Feature {

  private static final Logger logger = Logger.getLogger(QueryFeature.class.getName());

  private RecipeDomainModel model;
  private boolean findIngredients = true;
  private boolean findSteps = true;

  public QueryFeature(RecipeDomainModel model) {
    this.model = model;
  }

  public void setFindIngredientsOnly() {
    findIngredients = true;
    findSteps = false;
  }

  public void setFindStepsOnly() {
    findIngredients = false;
    findSteps = true;
  }

  @Override
  public String getName() {
    return findSteps ? (findIngredients ? "query" : "step query") : "ingredient query";
  }

  /**
   * Empty, as in AbstractSpotWordFeature: the words that matter are the recipe's own.
   */
  @Override
  public Set<String> getVocabulary() {
    return new LinkedHashSet<String>();
  }

  /**
   * Uses uncertainty 0, which means exact matching only.
   */
  @Override
  public UserUtterance interpret(WhatWasSaid wasSaid) {
    return interpret(wasSaid, 0);
  }

  /**
   * At uncertainty 0 the cooking words said must be in the ingredient or step exactly; above 0
   * they may sound alike (the high-setting Soundex comparison, as in AbstractSpotWordFeature).
   * Steps are searched only when no ingredient matched.
   */
  @Override
  public UserUtterance interpret(WhatWasSaid wasSaid, int uncertainty) {
    TextComparer compare = uncertainty == 0 ? ExactMatchTextCompare.INSTANCE : SoundexRunner.RUNNER_HIGH;
    List<Ingredient> ingredients = Collections.emptyList();
    List<Step> steps = Collections.emptyList();
    if (findIngredients) {
      ingredients = bestMatches(model.getRecipe().getIngredients(), wasSaid, compare);
    }
    if (findSteps && ingredients.isEmpty()) {
      steps = bestMatches(model.getRecipe().getSteps(), wasSaid, compare);
    }
    UserUtterance interpretation = SayNothing.NOTHING;
    if (!ingredients.isEmpty() || !steps.isEmpty()) {
      interpretation = new AskAboutRecipe(wasSaid, ingredients, steps);
    }
    logger.debug(getName() + " interpreted " + wasSaid + " as: " + interpretation);
    return interpretation;
  }

  /**
   * @return the things sharing the most cooking words with what was said, none if no word is shared
   */
  private <T extends ThingWithText> List<T> bestMatches(List<T> things, WhatWasSaid wasSaid, TextComparer compare) {
    List<T> best = new ArrayList<T>();
    int bestCount = 1;
    for (T thing : things) {
      int count = wasSaid.numMatchingCookingWords(thing, compare);
      if (count > bestCount) {
        best.clear();
        bestCount = count;
      }
      if (count == bestCount) {
        best.add(thing);
      }
    }
    return best;
  }

  /**
   * An ingredient question is answered with the amount of each ingredient asked about; a step
   * question with "The answer is in: " and the steps. Other features' utterances get
   * SayNothing.NOTHING.
   */
  @Override
  public SystemUtterance respond(UserUtterance utterance) {
    if (!(utterance instanceof AskAboutRecipe)) {
      return SayNothing.NOTHING;
    }
    AskAboutRecipe question = (AskAboutRecipe) utterance;
    SayMultipleConnectedThings answers = new SayMultipleConnectedThings();
    for (Ingredient ingredient : question.getIngredients()) {
      answers.addConnectiveAndUtterance(new RecipeAnswer(ingredient));
    }
    SystemUtterance reply = answers;
    if (!question.getSteps().isEmpty()) {
      for (Step step : question.getSteps()) {
        answers.addConnectiveAndUtterance(new NumberedStep(step));
      }
      SayMultipleThings prefixed = new SayMultipleThings();
      prefixed.addUtterance(StepQuestionAnswerPrefix.INSTANCE);
      prefixed.addUtterance(answers);
      reply = prefixed;
    }
    logger.debug("responding to " + utterance + " with: " + reply.getWhatToSay());
    return reply;
  }
}
