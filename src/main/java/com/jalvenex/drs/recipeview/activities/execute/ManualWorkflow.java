/*
 * Manual execution mode. It listens for nothing, and on restart it only switches the shared
 * execute state to manual, non-clap mode. Its two instruction strings are read from resources
 * once, in the constructor. ManualAndSpeechWorkflow builds one of these only to borrow those
 * texts.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import com.jalvenex.drsapplib.R;

import java.util.List;

public class ManualWorkflow implements ExecuteRecipeWorkflow {
	private static final String D_LOG = ManualWorkflow.class.getName();
	
	private ExecuteControls controls;

	private String messageManual;
	private String messageInstructionHeader;

	public ManualWorkflow(ExecuteControls controls) {
		super();
		messageManual = controls.getActivity().getResources().getString(R.string.ManualModeInstructions);
		messageInstructionHeader = controls.getActivity().getResources().getString(R.string.ManualModeListening);

		this.controls = controls;
	}

	@Override
	public void restart() {
		controls.getExecuteState().setClapMode(false);
		controls.getExecuteState().setManualState(true);
	}

	@Override
	public String getInstructions() {
		return messageManual;
	}

	public void afterGatheredSpeech() {
	}

	@Override
	public String getInstructionHeader() {
		return messageInstructionHeader;
	}

	@Override
	public void interrupt() {
		//Nothing to stop here
	}

	@Override
	public void afterCollectedSpeech(boolean understood) {
	}

	@Override
	public void receiveWhatWasSpoken(List<String> whatWasSaid) {
	}

}
