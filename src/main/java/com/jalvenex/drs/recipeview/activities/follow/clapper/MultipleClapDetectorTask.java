/*
 * Runs one clap-listening round off the UI thread. doInBackground builds a MultipleClapDetector
 * and a MaxAmplitudeRecorder that feeds it, then records. onPostExecute passes the detector's clap
 * count to the listener only when recording reports true. Cancellation stops the recorder and
 * calls finishedCancel instead. The recorder and detector fields are set in the background and
 * read later by the callbacks.
 */
package com.jalvenex.drs.recipeview.activities.follow.clapper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import root.gast.audio.interp.MultipleClapDetector;
import root.gast.audio.record.MaxAmplitudeRecorder;

public class MultipleClapDetectorTask extends AsyncTask<Void, Void, Boolean> {
	private MaxAmplitudeRecorder recorder;
	private Context context;
	private static final String TEMP_AUDIO_DIRECTORY = "tempaudio";
	private static final int CLIP_TIME = 1000;
	private static final String TAG = "MultipleClapDetectorTask";
	private ClapDetectionListener listener;
	private MultipleClapDetector clapper;

	public MultipleClapDetectorTask(Context context, ClapDetectionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean heard = detectClap();
		return heard;
	}
	private boolean detectClap() {
		clapper = new MultipleClapDetector();
		Log.d(TAG, "recording amplitude");
		// The same file name under the app's external files subdirectory on every round.
		String audioStorageDirectory = context.getExternalFilesDir(TEMP_AUDIO_DIRECTORY) + File.separator + "audio.3gp";
		recorder = new MaxAmplitudeRecorder(CLIP_TIME, audioStorageDirectory, clapper, this);
		boolean heard = false;

		// retry up to 10 times while starting the recorder throws a runtime exception
		int i = 0;
		while (i < 10) {
			i++;
			try {
				heard = recorder.startRecording();
				break; // break out of loop on success
			} catch (IOException e) {
				Log.e(TAG, "failed to record", e);
				heard = false;
				break;
			} catch (IllegalStateException e){
				Log.e(TAG, "failed to record, recorder not setup properly", e);
				heard = false;
				break;
			} catch (RuntimeException e) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ee) {
					// Restores the interrupt flag, which cancel(true) sets, and stops retrying.
					Thread.currentThread().interrupt();
					break;
				}
				// start recording threw an exception, try again
				continue;
			}
		}
		return heard;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A recording that failed reports nothing, so no new round starts. AsyncTask skips this
		// step if the task was cancelled.
		if (result) {
			// clapper is never null here, since detectClap creates it before recording.
			listener.heardClaps(clapper.getNumClapsHeard());
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		Log.d(TAG, "cancelled");
		// A cancel can arrive before detectClap has created the recorder.
		if (recorder != null)
			recorder.stopRecording();
		// Called on every cancellation, even when no recorder exists. The clapper workflow relies
		// on it to carry out pending requests.
		listener.finishedCancel();
		super.onCancelled();
	}

	/**
	 * Requires detectClap to have created the recorder first.
	 */
	public void stopRecording() {
		recorder.stopRecording();
	}

}
