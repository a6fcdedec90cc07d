package com.jalvenex.drs.recipeview.activities.dialog.gen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Info dialogs with a title, a message and one "ok" button.
 */
public class DialogGenerator {

	/**
	 * Returns the dialog without showing it; "ok" only closes it.
	 */
	public static AlertDialog createInfoDialog(Context context, String title, String message) {
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setNeutralButton("ok", DoNothingOnClickListener.INSTANCE)
				.create();
	}

	/**
	 * Shows the dialog and returns it; "ok" calls onOk.
	 */
	public static AlertDialog createInfoDialog(Context context, String title, String message,
			DialogInterface.OnClickListener onOk) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setNeutralButton("ok", onOk)
				.create();
		dialog.show();
		return dialog;
	}
}
