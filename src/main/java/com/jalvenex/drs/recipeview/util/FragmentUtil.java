package com.jalvenex.drs.recipeview.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

public class FragmentUtil {

	private static final String D_LOG = FragmentUtil.class.getName();
	
	/**
	 * From API 11 on, shows the action bar if the activity has one and hides the given view either
	 * way; older versions only log.
	 */
	public static void showActionBarIfCan(Activity parent, int hiddenViewResource){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//if on honeycomb, show action bar
			Log.d(D_LOG, "use actionbar");
			if (parent.getActionBar() == null) {
				Log.d(D_LOG, "no action bar");
			} else 
			{
				Log.d(D_LOG, "action bar");
				parent.getActionBar().show();
			}
				
			// the given view is replaced by the action bar, so hide it
			parent.findViewById(hiddenViewResource).setVisibility(View.GONE);
		} else {
			Log.d(D_LOG, "not honeycomb");
		}
	}
}
