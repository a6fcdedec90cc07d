/*
 * Shows the what's-new HTML help dialog once per app version change: the last version shown is
 * kept in Preferences and compared with ProductionConstant's current version.
 */
package com.jalvenex.drs.preferences;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.ProductionConstant;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drsapplib.R;

public class WhatsNewHandler {

    private static final String D_LOG = WhatsNewHandler.class.getName();

    public static void possiblyShow(Activity activity) {
        String currentVersion = ProductionConstant.getCurrentVersion();
        String whatsNext = Preferences.getShowWhatsNewPreference(activity);
        if (whatsNext.equals(currentVersion)) {
            Log.d(D_LOG, "alread showed the what's new dialog");
        } else {
            // The version is stored before the dialog opens, so the dialog is not offered again
            // for this version however it is closed.
            Preferences.setShowWhatsNewPreferenceToCurrent(activity, currentVersion);
            HelpDialogHtmlFile helpDialog = new HelpDialogHtmlFile("What's New", activity, R.raw.whatsnew);
            helpDialog.getDialog().show();
        }
    }
}
