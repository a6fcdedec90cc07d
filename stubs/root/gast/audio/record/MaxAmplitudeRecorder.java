/*
 * Stand-in for root.gast.audio.record.MaxAmplitudeRecorder of the book library gast-lib (no
 * package registry serves it). Written for this project from its caller only
 * (MultipleClapDetectorTask); it holds just the members used there.
 */
package root.gast.audio.record;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Records from the microphone and hands the peak amplitude of each clip of clipTime ms to its
 * listener, until the listener has heard enough, the task is cancelled or stopRecording is called.
 */
public class MaxAmplitudeRecorder {

	private static final String D_LOG = MaxAmplitudeRecorder.class.getName();

	private final long clipTime;
	private final String tmpAudioFile;
	private final AmplitudeClipListener clipListener;
	private final AsyncTask<?, ?, ?> task;
	private final Object recorderLock = new Object();
	private MediaRecorder recorder;
	private volatile boolean continueRecording;

	/**
	 * @param clipTime length of one clip in ms
	 * @param tmpAudioFile where the recording goes; only the amplitude is used
	 * @param clipListener hears each clip's peak
	 * @param task the task recording runs in; recording ends when it is cancelled (may be null)
	 */
	public MaxAmplitudeRecorder(long clipTime, String tmpAudioFile,
			AmplitudeClipListener clipListener, AsyncTask<?, ?, ?> task) {
		this.clipTime = clipTime;
		this.tmpAudioFile = tmpAudioFile;
		this.clipListener = clipListener;
		this.task = task;
	}

	/**
	 * Blocks while recording, so it runs off the UI thread.
	 *
	 * @return true when the listener heard what it waited for, false when recording was stopped
	 * @throws IOException when the recorder cannot be prepared
	 * @throws IllegalStateException when the recorder cannot be started
	 */
	public boolean startRecording() throws IOException {
		synchronized (recorderLock) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(tmpAudioFile);
			try {
				recorder.prepare();
				recorder.start();
			} catch (IOException | RuntimeException e) {
				recorder.release();
				recorder = null;
				throw e;
			}
			continueRecording = true;
		}

		boolean heard = false;
		try {
			while (continueRecording && !heard) {
				Thread.sleep(clipTime);
				if (task != null && task.isCancelled()) {
					break;
				}
				int maxAmplitude;
				synchronized (recorderLock) {
					if (recorder == null) {
						break;
					}
					maxAmplitude = recorder.getMaxAmplitude();
				}
				Log.d(D_LOG, "clip peak: " + maxAmplitude);
				heard = clipListener.heard(maxAmplitude);
			}
		} catch (InterruptedException e) {
			Log.d(D_LOG, "interrupted, stop recording");
		} finally {
			stopRecording();
		}
		return heard;
	}

	/**
	 * Ends the recording; may be called from another thread, and more than once.
	 */
	public void stopRecording() {
		continueRecording = false;
		synchronized (recorderLock) {
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// stop throws when nothing was recorded yet
					Log.d(D_LOG, "stop: " + e);
				}
				recorder.release();
				recorder = null;
			}
		}
	}
}
