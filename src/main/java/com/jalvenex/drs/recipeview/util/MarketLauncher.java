package com.jalvenex.drs.recipeview.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the app store page of another app.
 */
public class MarketLauncher {

	private static final String D_LOG = MarketLauncher.class.getName();

	/**
	 * link is an app's package name, which becomes a market:// details link.
	 */
	public static void launchMarketFor(Context context, String link) {
		String address = "market://details?id=" + link;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(D_LOG, "no store app for: " + address, e);
		}
	}
}
