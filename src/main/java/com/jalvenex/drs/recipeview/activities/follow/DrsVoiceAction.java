/*
 * Turns a recognised WordList into a dialog reply and hands it to the VoiceActionExecutor. An
 * empty word list gives DONT_UNDERSTAND without asking the dialog. Otherwise the communicator's
 * HenriDialog picks the reply from the raw source text. Understood replies go to speak, while
 * SayNothing and DontUnderstand replies go to reExecute. interpret always returns true, and
 * nothing is added to the transcript.
 */
package com.jalvenex.drs.recipeview.activities.follow;

import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;

import root.gast.speech.text.WordList;
import root.gast.speech.voiceaction.VoiceActionCommand;
import root.gast.speech.voiceaction.VoiceActionExecutor;

public class DrsVoiceAction implements VoiceActionCommand {

  private DialogCommunicator dialog;
  private VoiceActionExecutor executor;

  public DrsVoiceAction(DialogCommunicator dialog, VoiceActionExecutor executor) {
    this.dialog = dialog;
    this.executor = executor;
  }

  @Override
  public boolean interpret(WordList heard, float[] confidenceScores) {
    SystemUtterance whatToSay;
    if (heard.getWords().length == 0) {
      whatToSay = DontUnderstand.DONT_UNDERSTAND;
    } else {
      // Requires startRecipe to have run on the communicator, since getDialog is dereferenced
      // directly.
      whatToSay = dialog.getDialog().getUtteranceToSayNext(
          new WhatWasSaidLiterally(heard.getSource()));
    }
    if (dialog.isUnderstood(whatToSay)) {
      executor.speak(whatToSay.getWhatToSay());
    } else {
      executor.reExecute(whatToSay.getWhatToSay());
    }
    return true;
  }

}
