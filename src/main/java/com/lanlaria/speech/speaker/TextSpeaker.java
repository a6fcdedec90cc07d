/*
 * Contract for speaking text given as a plain string or a WhatToSay, optionally with a completion
 * listener, plus a speaking-state query and a done call.
 */
package com.lanlaria.speech.speaker;

import com.lanlaria.speechcommon.dialog.WhatToSay;

public interface TextSpeaker {
	public void say(String textToSpeak, TextDoneSpeakingListener listener);
	public void say(WhatToSay thingToSay);
	public void say(String whatToSay);
	public boolean isSpeaking();
	public void done();
}
