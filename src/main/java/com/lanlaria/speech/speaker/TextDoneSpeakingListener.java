/*
 * Callback with one no-argument method, invoked when spoken output finishes.
 */
package com.lanlaria.speech.speaker;

public interface TextDoneSpeakingListener {
	public void onDoneSpeaking();
}
