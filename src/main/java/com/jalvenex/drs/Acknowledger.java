/*
 * Speaks an acknowledgement phrase through the given TextSpeaker and hands the caller's listener
 * on to that speak call. The phrase comes from an AcknowledgeTracker, which is built once from the
 * acknowledgement vocabulary for the language passed to the constructor.
 */
package com.jalvenex.drs;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speech.speaker.TextSpeaker;
import com.lanlaria.speechcommon.dialog.helpers.AcknowledgeTracker;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;

public class Acknowledger {
	private TextSpeaker output;
	private AcknowledgeTracker ackTrack;


	public Acknowledger(TextSpeaker output, String language) {
		this.output = output;
		ackTrack = new AcknowledgeTracker(
				LanguageVocabulary.getAcknowledge(language)
		);
	}
	
	public void acknowledge(TextDoneSpeakingListener listener) {
		String toSay = ackTrack.acknowledge();
		
		output.say(toSay, listener);
	}
}
