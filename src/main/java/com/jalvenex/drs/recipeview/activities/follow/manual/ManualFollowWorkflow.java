/*
 * Workflow for following a recipe with buttons. Nothing listens, so start and stop only log.
 * Requests that the clapper workflow defers until its task is cancelled take effect at once here.
 * Both interface strings are resolved once in the constructor.
 */
package com.jalvenex.drs.recipeview.activities.follow.manual;

import android.content.Context;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.recipeview.activities.follow.DialogCommunicator;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteWorkflow;
import com.jalvenex.drsapplib.R;

public class ManualFollowWorkflow implements ExecuteWorkflow, TextDoneSpeakingListener {
	private static final String D_LOG = ManualFollowWorkflow.class.getName();
	private DialogCommunicator communicator;
	private String messageManual;
	private String messageInstructionHeader;

	public ManualFollowWorkflow(Context context, DialogCommunicator communicator) {
		this.communicator = communicator;
		messageManual = context.getString(R.string.ManualModeInstructions);
		messageInstructionHeader = context.getResources().getString(R.string.ManualModeListening);
	}

	@Override
	public void start() {
		Log.d(D_LOG, "started manual");
	}

	@Override
	public void stop() {
		Log.d(D_LOG, "stopped manual");
	}

	@Override
	public String getName() {
		return "Buttons";
	}

	@Override
	public void stopThenSayThenRestart(ManualActions action) {
		// Speaks straight away, since nothing needs stopping. onDoneSpeaking then only logs, so no
		// listening round restarts.
		communicator.sayManualAction(action, false, this);
	}

	@Override
	public void stopThenStart(ExecuteWorkflow workflow) {
		// Starts the given workflow at once; this one holds no running work to wait for.
		workflow.start();
	}

	@Override
	public void onDoneSpeaking() {
		// No follow-up after speech; the next action waits for another button press.
		Log.d(D_LOG, "done speaking a manual action");
	}

	@Override
	public String getInstructions() {
		return messageManual;
	}

	@Override
	public String getInstructionHeader() {
		return messageInstructionHeader;
	}

}
