/*
 * Runnable that, on whatever thread runs it, blocks while the given Staller waits for sound to
 * start and then to stop. It is also registered as a TextToSpeech utterance-completed listener.
 */
package com.lanlaria.speech.stall;

import android.speech.tts.TextToSpeech;
import android.util.Log;

public class SpeakingCallbackStallerThread implements Runnable,
		TextToSpeech.OnUtteranceCompletedListener {
	private static final String D_LOG = SpeakingCallbackStallerThread.class
			.getName();
	public Staller stallerToRun;

	public SpeakingCallbackStallerThread(Staller stallerToRun) {
		this.stallerToRun = stallerToRun;
	}

	@Override
	public void run() {
		Log.d(D_LOG, "started staller thread");
		// Polls every 50 ms for at most 50,000 checks per phase, so each phase can last up to
		// about 2,500 seconds.
		stallerToRun.waitForMusicToStartThenStop(50, 50 * 1000);
	}

	@Override
	public void onUtteranceCompleted(String uid) {
	}

}
