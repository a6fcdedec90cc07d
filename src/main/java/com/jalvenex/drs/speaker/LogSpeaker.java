package com.jalvenex.drs.speaker;

import android.content.Intent;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.WhatToSay;

/**
 * <p>LogSpeaker class.</p>
 *
 */
public class LogSpeaker implements TextSpeaker {

	/** {@inheritDoc} */
	@Override
	public void say(String say) {
		// Only logs the text; no audio is produced.
		Log.d("LogSpeaker", "saying: "+say);
	}
 
	/** {@inheritDoc} */
	@Override
	public void say(WhatToSay say) {
		say(say.toString());
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say, TextDoneSpeakingListener listener) {
		say(say);
		// Runs right after logging on the caller's thread, so the listener fires before this
		// method returns; a null listener throws.
		listener.onDoneSpeaking();		
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSpeaking() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void done() {
		
	}

	/**
	 * <p>handleOnActivityResult.</p>
	 *
	 * @param requestCode a int.
	 * @param resultCode a int.
	 * @param data a {@link android.content.Intent} object.
	 */
	public void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
			
		
	}
}
