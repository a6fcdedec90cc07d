/*
 * Connectivity checks based on the active network, with a variant that also shows an info dialog
 * when the device is offline.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;

public class NetworkConnectionChecker {
	
	public static boolean showInfoDialogIfNotConnected(Activity context){
		boolean connected = false;
		// A null activity counts as not connected and shows no dialog.
		if (context == null){
			connected = false;
		} else {
			connected = checkIsConnected(context);
			if (!connected){
				SimpleDialogUtil.makeInfoDialog(context, "Network Unavailable", "A network connection is required");
			}
		}
		return connected;
	}

	public static boolean checkIsConnected(Context context) {
		ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// A missing ConnectivityManager or no active network both yield false; a connection still
		// being set up counts as connected.
		return (connect != null && connect.getActiveNetworkInfo() != null) ? connect.getActiveNetworkInfo().isConnectedOrConnecting() : false;
	}
}
