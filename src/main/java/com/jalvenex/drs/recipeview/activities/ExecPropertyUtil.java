/*
 * Reads two feature switches, speech and clap, from string resources; each is on only when its
 * text parses as "true" in any letter case, and any other text turns it off.
 */
package com.jalvenex.drs.recipeview.activities;

import android.content.Context;

import com.jalvenex.drsapplib.R;

public class ExecPropertyUtil {

    /**
     * @return if speech is enabled
     */
    public static boolean isEnableSpeech(Context context) {
        String enableSpeech = context.getResources().getString(R.string.enablespeech);
        boolean enableS = Boolean.parseBoolean(enableSpeech);
        return enableS;
    }

    public static boolean isEnableClap(Context context) {
        String clapEnabled = context.getResources().getString(R.string.enableclap);
        boolean enable = Boolean.parseBoolean(clapEnabled);
        return enable;
    }
}
