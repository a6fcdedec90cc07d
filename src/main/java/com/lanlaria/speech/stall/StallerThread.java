/*
 * Runnable that runs the given Staller's start-then-stop wait on its own thread, polling every 50
 * ms for at most 50,000 checks per phase.
 */
package com.lanlaria.speech.stall;

import android.util.Log;

public class StallerThread implements Runnable {
	private static final String D_LOG = StallerThread.class.getName();
	public Staller stallerToRun;

	public StallerThread(Staller stallerToRun) {
		this.stallerToRun = stallerToRun;
	}

	@Override
	public void run() {
		Log.d(D_LOG, "started staller thread");
		stallerToRun.waitForMusicToStartThenStop(50, 50 * 1000);
	}

}
