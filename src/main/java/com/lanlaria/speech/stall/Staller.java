/*
 * Polls a sound check defined by a subclass at a fixed interval until it reports the wanted state
 * or a check limit is reached, letting a caller block until sound starts and then stops.
 * Subclasses supply isSoundHappening and prepareForListening, and every wait calls
 * prepareForListening first. A ReentrantLock per instance lets one thread take it with
 * lockUntilListening and another block on it with waitUntilListening. Each wait tries to release
 * that lock before it polls.
 */
package com.lanlaria.speech.stall;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Staller {


	private ReentrantLock lock;
	private static final String D_LOG = "audio stall";

	private String name;

	public Staller(String name) {
		this.name = name;
		this.lock = new ReentrantLock();
	}

	/** wait until music starts then stops */
	public void waitForMusicToStartThenStop(int howLongBetweenWaits,
			int howManyTimesToWait) {
		// The phases run in sequence: if sound never starts within the limit, the stop phase still
		// runs and returns after its first check, since sound is already off.
		waitForMusicToStart(howLongBetweenWaits, howManyTimesToWait);
		waitForMusicToStop(howLongBetweenWaits, howManyTimesToWait);
	}

	private void waitForMusicToStart(int howLongBetweenWaits,
			int howManyTimesToWait) {

		waitForMusicToBe(howLongBetweenWaits, true, howManyTimesToWait);
	}

	/** wait until music stops */
	public void waitForMusicToStop(int howLongBetweenWaits,
			int howManyTimesToWait) {

		waitForMusicToBe(howLongBetweenWaits, false, howManyTimesToWait);
	}

	private void waitForMusicToBe(int howLongBetweenWaits,
			boolean stopWhenMusicIs, int maxTimesToWeight) {
		prepareForListening();
		if (stopWhenMusicIs) {

			Log.d(D_LOG, "checking to see if the music is active ");
		} else
			Log.d(D_LOG, "checking to see if the music is inactive ");
		// before we continue, release the lock if it is held
		try {
			// unlock succeeds only for the thread holding the lock; on any other thread it throws
			// IllegalMonitorStateException, which is logged and ignored, and the lock stays held.
			// With a hold count above one, a single unlock leaves it held.
			if (lock.isLocked()) {
				lock.unlock();
			}
		} catch (IllegalMonitorStateException i) {
			Log.d(D_LOG, "illegal monitor");
		}

		// Makes at most maxTimesToWeight + 1 checks; for example, 50 ms and 3 give one initial
		// check plus up to three sleeps and rechecks, about 150 ms, before giving up.
		boolean isSoundPlaying = isSoundHappening();
		// we shall count off how many times we've checked. If we
		// exceed
		// the number under maxTimesToWait, we'll stop waiting

		int timesChecked = 0;
		// checking music playing state
		while (isSoundPlaying != stopWhenMusicIs
				&& timesChecked < maxTimesToWeight) {

			Log.d(D_LOG, name + " says: is music active: " + isSoundPlaying
					+ " stop when it is: " + stopWhenMusicIs);
			try {
				long moo = howLongBetweenWaits;
				Thread.sleep(moo);
			} catch (InterruptedException e) {
				Log.e(D_LOG, "interrupted waiting for speech");
				// An interrupt ends the wait early; the caller gets no signal, and the final log
				// reports the limit as exceeded.
				break;
			}

			timesChecked++;
			Log.d(D_LOG, "waited: " + timesChecked + " times.");

			isSoundPlaying = isSoundHappening();
		}
		// The method returns nothing, so a caller cannot tell a match from a timeout.
		if (isSoundPlaying == stopWhenMusicIs)
			Log.d(D_LOG, "done. The music is finally: " + stopWhenMusicIs);
		else
			Log.d(D_LOG, "exceeding the number of times to wait");

	}

	protected abstract void prepareForListening();

	protected abstract boolean isSoundHappening();

	/**
	 * Blocks until acquired; only the thread that took it can release it.
	 */
	public void lockUntilListening() {
		lock.lock();
	}

	/**
	 * Returns once the lock is obtained or the timeout passes, with no result either way; if
	 * obtained, the calling thread now holds it.
	 */
	public void waitUntilListening(int numSecondsToWait)
			throws InterruptedException {
		// wait for the lock
		lock.tryLock(numSecondsToWait, TimeUnit.SECONDS);
	}
}
