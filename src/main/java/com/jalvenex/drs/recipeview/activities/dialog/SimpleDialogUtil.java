/*
 * Builds one-button informational AlertDialogs. The ok button has no listener, so tapping it only
 * closes the dialog. The two-argument overloads show the message as the title, and
 * createInfoDialog returns its dialog unshown so the caller can show it later.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SimpleDialogUtil
{

	public static void makeInfoDialog(Context finalContext, String title, String message)
	{
		AlertDialog dialog = (new AlertDialog.Builder(finalContext))
        .setTitle(title)
        .setMessage(message)
        .setNeutralButton("ok", null)
        .create();
	dialog.show();
	}


	public static void makeInfoDialog(Context finalContext, String message)
	{
		AlertDialog dialog = createInfoDialog(finalContext, message);
		dialog.show();
	}

	public static AlertDialog createInfoDialog(Context finalContext, String message)
	{
		AlertDialog dialog = (new AlertDialog.Builder(finalContext))
				    .setTitle(message)
				    .setNeutralButton("ok", null)
				    .create();
		return dialog;
	}

	public static void makeInfoDialog(Context finalContext, CharSequence message)
	{
		new AlertDialog.Builder(finalContext)
		.setTitle(message)
		.setNeutralButton("ok", null)
		.show();
	}

}
