package com.lanlaria.speech;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlaria.speech.stall.StallWhileAudioPlaying;
import com.lanlaria.speech.state.ExecuteState;

public class ClapperController
{

	/**
	 * Must match the message "what" that the handler below checks.
	 */
	public static final int NUM_CLAPS_HEARD = 1209;
	private static final String D_LOG = ClapperController.class.getName();
	private Clapper clapper;
	private ClapGatheringThread collectClap;
	private Thread clapThread;
	private SpeechGatheringActivity act;
	private ClapsReceivedCallback clapCallback;
	private ExecuteState executeState;

	/**
	 * Handler() binds to the looper of the thread that builds this controller, so messages are
	 * handled there.
	 */
	public Handler myClapResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(D_LOG, "clapResultHandler recieved a message");
			if( msg.what == NUM_CLAPS_HEARD ) {
				// Defaults to one clap when the message carries no count.
				int numClaps = msg.getData().getInt(ClapGatheringThread.NUM_CLAPS, 1);
				Log.d(D_LOG, "it had: " + numClaps + " claps");
				clapCallback.receiveClaps(numClaps);
			}
		}
	};



	public ClapperController(SpeechGatheringActivity act, Clapper clapper, ExecuteState state, ClapsReceivedCallback clapCallback) {
		this.act = act;
		this.clapper= clapper;
		this.executeState = state;
		this.clapCallback = clapCallback;
		
	}
	
	public void collectClaps()
	{
		gatherClapThenSpeechASynch();
	}
	

	

	/**
	 * 
	 * Listen for the user to clap or say stuff, when either is heard this command listener calls the callback
	 * 
	 */
	private void gatherClapThenSpeechASynch() {
		// wait a few times for the music to stop
		Log.d(D_LOG, "waiting for music to stop");
		// Blocks the caller until StallWhileAudioPlaying returns, before any recording starts.
		new StallWhileAudioPlaying(act).waitForMusicToStop(100, 10);
		Log.d(D_LOG, "done waiting for the music to stop");
		collectClap = new ClapGatheringThread( this,  clapper, this.executeState, this.clapCallback );
		Log.d("Speech", "starting collect thread");
		// Each call starts a new thread and replaces the reference, so joinClapper waits only on
		// the latest one.
		clapThread = new Thread( collectClap );
		clapThread.start();
		Log.d("Speech", "thread started");

	} // gather clap and then speech asynchronously

	public void joinClapper() {
		try {
			if( this.clapThread != null )
			{
				clapThread.join();
			}
		} catch (InterruptedException e) {
			Log.e(D_LOG, e.toString());
		}
	} // join the clap thread
	
	public void pauseAndWaitForListeningForClapToStop()
	{
		Log.d(D_LOG, "paused cooking cooking");
		// The flag must be cleared before joining, or the join could wait forever on the listening
		// loop.
		pauseListening();
		// wait for the clapper to stop listening
		this.joinClapper();
		Log.d(D_LOG, "done waiting for the clapper to stop");
		
	} // pause and wait for listening for clap to stop
	

	private void pauseListening()
	{
		Log.d(D_LOG, "****set exec false, pause listening");
		this.executeState.setExecuting(false);
	}
	


	
} //
