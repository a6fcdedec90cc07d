/*
 * Speaks one manual action, fixed at construction, and then ends. restart disables the UI and asks
 * the communicator to say the action, with this object as the listener. When the speech ends,
 * onDoneSpeaking reports completion with the restart-if-not-manual flag set.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.jalvenex.drs.ManualActions;

import java.util.List;

public class SpeakManualWorkflow implements ExecuteRecipeWorkflow, TextDoneSpeakingListener {

	private static final String D_LOG = SpeakManualWorkflow.class.getName();
	private ManualActions action;
	private ExecuteControls controls;

	public SpeakManualWorkflow(ManualActions action, ExecuteControls controls) {
		super();
		this.action = action;
		this.controls = controls;
	}

	@Override
	public void restart() {
		Log.d(D_LOG, "restart speak manual");
		controls.disableUi();
		controls.getCommunicator().sayManualAction(action, false, this);
	}

	@Override
	public String getInstructions() {
		// Both texts are empty, since this workflow only speaks and shows no instructions.
		return "";
	}

	@Override
	public String getInstructionHeader() {
		return "";
	}

	public void afterGatheredSpeech() {
	}

	@Override
	public void afterCollectedSpeech(boolean understood) {
	}

	@Override
	public void receiveWhatWasSpoken(List<String> whatWasSaid) {
	}

	@Override
	public void onDoneSpeaking() {
		Log.d(D_LOG, "utterance completed");
		controls.workflowDoneButRestartIfNotManual();
	}

	@Override
	public void interrupt() {
		// nothing to interrupt here
	}

}
