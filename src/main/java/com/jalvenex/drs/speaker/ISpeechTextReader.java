/*
 * A TextSpeaker that does nothing: every say overload ignores its text and never calls a passed
 * listener, done has no effect, and isSpeaking always reports false.
 */
package com.jalvenex.drs.speaker;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.WhatToSay;

/**
 * <p>ISpeechTextReader class.</p>
 *
 */
public class ISpeechTextReader implements TextSpeaker {

	/** {@inheritDoc} */
	@Override
	public void done() {
		
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSpeaking() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say) {
		
	}

	/** {@inheritDoc} */
	@Override
	public void say(String say, TextDoneSpeakingListener listener) {
		
	}

	/** {@inheritDoc} */
	@Override
	public void say(WhatToSay say) {
		
	}

}
