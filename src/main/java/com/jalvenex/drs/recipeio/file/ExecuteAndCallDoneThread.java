/*
 * Runs a given task and then posts the given message code to the RecipeSelection GUI handler, so
 * the screen learns that the work ended whether it succeeded or threw. Any Exception from the task
 * is logged and swallowed. An Error is not caught and ends the run before the message is sent.
 */
package com.jalvenex.drs.recipeio.file;

import android.util.Log;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.remy.reciperepository.export.StorageFailedException;

public class ExecuteAndCallDoneThread implements Runnable {
	private static final String D_LOG = ExecuteAndCallDoneThread.class.getName();
	private Runnable execute;
	private RecipeSelection activity;
	private int whichDoneMessageToSend;
	
	public ExecuteAndCallDoneThread(RecipeSelection activity, Runnable execute, int whichDoneMessageToSend) {
		this.execute = execute;
		this.activity = activity;
		this.whichDoneMessageToSend = whichDoneMessageToSend;
	}
	
	@Override
	public void run() {
		Log.d(D_LOG, "executing");
		try {
			execute.run();
		} catch (StorageFailedException storageFailed) {
			Log.e(D_LOG, "StorageFailedException to store the recipe", storageFailed);
		} catch (Exception storageFailedGeneral) {
			Log.e(D_LOG, "general error storing to store the recipe for some reason", storageFailedGeneral);
		}
		Log.d(D_LOG, "done executing, sending done");
		sendDone();
	}

	private void sendDone() {
		// sendEmptyMessage queues the code on the handler's thread, so the UI reacts there and not
		// on this worker thread.
		activity.myGUIUpdateHandler.sendEmptyMessage(whichDoneMessageToSend);
	}

}
