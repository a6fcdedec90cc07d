package com.jalvenex.remy.taskmanager.step;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.lanlaria.speechcommon.text.objects.Word;
import com.lanlaria.speechcommon.text.process.compare.ExactMatchTextCompare;
import com.lanlaria.speechcommon.text.process.compare.SoundexRunner;
import com.lanlaria.speechcommon.text.process.compare.TextComparer;
import com.jalvenex.remy.commonobjects.Feature;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.CurrentStepNumber;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DescribeCurrentStep;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DescribeGoToStep;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DescribeStepWithPhrase;
import com.jalvenex.remy.commonobjects.dialog.userutterance.CurrentStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.FinalStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.FirstStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.GoToStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.NextStep;
import com.jalvenex.remy.commonobjects.dialog.userutterance.PreviousStep;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.domainmodel.StepModel;
import com.jalvenex.remy.understander.NoNumberFoundException;
import com.jalvenex.remy.understander.UnderstanderUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Moves through the recipe's steps: first, final, next, previous, current (repeat) and "go to step
 * N", and describes the step it arrives at.
 */
public class StepFeature implements Feature {

  private static final Logger logger = Logger.getLogger(StepFeature.class.getName());

  private RecipeDomainModel model;
  private FeatureWordVocabulary words;

  public StepFeature(RecipeDomainModel model, FeatureWordVocabulary words) {
    this.model = model;
    this.words = words;
  }

  @Override
  public String getName() {
    return "step";
  }

  /**
   * Empty, as in AbstractSpotWordFeature: the words that matter are in the vocabulary's
   * dictionaries.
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
   * At uncertainty 0 the words must be step words exactly. Above 0 they may sound like step words
   * (the high-setting Soundex comparison, as in AbstractSpotWordFeature), and only the words that
   * are not already known dialog words (such as "how" or "much") are compared, since those were
   * heard right.
   */
  @Override
  public UserUtterance interpret(WhatWasSaid wasSaid, int uncertainty) {
    List<Word> heard;
    TextComparer compare;
    if (uncertainty == 0) {
      heard = wasSaid.getWords();
      compare = ExactMatchTextCompare.INSTANCE;
    } else {
      heard = wasSaid.getCookingWords();
      compare = SoundexRunner.RUNNER_HIGH;
    }
    UserUtterance interpretation = SayNothing.NOTHING;
    Integer stepNumber = words.getGotoStep().isIn(heard, compare) ? numberIn(wasSaid) : null;
    if (stepNumber != null) {
      interpretation = new GoToStep(wasSaid, stepNumber);
    } else if (words.getFirstStep().isIn(heard, compare)) {
      interpretation = new FirstStep(wasSaid);
    } else if (words.getFinalStep().isIn(heard, compare)) {
      interpretation = new FinalStep(wasSaid);
    } else if (words.getNextStep().isIn(heard, compare)) {
      interpretation = new NextStep(wasSaid);
    } else if (words.getPreviousStep().isIn(heard, compare)) {
      interpretation = new PreviousStep(wasSaid);
    } else if (words.getCurrentStep().isIn(heard, compare)) {
      interpretation = new CurrentStep(wasSaid);
    }
    logger.debug("interpreted " + wasSaid + " at uncertainty " + uncertainty + " as: " + interpretation);
    return interpretation;
  }

  /**
   * @return the first number said, e.g. 3 in "go to step 3", or null if none
   */
  private Integer numberIn(WhatWasSaid wasSaid) {
    try {
      return UnderstanderUtil.getFirstNumberInText(wasSaid.getText());
    } catch (NoNumberFoundException e) {
      return null;
    }
  }

  /**
   * Moves the current step as asked and describes it. Past the last step, or before the first,
   * the step stays and the reply says so. Other features' utterances get SayNothing.NOTHING.
   */
  @Override
  public SystemUtterance respond(UserUtterance utterance) {
    StepModel steps = model.getStepModel();
    int current = steps.getCurrentStepIndex();
    int last = steps.getNumberOfSteps() - 1;
    SystemUtterance reply = SayNothing.NOTHING;
    if (steps.getCurrentStep() == null) {
      logger.debug("the recipe has no steps");
    } else if (utterance instanceof NextStep) {
      if (current >= last) {
        reply = new DescribeStepWithPhrase(LanguageVocabulary.FINISHED_LAST_STEP, steps.getCurrentStep());
      } else {
        steps.moveToStep(current + 1);
        reply = new DescribeStepWithPhrase(LanguageVocabulary.DESCRIBE_NEXT_STEP, steps.getCurrentStep());
      }
    } else if (utterance instanceof PreviousStep) {
      if (current <= 0) {
        reply = new DescribeStepWithPhrase(LanguageVocabulary.NO_MORE_PREVIOUS_STEPS, steps.getCurrentStep());
      } else {
        steps.moveToStep(current - 1);
        reply = new DescribeStepWithPhrase(LanguageVocabulary.DESCRIBE_PREVIOUS_STEP, steps.getCurrentStep());
      }
    } else if (utterance instanceof CurrentStep) {
      reply = new DescribeCurrentStep(steps.getCurrentStep());
    } else if (utterance instanceof FirstStep) {
      steps.moveToStep(0);
      reply = new DescribeStepWithPhrase(LanguageVocabulary.DESCRIBE_FIRST_STEP, steps.getCurrentStep());
    } else if (utterance instanceof FinalStep) {
      steps.moveToStep(last);
      reply = new DescribeGoToStep(steps.getCurrentStep());
    } else if (utterance instanceof GoToStep) {
      int goTo = ((GoToStep) utterance).getStepNumber() - 1;
      if (goTo < 0 || goTo > last) {
        // no such step: say where the cook is
        reply = new CurrentStepNumber(steps.getCurrentStep());
      } else {
        steps.moveToStep(goTo);
        reply = new DescribeGoToStep(steps.getCurrentStep());
      }
    }
    logger.debug("responding to " + utterance + " with: " + reply);
    return reply;
  }
}
