package com.lanlaria.speech;

import android.content.Context;
import android.util.Log;

import com.lanlaria.speech.state.ExecuteState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Convenience wrapper around an amplitude tracker.  This does not start listening in another thread, it should
 * be called in a thread.
 *
 * Important note: only change the snip time when:
 *  - claps happen really fast and its not getting two, clap slower (increase snip time) or 
 *  - claps happen slow and all claps are not getting registered without listening for a long time
 *    (a long time to wait around for the claps to be heard)
 *
 *
 */
public class Clapper {

	private static final int SILENCE_AMPLITUTE_DIFFERENCE = 1000;
	static private final String D_LOG = "clapper";
	static private final long DEFAULT_SNIP_TIME = 1000;
	
	private long snipTime = DEFAULT_SNIP_TIME;
	private ClapAmplitudeDifference clapAmplitudeDifference = ClapAmplitudeDifference.LOW;
	private BenRecorder recorder;
	private ExecuteState state;
	
	/**
	 * snipTime is the length of each listening window in milliseconds.
	 */
	public Clapper(long snipTime, ExecuteState eState, Context c){
		this.recorder = new BenRecorder("/PracticeAudioRecord/one");
		this.snipTime = snipTime;
		this.state = eState;
	}
	
	public Clapper(){
		this(Clapper.DEFAULT_SNIP_TIME, new ExecuteState(), null);
	}

	public void setClapAmplitudeDifference(ClapAmplitudeDifference clapAmplitudeDifference) {
		this.clapAmplitudeDifference = clapAmplitudeDifference;
	}
	
	
	

	
	/**
	 * if the recorder can't be started a RecordingFailedException is thrown
	 */
	public  int recordSnipsUntilAmplitudeDiff()
	{
		return recordSnipsUntilAmplitudeDiff(true);
	}
	
	/**
	 * Returns the amplitude read right after starting. Pass false to keep the recorder running for
	 * further reads.
	 */
	public int recordSnipsUntilAmplitudeDiff(boolean doneRecording)
	{
		int finishAmplitude;

		try {
			recorder.start();
		}
		catch(RecordingFailedException r)
		{
			throw r;
		}
		catch(IOException io)
		{
			Log.e(D_LOG, "IO Can't start the recorder just stop " + io.getMessage() );
			throw new RecordingFailedException("IO Can't start the recorder just stop ", io);
		}
		catch(Exception e)
		{
			Log.e(D_LOG, "General exception Can't start the recorder just stop " + e.getMessage() );
			throw new RecordingFailedException("Can't start the recorder just stop ", e);
		}
		
		// This is the first read after start, so it measures only the moment since start.
		int startAmplitude = recorder.getMaxAmplitude();
		boolean ampDiff = false;
		Log.d(D_LOG, "starting amplitude: " + startAmplitude );

		do {
			Log.d(D_LOG, "waiting while taking in input");
			waitSome();
			// read the final amplitude
			try {
				finishAmplitude = recorder.getMaxAmplitude();
			}
			catch(RuntimeException re)
			{
				Log.e(D_LOG, "unable to get the max amplitude " + re);
				stopRecording();
				throw new RecordingFailedException("unable to get the max amplitude", re);
			}
			// Example with LOW (10000): start 0, peak 12000 gives a difference of 12000, which
			// counts as a clap.
			ampDiff = checkAmplitude(startAmplitude, finishAmplitude );
			Log.d(D_LOG, "finishing amp: " + finishAmplitude + " difference: " + ampDiff + " is exec: " + this.state.isExecuting() + " is recording: " + this.recorder.isRecording() );
		} while (this.state.isExecuting() && !ampDiff && this.recorder.isRecording() );
		
		if( !this.state.isExecuting() )
		{
			Log.d(D_LOG, "stopped because execute state changed");
		}

		Log.d(D_LOG, "detected!");

		if( doneRecording ) {
			stopRecording();
		}

		return startAmplitude;
	}

	
	/**
	 * waits for a first clap, then checks for further claps once per snip time
	 * @param totalNumberOfClapsInARowToListenFor
	 * @return the number of claps detected in a row
	 */
	public int recordMultiClap(  final int totalNumberOfClapsInARowToListenFor ) {

		int finishAmplitude;
		// Starts at 1 because the first call returns only after a clap or a halt. Callers check
		// the execute state to tell these apart.
		int numClapsDetected = 1;
		
		int startAmplitude = recordSnipsUntilAmplitudeDiff(false);
		
		boolean ampDiffDetected = true;
		// Stops at the first silent snip. With the default snip time, claps must fall in
		// consecutive one-second windows.
		for (int x = 1; (x < totalNumberOfClapsInARowToListenFor ) && ampDiffDetected; x++)
		{
			
			// PAUSE, because first step was look for clap now, next step is look for another clap
			waitSome();
			
			// read the final amplitude
			try {
				finishAmplitude = recorder.getMaxAmplitude();
			}
			catch(RuntimeException re)
			{
				Log.e(D_LOG, "unable to get the max amplitude " + re);
				// Returns the claps counted so far.
				stopRecording();
				return numClapsDetected;
			}

			ampDiffDetected = checkAmplitude(startAmplitude, finishAmplitude);
			if( ampDiffDetected ) {
				numClapsDetected++;
			} 
			
		}

		stopRecording();
		
		return numClapsDetected;
	} // 
	
	/**
	 * Returns an empty list if recording cannot start. Otherwise the first entry is always true.
	 * Example for 3: clap, clap, silence gives [true, true, false].
	 */
	public  List<Boolean> recordMultiClapSequence(  final int totalNumberOfClapsInARowToListenFor ) {

		int finishAmplitude;
		List<Boolean> seq = new ArrayList<Boolean>();
		int startAmplitude;
		try {
			startAmplitude = recordSnipsUntilAmplitudeDiff(false);
		}
		catch(RecordingFailedException re)
		{
			// couldn't record so listen to nothing just return
			return seq;
		}
		
		int numClapsDetected = 1;
		seq.add(true);
		
		boolean ampDiffDetected = true;
		for (int x = 1; (x < totalNumberOfClapsInARowToListenFor ) && ampDiffDetected; x++)
		{
			
			// PAUSE, because first step was look for clap now, next step is look for another clap
			waitSome();
			
			// read the final amplitude
			try {
				finishAmplitude = recorder.getMaxAmplitude();
			}
			catch(RuntimeException re)
			{
				Log.e(D_LOG, "unable to get the max amplitude " + re);
				// Unlike recordMultiClap, a failed read is thrown here rather than ending with a
				// partial result.
				stopRecording();
				throw new RecordingFailedException("unable to get the max amplitude", re);
			}

			ampDiffDetected = checkAmplitude(startAmplitude, finishAmplitude);
			if( ampDiffDetected ) {
				numClapsDetected++;
				seq.add(true);
			} else {
				seq.add(false);
			}
			
		}

		stopRecording();
		
		return seq;
	} // 
	
	
	
	
	
	

	/**
	 * 
	 * @param startAmplitude
	 * @param finishAmplitude
	 * @return true if the finish is greater than start by the amplitude difference specified by the ClapAmplitudeDifference
	 */
	private  boolean checkAmplitude(int startAmplitude, int finishAmplitude) {
		final boolean ampDiffDetected;
		int ampDiff = finishAmplitude - startAmplitude;
		Log.d(D_LOG, "amplitude difference " + ampDiff);
		ampDiffDetected = ampDiff >= clapAmplitudeDifference.getAmplitudeDiff() ? true : false;
		return ampDiffDetected;
	}


	/**
	 * An interrupt is swallowed and the wait ends early. Halting is signalled through ExecuteState
	 * instead.
	 */
	private  void waitSome() {
		try {
			
			Thread.sleep(snipTime);
		} catch (InterruptedException e) {
			Log.d(D_LOG, "interrupted");
		}
	}
	
	private void stopRecording() {
		Log.d(D_LOG, "stopping recording...");

	    try {
	    	// A failure to stop is only logged, so callers always go on.
	    	recorder.stop();
		} catch (RecordingFailedException e1) {
			Log.d(D_LOG, "start stop: " + e1.getMessage());
		}
	}

	/**
	 * releases the recorder, an IOException while doing so is only logged
	 */
	public void done()  {
		
		try {
				Log.d(D_LOG, "shut down recorder");
				recorder.done();
			} catch (IOException e1) {
				Log.d(D_LOG, "error done: " + e1.getMessage());
			}
	}
	

	
} // clapper
