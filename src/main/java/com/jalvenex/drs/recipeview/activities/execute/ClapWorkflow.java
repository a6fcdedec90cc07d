/*
 * Drives clap-only execution. restart marks the shared execute state as clap mode and starts clap
 * listening, and each batch of claps is turned into a spoken manual action. Two or more claps mean
 * moving to the next step, and any smaller count repeats the current one. When the spoken response
 * ends, onDoneSpeaking reports the workflow done with the restart flag set. interrupt stops the
 * clapper and makes any later claps be ignored.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import android.util.Log;

import com.lanlaria.speech.ClapAmplitudeDifference;
import com.lanlaria.speech.ClapsReceivedCallback;
import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;

import java.util.List;

public class ClapWorkflow implements ExecuteRecipeWorkflow, ClapsReceivedCallback, TextDoneSpeakingListener {

	private static final String D_LOG = ClapWorkflow.class.getName();
	private ExecuteControls controls;
	private boolean interrupted = false;

	private String messageClap;

	public ClapWorkflow(ExecuteControls controls) {
		super();
		this.controls = controls;

		interrupted = false;

		messageClap = StringResourceUtil.getMessage(controls.getActivity(), R.string.WaitForClapHeaderClapMode,
				R.array.WaitForClapInstructionsClapMode, false);
	}

	@Override
	public void restart() {
		Log.d(D_LOG, "starting clap workflow");
		interrupted = false;

		controls.getExecuteState().setClapMode(true);
		controls.getExecuteState().setManualState(false);
		controls.getExecuteState().setExecuting(true);

		// Claps are gathered with the LOW amplitude difference, and this object is the callback
		// that receives them in receiveClaps.
		controls.startClapper(this, ClapAmplitudeDifference.LOW);
	}

	@Override
	public void receiveClaps(int numClaps) {
		// Claps that arrive after interrupt are dropped, so a stopped workflow does not speak.
		if (interrupted) {
			Log.d(D_LOG, "interrupted so don't propagate clap");
		} else {
			receiveWhatWasHeard(numClaps);
		}
	}

	@Override
	public void halted() {
		Log.d(D_LOG, "halted the clap workflow, just end it I guess");
	}

	@Override
	public void errorHalted() {
		Log.d(D_LOG, "halted the clap workflow in error, just end it I guess");
		// Unlike halted, which only logs, an error halt ends the workflow with no restart.
		controls.sendWorkFlowDone(false);
	}

	@Override
	public String getInstructions() {
		return messageClap;
	}

	@Override
	public String getInstructionHeader() {
		return controls.getActivity().getResources().getString(R.string.ClapModeListening);
	}

	public void afterGatheredSpeech() {
	}

	@Override
	public void afterCollectedSpeech(boolean understood) {
	}

	@Override
	public void receiveWhatWasSpoken(List<String> whatWasSaid) {
	}

	private void receiveWhatWasHeard(int numClaps) {
		Log.d(D_LOG, "workflow received some claps " + numClaps);
		ManualActions action;
		// The UI is disabled before speaking. Because this object is passed to sayManualAction as
		// the listener, onDoneSpeaking runs when the response has been spoken.
		controls.disableUi();

		// For example, 3 claps give NEXT and mark the step as modified. A count of 1 or 0 gives
		// REPEAT and leaves the modified-step flag as it was.
		if (numClaps >= 2) {
			controls.getExecuteState().setModifiedStep(true);

			action = ManualActions.NEXT;
		} else if (numClaps == 0) {
			action = ManualActions.REPEAT;
		} else {
			action = ManualActions.REPEAT;
		}

		controls.getCommunicator().sayManualAction(action, true, this);
	}

	@Override
	public void interrupt() {
		interrupted = true;
		controls.stopClapper();
	}

	@Override
	public void onDoneSpeaking() {
		Log.d(D_LOG, "finished responding to clap");
		controls.workflowDone();
	}

}
