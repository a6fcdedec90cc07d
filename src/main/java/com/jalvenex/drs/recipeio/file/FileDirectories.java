/*
 * Builds the paths of the DRS folder tree on external storage and creates it: a DRS root holding
 * exportTo, importFrom and temp. The folders are first made when the class loads. createDirs
 * repeats this and then requires the card to be mounted.
 */
package com.jalvenex.drs.recipeio.file;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileDirectories {
	public static String ROOT_DRS = "DRS";
	public static String EXPORT_TO = "exportTo";
	public static String IMPORT_FROM = "importFrom";
	public static String TEMP = "temp";
	
	static {
		// Runs once, when the class loads and before any static method, so the folders are
		// attempted even if createDirs is never called. Failed mkdir calls are not reported.
		createDirsOnly();
	}
	
	public static void createDirs(Activity act) throws IOException {
		createDirsOnly();
		checkCardState();
	}
	
	private static void createDirsOnly() {
		// The root must come first, because mkdir creates only one level and the subfolders could
		// not be made without it.
		makeIfNotExist(getOnCard(ROOT_DRS));
		makeIfNotExist(getInRootOnCard(EXPORT_TO));
		makeIfNotExist(getInRootOnCard(IMPORT_FROM));
		makeIfNotExist(getInRootOnCard(TEMP));
	}

	
	public static String getInRootOnCard(String subDir) {
		// For "exportTo" this gives the external storage root followed by "/DRS/exportTo".
		return getOnCard(ROOT_DRS) + File.separator + subDir;
	}
	
	public static String getOnCard(String dirOnCard) {
		String fileOnCard = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dirOnCard;
		return fileOnCard;
	}

	public static void checkCardState() throws IOException {
		// Check to see that the card is there
		String state = Environment.getExternalStorageState();
		// Any state other than mounted, read-only included, makes this throw, with the state in
		// the message.
		if ( !state.equals(Environment.MEDIA_MOUNTED) ) {
			throw new IOException("Memory Card is not mounted.  It is " + state + ".");
		}
	}
	
	public static boolean storageReady() {
		boolean storageReady = false;
		String cardstatus = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED yields true; the listed states and every other state leave the
		// default of false.
		if (cardstatus.equals(Environment.MEDIA_REMOVED)
				|| cardstatus.equals(Environment.MEDIA_UNMOUNTABLE)
				|| cardstatus.equals(Environment.MEDIA_UNMOUNTED)
				|| cardstatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			storageReady = false;
		} else if (cardstatus.equals(Environment.MEDIA_MOUNTED)) {
			storageReady = true;
		}
		return storageReady;
	}
	
	private static void makeIfNotExist(String dir) {
		File drs = new File(dir);
		if (!drs.exists()) {
			drs.mkdir();
		}
	}
	
}
