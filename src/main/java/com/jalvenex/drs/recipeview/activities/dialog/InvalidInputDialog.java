package com.jalvenex.drs.recipeview.activities.dialog;

import android.content.Context;

/**
 * Tells the user that what was typed can't be used.
 */
public class InvalidInputDialog {

	/**
	 * Shows an info dialog with the title and message; "ok" closes it.
	 */
	public static void showInvalidDialog(Context context, String title, String message) {
		SimpleDialogUtil.makeInfoDialog(context, title, message);
	}
}
