package com.jalvenex.drs.syscheck;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogAndResult;

/**
 * <p>MemoryCheck class.</p>
 *
 */
public class MemoryCheck {
	/**
	 * <p>memoryLowCheck.</p>
	 *
	 * @param context a {@link android.app.Activity} object.
	 * @return a boolean.
	 */
	public static boolean memoryLowCheck(Activity context){
		// Returns true when the system reports it is low on memory overall, not just this app.
		ActivityManager manager =(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(mem);
		return mem.lowMemory;
	}
	/**
	 * <p>showMemoryLowInfoBox.</p>
	 *
	 * @param activity a {@link android.app.Activity} object.
	 * @param resultOfLowMemoryMessage a {@link java.lang.String} object.
	 * @return a {@link com.jalvenex.drs.recipeview.activities.dialog.DialogAndResult} object.
	 */
	public static DialogAndResult showMemoryLowInfoBox(Activity activity, String resultOfLowMemoryMessage) {
		// The title is fixed English text; the given message follows "Low memory detected. " in
		// the body.
		ConfirmDialog textInfoDialog = new ConfirmDialog("Low memory detected", activity, "Low memory detected. "+resultOfLowMemoryMessage);
		return textInfoDialog;
	}
}
