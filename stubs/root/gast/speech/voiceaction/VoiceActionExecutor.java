/*
 * Stand-in for root.gast.speech.voiceaction.VoiceActionExecutor of the book library gast-lib (no
 * package registry serves it). Written for this project from its caller only (DrsVoiceAction); it
 * holds the members used there and a constructor to hand it what they need.
 */
package root.gast.speech.voiceaction;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Speaks the answers of voice commands, and asks again when a command was not understood.
 */
public class VoiceActionExecutor {

	private static final String ASK_AGAIN_ID = "askAgain";

	private final TextToSpeech tts;
	private final Runnable listenAgain;

	/**
	 * @param tts an initialised engine
	 * @param listenAgain starts the recognizer again; it runs once a prompt has been spoken
	 */
	public VoiceActionExecutor(TextToSpeech tts, Runnable listenAgain) {
		this.tts = tts;
		this.listenAgain = listenAgain;
	}

	/**
	 * Speaks an answer, dropping whatever was still being spoken.
	 */
	public void speak(String toSay) {
		tts.speak(toSay, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Speaks the prompt, then listens again once it has been heard out.
	 */
	public void reExecute(String prompt) {
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				if (ASK_AGAIN_ID.equals(utteranceId)) {
					listenAgain.run();
				}
			}

			@Override
			public void onError(String utteranceId) {
				onDone(utteranceId);
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ASK_AGAIN_ID);
		tts.speak(prompt, TextToSpeech.QUEUE_FLUSH, params);
	}
}
