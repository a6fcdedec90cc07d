package com.jalvenex.drs.speaker;

import android.speech.tts.TextToSpeech;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;

/**
 * <p>OnUtteranceCompleteAndroid class.</p>
 *
 */
public class OnUtteranceCompleteAndroid implements TextToSpeech.OnUtteranceCompletedListener {

	private TextDoneSpeakingListener listener;
	
	/**
	 * <p>Constructor for OnUtteranceCompleteAndroid.</p>
	 *
	 * @param listener a {@link com.lanlaria.speech.speaker.TextDoneSpeakingListener} object.
	 */
	public OnUtteranceCompleteAndroid(TextDoneSpeakingListener listener){
		// The listener is not checked here; a null one fails only when an utterance completes.
		this.listener = listener;
	}
	
	/** {@inheritDoc} */
	 @Override
	 public void onUtteranceCompleted(String utteranceId) {
		 // Fires for every completed utterance, whatever its id.
		 listener.onDoneSpeaking();
	 }

}
