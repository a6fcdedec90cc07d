/*
 * Stand-in for root.gast.speech.tts.TextToSpeechUtils of the book library gast-lib (no package
 * registry serves it). Written for this project from its caller only (DialogCommunicator); it
 * holds just the member used there.
 */
package root.gast.speech.tts;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/**
 * Parameters for TextToSpeech.speak.
 */
public class TextToSpeechUtils {

	/**
	 * Speak parameters with nothing set but an utterance id: without an id the engine reports no
	 * progress, so the done-speaking listeners would never run.
	 */
	public static final HashMap<String, String> EMPTY_PARAMS = new HashMap<String, String>();

	static {
		EMPTY_PARAMS.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterance");
	}
}
