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
		// May be null: nobody waits for the end of that utterance.
		this.listener = listener;
	}
	
	/** {@inheritDoc} */
	 @Override
	 public void onUtteranceCompleted(String utteranceId) {
		 // Fires for every completed utterance, whatever its id.
		 if (listener != null) {
			 listener.onDoneSpeaking();
		 }
	 }

}
