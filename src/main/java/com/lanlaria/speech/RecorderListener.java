package com.lanlaria.speech;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * Hears the errors and notices of the MediaRecorder inside BenRecorder and logs them, so a
 * recording that stops on its own shows in the log.
 */
public class RecorderListener implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

	private static final String D_LOG = RecorderListener.class.getName();

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Log.e(D_LOG, "recorder error: " + what + " extra: " + extra);
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		Log.d(D_LOG, "recorder info: " + what + " extra: " + extra);
	}
}
