/*
 * Stand-in for root.gast.speech.voiceaction.VoiceActionCommand of the book library gast-lib (no
 * package registry serves it). Written for this project from its implementers only
 * (DialogCommunicator, DrsVoiceAction).
 */
package root.gast.speech.voiceaction;

import root.gast.speech.text.WordList;

/**
 * A command that may act on what the recognizer heard.
 */
public interface VoiceActionCommand {

	/**
	 * @param heard one hypothesis of the recognizer
	 * @param confidenceScores the recognizer's scores, or null
	 * @return true when this command understood and acted on it
	 */
	public boolean interpret(WordList heard, float[] confidenceScores);
}
