/*
 * A Runnable that downloads one recipe's XML for the RecipeSelection screen. run turns the
 * requested id or path into a name ending in .xml and fetches it relative to the base site. It
 * then posts a DONE_IMPORT message to the screen's handler, carrying the text, an XML flag and the
 * requested id.
 */
package com.jalvenex.drs.recipeio.web;

import android.os.Message;
import android.util.Log;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drsapplib.R;

public class RecipeImportThread implements Runnable {

	private static final String D_LOG = RecipeImportThread.class.getName();

	private RecipeSelection context;

	private String uriOrRecipeIdRequested;
	private String importSite;
	private String littleError;

	public RecipeImportThread(RecipeSelection context, String uriToGetFrom) {
		super();
		this.context = context;
		this.uriOrRecipeIdRequested = uriToGetFrom;
		this.importSite = context.getString(R.string.baseRecipeXmlsSite);

	}

	@Override
	public void run() {
		Log.d(D_LOG, "importing recipe");
		String retrievedText;
		// A null request does nothing: no download and no message.
		if (uriOrRecipeIdRequested != null) {
			String site = WebGetter.composeFileName(uriOrRecipeIdRequested);
			 retrievedText = WebGetter.getSiteContents(context,
												site);

			// Sent even when retrievedText is null after a failed download, so the receiver must
			// handle a missing text.
			sendRetrievedContent(retrievedText);

			Log.d(D_LOG, "all done");
		}
	}

	private void sendRetrievedContent(String retrievedText) {
		Message msg = new Message();
		msg.what = RecipeSelection.DONE_IMPORT;

		msg.getData().putString("RETRIEVED_RECIPE_TEXT", retrievedText);
		// Always true, because only files ending in .xml are requested.
		msg.getData().putBoolean("IS_TEXT_XML", true);
		msg.getData().putString("RETRIEVED_RECIPE_ID", uriOrRecipeIdRequested);
		Log.d(D_LOG, "sending import message");
		// The result is queued on myGUIUpdateHandler instead of touching the screen from this
		// thread.
		context.myGUIUpdateHandler.sendMessage(msg);
		Log.d(D_LOG, "message import sent");

	}
}
