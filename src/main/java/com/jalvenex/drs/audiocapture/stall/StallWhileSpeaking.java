/*
 * Staller that reports sound as happening while the given TextSpeaker is speaking; its
 * prepare-for-listening step only logs.
 */
package com.jalvenex.drs.audiocapture.stall;

import android.util.Log;

import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speech.stall.Staller;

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
		return this.context.isSpeaking();
	}

	@Override
	protected void prepareForListening() {
		Log.d(D_LOG, "prepared to wait for speaking");

	}

}
