/*
 * Build-wide flags, a hard-coded version string and Android version checks. Most flags are final
 * constants, but ALWAYS_LOAD_DB is a mutable static.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.os.Build;

public class ProductionConstant {
	
	public final static boolean IS_VODA = false;
	public final static boolean SUPPORT_ALL_SITES = true;
	private final static String D_LOG = ProductionConstant.class.getName();
	public static final boolean SPEECH = true;

	public static boolean ALWAYS_LOAD_DB = false;
	
	public static final boolean UPLOAD_LOCALYTICS = true;


	public static String getCurrentVersion() {
		String v = "1.3";
		return v;
	}
	
	public static boolean isAndroid16(Activity activity) {
		return false;
	}
	
	public static boolean isAndroid15(Activity activity) {
		// Build.VERSION.SDK is the API level as a string, and "3" is API level 3, which is Android
		// 1.5.
		return Build.VERSION.SDK.equals("3");
	}

    public static boolean isAtLeastJellyBean(Activity activity) {
        // SDK_INT is compared numerically, so JELLY_BEAN (API 16) and every later level return
        // true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

}
