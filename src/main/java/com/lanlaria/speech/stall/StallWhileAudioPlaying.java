/*
 * Staller that counts sound as happening whenever the system AudioManager reports the music stream
 * as active, so waits follow any music playback on the device.
 */
package com.lanlaria.speech.stall;

import android.content.Context;
import android.media.AudioManager;

public class StallWhileAudioPlaying extends Staller {
	private static final String D_LOG = "audio stall";

	private AudioManager manager;
	private Context context;

	public StallWhileAudioPlaying(Context context) {
		super("audio play");
		// The audio service is looked up once here and reused for every poll.
		manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.context = context;
	}

	@Override
	protected boolean isSoundHappening() {
		// Polled repeatedly by the inherited wait loop, once per interval.
		boolean isAudioActive = manager.isMusicActive();
		return isAudioActive;
	}

	@Override
	protected void prepareForListening() {
		// nothing to prepare before polling the audio state
	}

}
