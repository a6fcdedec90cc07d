/*
 * Records microphone audio as AMR narrowband in a 3GPP container to a file under external storage,
 * and tracks whether a recording is in progress. The constructor resolves the path once. Each
 * start checks storage, creates the parent directory, resets and reconfigures the recorder, then
 * starts it. stop and done clear the recording flag before stopping or releasing, and the flag is
 * read and written under a lock so another thread can poll it.
 */
package com.lanlaria.speech;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 
 * A wrapper around the MediaRecorder that records to a file on external
 * storage and keeps track of whether it is recording.  Failures while
 * starting or stopping are turned into RecordingFailedException.
 *
 */
public class BenRecorder {

	final static private String D_LOG = BenRecorder.class.getName();
	final MediaRecorder recorder;
	final String path;
	/**
	 * Lock for isRecording, so a thread polling it sees changes made by start, stop or done on
	 * another thread.
	 */
	final Object RECORD_CHECK = new Object();
	private boolean isRecording = false;

	
	
	public BenRecorder(String audioPathAndFilename) {
		
		this.path = sanitizePath(audioPathAndFilename);
		recorder = new MediaRecorder();
		
		RecorderListener recorderListener = new RecorderListener();
		recorder.setOnErrorListener(recorderListener);
		recorder.setOnInfoListener(recorderListener);
		
	}
	
	public int getMaxAmplitude()
	{
		return recorder.getMaxAmplitude();
	}
	
	/**
	 * Adds a leading slash if missing and ".3gp" when no dot appears anywhere in the path, then
	 * prefixes the storage root; "PracticeAudioRecord/one" becomes root +
	 * "/PracticeAudioRecord/one.3gp".
	 */
	private String sanitizePath(String p)
	{
		if (!p.startsWith("/"))
		{
			p = "/" + p;
		}
		if (!p.contains("."))
		{
			p = p + ".3gp";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + p;
	}
	
	public void start() throws IOException
	{
		String state = android.os.Environment.getExternalStorageState();
		if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
		    throw new IOException("SD Card is not mounted.  It is " + state + ".");
		}

		
		// make sure the directory exists
		File directory = new File(path).getParentFile();
		// mkdirs is only tried when the directory is absent, so an existing directory is not
		// reported as a failure.
		if(!directory.exists() && !directory.mkdirs()){
		    throw new IOException("Path to file could not be created.");
		}
		
		Log.d(D_LOG, "Recorder: starting");
		try {
			Log.d(D_LOG, "resetting ");
			// Returns the recorder to idle so it can be configured again after an earlier
			// recording; a failure here is only logged.
			recorder.reset();
		} catch (Exception e) {
			Log.e(D_LOG, "error reseting the recorder: " + e.getMessage() );
		}
		try {
			Log.d(D_LOG, "setting parameters");
			// MediaRecorder needs this order: source, format, encoder and file, then prepare
			// before start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			setRecording( true );
		} catch (Exception e) {
			Log.e(D_LOG, "An ERROR in starting the recorder: " + e.getMessage() );
			throw new RecordingFailedException("could not start the recorder", e);
		}
		
	}
	
	public void stop() {
		// Cleared before stopping, so pollers see the end even if stop throws.
		setRecording( false );
		// the recorder must be started before it can be stopped
		try {
			recorder.stop();
		} catch (IllegalStateException ie) {
			Log.e(D_LOG, "the recorder was in an illegal state, could not stop " );
			throw new RecordingFailedException("could not stop ", ie);
		}
	}

	public void done() throws IOException {
		setRecording( false );
		recorder.release();
	} // done
	
	public boolean isRecording()
	{
		synchronized (RECORD_CHECK) {
			return this.isRecording;
		}
	}
	
	private void setRecording( boolean setTo )
	{
		synchronized (RECORD_CHECK) {
			this.isRecording = setTo;
		}
	}

} // class
