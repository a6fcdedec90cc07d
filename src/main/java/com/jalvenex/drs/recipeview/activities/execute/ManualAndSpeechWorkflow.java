/*
 * Speech workflow that shows the manual-mode instruction texts instead of the speech ones and
 * never starts clap listening, so its restart only updates the state flags. Its interrupt sets the
 * flag without stopping a clapper.
 */
package com.jalvenex.drs.recipeview.activities.execute;

import android.util.Log;

import com.lanlaria.speech.ClapAmplitudeDifference;

public class ManualAndSpeechWorkflow extends SpeechWorkflow {

	private static final String D_LOG = ManualAndSpeechWorkflow.class.getName();

	public ManualAndSpeechWorkflow(ExecuteControls controls) {
		super(controls, ClapAmplitudeDifference.LOW);

		ManualWorkflow work = new ManualWorkflow(controls);
		this.messageInstructionHeader = work.getInstructionHeader();
		this.messageSpeech = work.getInstructions();
		Log.d(D_LOG, "Manual and speech info: " + messageInstructionHeader + " " + messageSpeech);

		setListenForClaps(false);
	}

	@Override
	public void interrupt() {
		interrupted = true;
	}
}
