/*
 * Shows the settings screen built from the preferences XML resource; PreferenceActivity saves each
 * change to the default shared preferences that Preferences reads.
 */
package com.jalvenex.drs.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.jalvenex.drsapplib.R;

public class EditPreferences extends PreferenceActivity {

    private static final String D_LOG = EditPreferences.class.getName();

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        Log.d(D_LOG, "edit preferences");
            addPreferencesFromResource(R.xml.preferences);
        }
    }
