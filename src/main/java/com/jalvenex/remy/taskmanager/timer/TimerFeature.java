/*
 * Recognizes timer requests, builds a timer action from the first time found in the spoken text,
 * and answers it with a cancel confirmation. The constructor gives the spot-word base the name
 * "timer" and the vocabulary's timer words. extraIsInCheck adds the condition that the text
 * contains "##". makeInterp reads the text as a recipe Step to pull out its times.
 */
package com.jalvenex.remy.taskmanager.timer;

import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaid;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;
import com.jalvenex.remy.commonobjects.dialog.lang.FeatureWordVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.CancelConfirm;
import com.jalvenex.remy.commonobjects.dialog.userutterance.TimerAction;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.taskmanager.AbstractSpotWordFeature;

import java.util.List;

import org.apache.log4j.Logger;

public class TimerFeature  extends AbstractSpotWordFeature {
    private static final Logger logger = Logger.getLogger(TimerFeature.class.getName());

    public TimerFeature(FeatureWordVocabulary words) {
        super("timer", words.getTimerWords());
    }

    @Override
    protected boolean extraIsInCheck(WhatWasSaid wasSaid) {
        return wasSaid.getText().contains("##");
    }

    @Override
    public UserUtterance makeInterp(WhatWasSaid wasSaid) {
        Step step = new Step(wasSaid.getText());

        List<Long> times = step.getTimes();
        TimerAction action;


        // Only the first time is used when the step holds several; with none, the action is built
        // without a time.
        if (times.size() > 0)
        {
            action = new TimerAction(wasSaid,times.get(0).longValue());
        } else
        {
           action = new TimerAction(wasSaid);
        }


        return action;
    }

    @Override
    public SystemUtterance respond(UserUtterance utterance) {
        SystemUtterance response;
        // Any utterance other than a TimerAction gets SayNothing.NOTHING.
        if (!(utterance instanceof TimerAction)) {
            response = SayNothing.NOTHING;
        } else {
            response = new CancelConfirm();
            logger.debug("cancelled");
        }
        return response;
    }


}
