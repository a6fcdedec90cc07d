/*
 * Holds thread-shared flags for executing, manual state, clap mode and modified step, plus a
 * ReentrantLock for collecting commands. Executing, clap mode and modified step are each guarded
 * by their own static monitor object, so every instance contends on the same three monitors.
 * Manual state is read and written without locking. A new instance starts with every flag false
 * and the collect lock unheld.
 */
package com.lanlaria.speech.state;

import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public class ExecuteState {
	private static final String D_LOG = ExecuteState.class.getName();
	private ReentrantLock collectCommand;
	private boolean manualState;

	private boolean clapMode;
	private boolean modifiedStep;
	private boolean executing;

	private static final Object EXECUTE_BLOCK = new Object();

	private static final Object MODIFIED_STEP_BLOCK = new Object();

	private static final Object CLAP_MODE_BLOCK = new Object();

	public ExecuteState() {
		collectCommand = new ReentrantLock();
		Log.d(D_LOG, "****set exec false, init exec state");
		setExecuting(false);
		setManualState(false);
		setClapMode(false);
		ifCollectCommandLockedUnlock();
		setModifiedStep(false);
	}

	public ReentrantLock getCollectLock() {
		return collectCommand;
	}

	/**
	 * Releases one hold only if the calling thread owns the lock; otherwise the
	 * IllegalMonitorStateException is logged and the lock stays held.
	 */
	public void ifCollectCommandLockedUnlock() {
		boolean isLocked = getCollectLock().isLocked();
		if (isLocked) {
			try {
				getCollectLock().unlock();
			} catch (IllegalMonitorStateException im) {
				Log.e(D_LOG, "error tying to unlock " + im);
			}
		}
	}

	public boolean isExecuting() {
		synchronized (EXECUTE_BLOCK) {
			return executing;
		}
	}

	public void setExecuting(boolean execute) {
		synchronized (EXECUTE_BLOCK) {
			executing = execute;
		}
	}

	/**
	 * Returns the flipped value: false becomes true, and true is returned.
	 */
	public boolean toggleExecuting() {
		synchronized (EXECUTE_BLOCK) {
			if (executing) {
				executing = false;
			} else {
				executing = true;
			}
		}
		return executing;

	}

	/**
	 * Same flip-and-return pattern as toggleExecuting, under the clap-mode monitor.
	 */
	public boolean toggleClapMode() {
		synchronized (CLAP_MODE_BLOCK) {
			if (clapMode) {
				clapMode = false;
			} else {
				clapMode = true;
			}
		}
		return clapMode;

	}

	public boolean isManualState() {
		return manualState;
	}

	public void setManualState(boolean manualState) {
		this.manualState = manualState;
	}

	public void setClapMode(boolean clapMode) {
		synchronized (CLAP_MODE_BLOCK) {
			this.clapMode = clapMode;
		}

	}

	public boolean isClapMode() {
		synchronized (CLAP_MODE_BLOCK) {
			return clapMode;
		}

	}

	public void setModifiedStep(boolean modifiedStep) {
		synchronized (MODIFIED_STEP_BLOCK) {
			this.modifiedStep = modifiedStep;
		}

	}

	public boolean isModifiedStep() {
		synchronized (MODIFIED_STEP_BLOCK) {
			return modifiedStep;
		}

	}
}
