/*
 * Each getter reads the default SharedPreferences of the given activity and logs the value. Each
 * setter edits, commits synchronously, then reads the value back through its getter for the log.
 * Missing keys fall back to a default chosen per getter, so no setup call is needed before a first
 * read.
 */
package com.jalvenex.drs.preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.UUID;

/**
 * Static accessors over the app's default preferences, the store the preferences screen
 * (EditPreferences) writes, so a value set from one activity is seen from every other.
 */
public class Preferences {

    /**
     * These strings are the stored keys; renaming one leaves values saved earlier under the old
     * key, and readers then get the default.
     */
    private static final String UNIQUE_USED_IDENTIFICATION = "userId";
    private static final String FREE_IMPORT = "numFreeImports";
    private static final String SHOW_IMPORT_PIC_HELP = "showImportPicHelp";
    private static final String SHOW_WHATS_NEW = "showWhatsNewPreference";
    private static final String SEND_TRANSCRIPTS = "sendTranscriptPreference";

    private static final String D_LOG = Preferences.class.getName();


    /**
     * The id is created lazily. When the key is absent, a fresh random UUID is stored first, so
     * later calls return that same value. The UUID given as the getString default only applies if
     * the key is still missing after that.
     */
    public static String getUserId(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!prefs.contains(UNIQUE_USED_IDENTIFICATION)) {
            setUserId(activity);
        }
        String id = prefs.getString(UNIQUE_USED_IDENTIFICATION, UUID.randomUUID().toString());
        Log.d(D_LOG, "got user id: " + id);
        return id;
    }

    /**
     * Overwrites any existing id with a new random UUID, so a direct call changes the id every
     * later getUserId returns.
     */
    public static void setUserId(Activity activity) {
        Log.d(D_LOG, "set id: ");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(UNIQUE_USED_IDENTIFICATION, UUID.randomUUID().toString());
        // The commit must land before the read-back below, because getUserId calls back into this
        // method whenever the key is missing.
        editor.commit();
        Log.d(D_LOG, "the value id is now " + getUserId(activity));
    }


    /**
     * A missing key counts as zero imports.
     */
    public static int getNumFreeImports(Activity activity) {
        int numFree = PreferenceManager.getDefaultSharedPreferences(activity).getInt(FREE_IMPORT, 0);
        Log.d(D_LOG, "got num free imports" + numFree);
        return numFree;
    }

    public static void incrementNumFreeImports(Activity activity) {
        Log.d(D_LOG, "incrementNumFreeImports: ");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        int currentNum = getNumFreeImports(activity);
        // Pre-increment stores the read value plus one, e.g. a stored 2 becomes 3, and a missing
        // key becomes 1.
        editor.putInt(FREE_IMPORT, ++currentNum);
        editor.commit();
        Log.d(D_LOG, "the value is now " + getNumFreeImports(activity));
    }


    /**
     * Returns false until setShowImportHelp has run once; no shown code stores false afterwards.
     */
    public static boolean getShowImportHelp(Activity activity) {
        boolean seenBefore = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SHOW_IMPORT_PIC_HELP, false);
        Log.d(D_LOG, "got the last seen import " + seenBefore);
        return seenBefore;
    }

    /**
     * Always stores true; there is no parameter to clear the flag.
     */
    public static void setShowImportHelp(Activity activity) {
        Log.d(D_LOG, "setShowImportHelp: ");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHOW_IMPORT_PIC_HELP, true);
        editor.commit();
        Log.d(D_LOG, "the value is now " + getShowImportHelp(activity));
    }

    public static String getShowWhatsNewPreference(Activity activity) {
        // The "1.0" default is what WhatsNewHandler compares with the current version when nothing
        // has been saved yet.
        String lastVersionSeen = PreferenceManager.getDefaultSharedPreferences(activity).getString(SHOW_WHATS_NEW, "1.0");
        Log.d(D_LOG, "got the last seen version number " + lastVersionSeen);
        return lastVersionSeen;
    }

    public static void setShowWhatsNewPreferenceToCurrent(Activity activity, String version) {
        Log.d(D_LOG, "setShowWhatsNewPreferenceTo: " + version);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SHOW_WHATS_NEW, version);
        editor.commit();
        Log.d(D_LOG, "the value is now " + getShowWhatsNewPreference(activity));
    }

    public static boolean getSendTranscriptsPreference(Activity activity) {
        // Defaults to true, so transcripts count as enabled until false is stored.
        boolean transcriptsPreferenceSetTo = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SEND_TRANSCRIPTS, true);
        Log.d(D_LOG, "got the thranscript: " + transcriptsPreferenceSetTo);
        return transcriptsPreferenceSetTo;
    }

    public static void setSendTranscriptsPreference(Activity activity, boolean setTo) {
        Log.d(D_LOG, "set the send transcript preference to: " + setTo);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SEND_TRANSCRIPTS, setTo);
        editor.commit();
        Log.d(D_LOG, "the value is now " + getSendTranscriptsPreference(activity));
    }
}
