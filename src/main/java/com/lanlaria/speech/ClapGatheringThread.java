package com.lanlaria.speech;

import android.util.Log;

import com.lanlaria.speech.state.ExecuteState;

/**
 * Listens for claps using the Clapper and reports the result to the callback.
 * 1) wait one snip time
 * 2) determine the max amplitude
 * 3) compare the max amplitude to the starting amplitude -> true or false if it was clapped
 *
 */
public class ClapGatheringThread implements Runnable
{

	private static final String D_LOG = ClapGatheringThread.class.getName();
	static private int threadNum = 0;
	
	

	public final static String NUM_CLAPS = "numClaps";
	private Clapper clapper;
	private ClapperController controller;
	private ExecuteState state;
	private ClapsReceivedCallback callback;

	public ClapGatheringThread(ClapperController c, Clapper clapper, ExecuteState eState, ClapsReceivedCallback act) {
		this.controller = c;
		this.clapper = clapper;
		this.state = eState;
		this.callback = act;
		threadNum++;
	} // constructor
	
	
	/**
	 * The mode is read when the thread runs, not when it is constructed.
	 */
	public void run() {
		Log.d(D_LOG, "started clap gathering thread number: " + threadNum);
		if( this.state.isClapMode() ) {
			doClapMode();
		} else {
			doSpeechMode();
		}
	} // pick a command listener

	private void doSpeechMode() {
		Log.d(D_LOG, "doing speech mode");
				
	
		try {
			// Blocks until a clap is heard, execution stops or recording ends. The returned
			// amplitude is not used.
			clapper.recordSnipsUntilAmplitudeDiff();
		} 
		catch(RecordingFailedException re)
		{
			Log.d(D_LOG, "recording failed with an exception, so stopping execution");
			sendErrorHalted();
			return;
		}
		catch(Exception e)
		{
			Log.e(D_LOG, "recording failed with an uncaught exception, some other terrible error", e);
			sendErrorHalted();
			return;
		}
		
		
		// A result heard after execution was cleared is dropped rather than reported.
		if( !this.state.isExecuting() ) {
			Log.d(D_LOG, "stopped listening because state changed to not executing");
			sendHalted();
		} else {
			Log.d(D_LOG, "heard a clap");
			// speech mode always reports a single clap
			sendMessage(1);
		}
		

		Log.d(D_LOG, "speech clap thread done: " + threadNum);
		
	} // doSpeechMode

	/**
	 * Only RecordingFailedException is caught here; any other runtime exception leaves run().
	 */
	private void doClapMode() {
		Log.d(D_LOG, "doing clap mode " + threadNum);
		
		int numClapsHeard;
		try {
			// Listens for up to two claps, so the count is 1 or 2.
			numClapsHeard = clapper.recordMultiClap(2);
		}
		catch(RecordingFailedException re)
		{
			sendErrorHalted();
			return;
		}
		
		Log.d(D_LOG, "num claps heard: " + numClapsHeard);
		
		if( !this.state.isExecuting() ) {
			Log.d(D_LOG, "clapper was halted");
			sendHalted();
		} else {
			sendMessage(numClapsHeard);
		}
		

		Log.d(D_LOG, "clapper thread done " + threadNum);
		
	} // do clap mode

	private void sendErrorHalted() {
		Log.d(D_LOG, "error halted, but not message sent, instead call directly");
		// Runs on this background thread, not on the thread that started it.
		this.callback.errorHalted();
	}

	private void sendHalted() {
		// halting is not reported to the callback
	}

	private void sendMessage(int numClapsHeard) {
		// Also runs on the gathering thread, so the callback must hand UI work over itself.
		this.callback.receiveClaps(numClapsHeard);
	}

} // clap listener
