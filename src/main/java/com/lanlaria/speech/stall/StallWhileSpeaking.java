/*
 * Staller that counts sound as happening while the given TextSpeaker reports it is speaking, so a
 * caller can block until speech starts and then finishes.
 */
package com.lanlaria.speech.stall;

import android.util.Log;

import com.lanlaria.speech.speaker.TextSpeaker;

public class StallWhileSpeaking extends Staller {
	private static final String D_LOG = "audio stall while speaking";

	private TextSpeaker context;

	public StallWhileSpeaking(TextSpeaker context) {
		super("speaker");
		Log.d(D_LOG, "created speaking waiter");
		this.context = context;
	}

	@Override
	protected boolean isSoundHappening() {
		// Called from whichever thread runs the wait, once per polling interval.
		return context.isSpeaking();
	}

	@Override
	protected void prepareForListening() {
		Log.d(D_LOG, "prepared to wait for speaking");
	}

}
