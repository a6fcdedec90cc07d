/*
 * Voice-command execution mode that uses a clap as a wake signal. After restart, claps arrive in
 * receiveClaps, which speaks an acknowledgement. When that ends, onDoneSpeaking asks the activity
 * to gather speech. The recognized phrases come back through receiveWhatWasSpoken and are passed
 * to the communicator, which says a response. When that response ends, the workflow finishes if
 * the input was understood, or asks for speech again if not. The interrupted flag is checked at
 * each step, so callbacks that arrive after interrupt do nothing.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import android.util.Log;

import com.lanlaria.speech.ClapAmplitudeDifference;
import com.lanlaria.speech.ClapsReceivedCallback;
import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.state.ExecuteState;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;

import java.util.List;

public class SpeechWorkflow implements ExecuteRecipeWorkflow, TextDoneSpeakingListener, ClapsReceivedCallback {

	private static final String D_LOG = SpeechWorkflow.class.getName();

	private ExecuteControls controls;
	/**
	 * Set by acknowledge and cleared in onDoneSpeaking, so the first speech end after an
	 * acknowledgement leads to gathering speech.
	 */
	private boolean justAcknowledged = false;
	/**
	 * Holds whether the last response was understood; it is read only when justAcknowledged is
	 * false.
	 */
	private boolean justUnderstood = false;
	protected boolean interrupted = false;
	/**
	 * Turned off by subclasses that do not use claps; restart then starts no clap listening.
	 */
	private boolean listenForClaps = true;
	private boolean restartWhenDone = true;
	
	private ClapAmplitudeDifference ampDiff;

	protected String messageSpeech;
	protected String messageInstructionHeader;

	public SpeechWorkflow(ExecuteControls controls, ClapAmplitudeDifference ampDiff) {
		super();
		this.controls = controls;
		// Kept so that each restart passes the same amplitude difference to startClapper.
		this.ampDiff = ampDiff;
		
		justAcknowledged = false;
		justUnderstood = false;
		interrupted = false;

		messageSpeech = StringResourceUtil.getMessage(controls.getActivity(), R.string.WaitForClapHeader,
				R.array.WaitForClapInstructions, false);

		messageInstructionHeader = controls.getActivity().getResources().getString(R.string.SpeechModeListening);
	}

	@Override
	public void restart() {
		interrupted = false;

		controls.getExecuteState().setClapMode(false);
		controls.getExecuteState().setManualState(false);
		controls.getExecuteState().setExecuting(true);

		Log.d(D_LOG, "start speech workflow");

		if (listenForClaps) {
			controls.startClapper(this, ampDiff);
		} else {
			Log.d(D_LOG, "dont listen");
		}

	}

	@Override
	public void afterCollectedSpeech(boolean understood) {
	}

	@Override
	public void receiveClaps(int numClaps) {
		if (interrupted) {
			Log.d(D_LOG, "interrupted so don't propagate clap");
		} else {
			ExecuteState myState = controls.getExecuteState();
			// Claps are also ignored while the shared state says execution is not running.
			if (myState.isExecuting()) {
				Log.d(D_LOG, "handle clap as speech, ack and gather speech");

				acknowledge();
			}
		}
	}

	@Override
	public void halted() {
		Log.d(D_LOG, "halted the speech workflow, sooo... try to start it again");
		// A plain halt restarts the workflow unless restartWhenDone is off, and an error halt does not.
		controls.sendWorkFlowDone(restartWhenDone);
	}

	@Override
	public void errorHalted() {
		Log.d(D_LOG, "halted the speech workflow, with an error so do NOT restart");
		controls.sendWorkFlowDone(false);
	}

	public void acknowledge() {
		justAcknowledged = true;
		controls.getCommunicator().acknowledge(this);
	}

	@Override
	public void onDoneSpeaking() {
		if (interrupted) {
			Log.d(D_LOG, "interrupted so don't onDoneSpeaking");
		} else {
			Log.d(D_LOG, "speech workflow utterance recieved");

			// The acknowledgement is checked first, so a justUnderstood value left over from an
			// earlier response cannot end the workflow right after an ack. A response that was not
			// understood loops back to gathering speech.
			if (justAcknowledged) {
				Log.d(D_LOG, "it was an ack");
				justAcknowledged = false;
				doGatherSpeech();
			} else if (justUnderstood) {
				Log.d(D_LOG, "finished the workflow");
				controls.workflowDone();
			} else {
				Log.d(D_LOG, "didn't understand, ask again");
				doGatherSpeech();
			}
		}
	}

	@Override
	public void receiveWhatWasSpoken(List<String> whatWasHeard) {
		if (interrupted) {
			Log.d(D_LOG, "interrupted so don't receiveWhatWasSpoken");
		} else {
			Log.d(D_LOG, "the user said: " + whatWasHeard + " size " + whatWasHeard.size());
			// An empty result list is treated as the user cancelling, not as a failed recognition.
			if (whatWasHeard.size() == 0) {
				Log.d(D_LOG, "nothing said");
				whenTheUserCancels();
			} else {
				Log.d(D_LOG, "something said, speaking it");
				Log.d(D_LOG, "first thing " + whatWasHeard.get(0));

				controls.disableUi();
				speakAndSetResultFlags(whatWasHeard);
			}
		}
	}

	private void speakAndSetResultFlags(List<String> whatWasHeard) {
		// The step number is read before and after say because saying a command can move the model
		// to another step. For example, step 3 before and step 4 after sets modifiedStep to true,
		// while equal numbers leave it false.
		controls.getExecuteState().setModifiedStep(false);

		int stepWas = controls.getCommunicator().getModel().getStepModel().getCurrentStep().getStepNumber();

		SystemUtterance utterance = controls.getCommunicator().say(whatWasHeard, true, this);
		justUnderstood = controls.getCommunicator().isUnderstood(utterance);

		int stepIs = controls.getCommunicator().getModel().getStepModel().getCurrentStep().getStepNumber();
		if (stepWas != stepIs) {
			controls.getExecuteState().setModifiedStep(true);
		}
	}

	@Override
	public String getInstructions() {
		return messageSpeech;
	}

	@Override
	public String getInstructionHeader() {
		return messageInstructionHeader;
	}

	private void doGatherSpeech() {
		if (interrupted) {
			Log.d(D_LOG, "interrupted so don't doGatherSpeech");
		} else {
			controls.gatherSpeech();
		}
	}

	@Override
	public void interrupt() {
		interrupted = true;
		controls.stopClapper();
	}

	public void whenTheUserCancels() {
		// Stops any clap listening, keeps the state executing, and reports completion with the
		// restart flag set.
		controls.stopClapper();
		controls.getExecuteState().setExecuting(true);
		Log.d(D_LOG, "the user cancelled, ending the workflow");
		controls.workflowDone();
	}

	/**
	 * Only takes effect at the next restart, which is where the flag is read.
	 */
	protected void setListenForClaps(boolean listenForClaps) {
		this.listenForClaps = listenForClaps;
	}

	/**
	 * Read only by halted; errorHalted ignores it.
	 */
	public void setRestartWhenDone(boolean restartWhenDone) {
		this.restartWhenDone = restartWhenDone;
	}

}
