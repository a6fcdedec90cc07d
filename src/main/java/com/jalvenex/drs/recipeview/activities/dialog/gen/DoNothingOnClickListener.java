/*
 * Dialog click listener whose only effect is a debug log line; one shared instance can serve every
 * dialog because the listener keeps no state.
 */
package com.jalvenex.drs.recipeview.activities.dialog.gen;

import android.content.DialogInterface;
import android.util.Log;

public class DoNothingOnClickListener implements DialogInterface.OnClickListener {
	
	private static final String D_LOG = DoNothingOnClickListener.class.getName();

	public static final DoNothingOnClickListener INSTANCE = new DoNothingOnClickListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(D_LOG, "not responding to click");
	}	
}
