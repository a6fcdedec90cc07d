/*
 * Runs a listening loop: each round records audio in a MultipleClapDetectorTask, heardClaps turns
 * the clap count into a spoken manual action, and onDoneSpeaking starts the next round. Stopping
 * cancels the task and any speech. stopThenStart and stopThenSayThenRestart first store a pending
 * workflow or action. finishedCancel, which the cancelled task calls, or onDoneSpeaking then acts
 * on it in place of a new round. The two pending fields are the state shared by these callbacks.
 */
package com.jalvenex.drs.recipeview.activities.follow.clapper;

import android.content.Context;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.recipeview.activities.follow.DialogCommunicator;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteWorkflow;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;

public class ClapperWorkflow implements ExecuteWorkflow, ClapDetectionListener, TextDoneSpeakingListener {
  private static final String D_LOG = ClapperWorkflow.class.getName();
  /**
   * Replaced on every start, so stop only cancels the latest round.
   */
  private MultipleClapDetectorTask task;
  private Context context;
  private DialogCommunicator communicator;
  /**
   * Pending action to speak in place of restarting; finishedCancel clears it, and onDoneSpeaking
   * clears it before speaking.
   */
  private ManualActions sayWhenDone;
  /**
   * Pending workflow; it wins over sayWhenDone in both finishedCancel and onDoneSpeaking.
   */
  private ExecuteWorkflow startWhenDone;
  private String messageClap;
  
  public ClapperWorkflow(Context context, DialogCommunicator communicator) {
    this.context = context;
    this.communicator = communicator;
    // Built once here, so getInstructions returns the same text every time.
    messageClap = StringResourceUtil.getMessage(context, R.string.WaitForClapHeaderClapMode, R.array.WaitForClapInstructionsClapMode, false);
  }

  @Override
  public void start() {
    // A new task per round, since an AsyncTask instance runs its execute only once.
    task = new MultipleClapDetectorTask(context, this);
    task.execute();
  }

  @Override
  public void stop() {
    Log.d(D_LOG, "stopping clapper workflow");
    // Before the first start there is no task, so nothing is cancelled and no finishedCancel
    // callback follows.
    if (task != null) {
      Log.d(D_LOG, "stop task");
      task.cancel(true);
      
      Log.d(D_LOG, "stop speaking");
      communicator.stopSpeaking();
    }
  }

  @Override
  public void stopThenSayThenRestart(ManualActions action) {
    Log.d(D_LOG, "stop and restart clapper");
    // The pending action is consumed in finishedCancel once the cancelled task reports back, or
    // in onDoneSpeaking when speaking ends first.
    sayWhenDone = action;
    stop();
  }

  @Override
  public void stopThenStart(ExecuteWorkflow workflow) {
    startWhenDone = workflow;
    stop();
  }

  @Override
  public void finishedCancel() {
    Log.d(D_LOG, "finish cancel called");
    // A pending workflow is chosen over a pending action, and only one of them runs.
    if (startWhenDone != null) {
      startWhenDone.start();
    }
    else if (sayWhenDone != null) {
      communicator.sayManualAction(sayWhenDone, false, this);
    }
    // Both are cleared after either is used, so a later onDoneSpeaking finds nothing pending and
    // calls start for a new round.
    startWhenDone = null;
    sayWhenDone = null;
  }

  @Override
  public void heardClaps(int clapsHeard) {
    // For example 5 or 4 claps say PREVIOUS, 3 or 2 say NEXT, and 1 or 0 say REPEAT. Passing this
    // makes onDoneSpeaking start the next round.
    if (clapsHeard >= 4) {
      communicator.sayManualAction(ManualActions.PREVIOUS, true, this);
    } else if (clapsHeard > 1) {
      communicator.sayManualAction(ManualActions.NEXT, true, this);
    } else {
      communicator.sayManualAction(ManualActions.REPEAT, true, this);
    }
  }

  @Override
  public void onDoneSpeaking() {
    // Nothing restarts while the activity is finishing. Otherwise a pending workflow starts, or
    // else a pending action is spoken, in place of another round of this one.
    if (communicator.isFinishing()) {
      Log.d(D_LOG, "finished workflow while speaking");
    } else {
      Log.d(D_LOG, "done speaking restart");
      if (startWhenDone != null) {
        Log.d(D_LOG, "starting this instead: " + startWhenDone.getClass().getSimpleName());
        startWhenDone.start();
      } else if (sayWhenDone != null) {
        // Cleared before speaking, so the onDoneSpeaking that follows this speech restarts
        // listening instead of saying it again.
        ManualActions action = sayWhenDone;
        sayWhenDone = null;
        communicator.sayManualAction(action, false, this);
      } else {
        start();
      }
    }
  }

  @Override
  public String getName() {
    return "Clapper";
  }

  @Override
  public String getInstructions() {
    return messageClap;
  }

  @Override
  public String getInstructionHeader() {
    // Read from resources on each call, unlike the cached instructions.
    return context.getResources().getString(R.string.ClapModeListening);
  }
  
}
