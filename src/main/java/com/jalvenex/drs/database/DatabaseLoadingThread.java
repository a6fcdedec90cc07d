/*
 * Runnable that opens the recipe database for RecipeSelection and then posts HIDE_HENRI to that
 * screen's handler, so the UI reacts only after loading finishes; if initialization throws, no
 * message is sent.
 */
package com.jalvenex.drs.database;

import android.os.Message;
import android.util.Log;

import com.jalvenex.drs.RecipeSelection;

public class DatabaseLoadingThread implements Runnable {
    private static final String D_LOG = DatabaseLoadingThread.class.getName();
	private RecipeSelection context;

	public DatabaseLoadingThread(RecipeSelection context) {
		this.context = context;

	}

	@Override
	public void run() {
		Log.d(D_LOG, "loading recipes");
		DbRecipeRepository.initializeDb(context);

		Log.d(D_LOG,"done recipes");

		Message msg = new Message();
		msg.what = RecipeSelection.HIDE_HENRI;
		Log.d(D_LOG, "sending message");
		context.myGUIUpdateHandler.sendMessage(msg);
		Log.d(D_LOG, "message sent");

	}

}
