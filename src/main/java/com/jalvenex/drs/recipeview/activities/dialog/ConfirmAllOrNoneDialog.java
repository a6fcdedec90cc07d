/*
 * Builds a three-button confirmation dialog about overwriting an existing recipe and records which
 * button was tapped, in its own flags and in the base-class boolean and neutral results. The
 * constructor builds the AlertDialog through confirmDialog and stores it in the base class, and
 * callers then show it. The flags are only meaningful after a button has been tapped.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class ConfirmAllOrNoneDialog extends DialogAndResult {
    private static final String D_LOG = ConfirmAllOrNoneDialog.class.getName();

    private boolean overwriteAll = false;
    private boolean neverOverwrite = false;
    private boolean confirmed = false;

    public ConfirmAllOrNoneDialog(String title, Context finalContext, String confirmWhat) {
        super(title);

        AlertDialog dialog = confirmDialog(finalContext, confirmWhat);
        setDialog(dialog);
    }

    private AlertDialog confirmDialog(Context finalContext, String confirmWhat) {
        {
            // Clearing the flags and both base-class results here means a caller that reads them
            // before any tap sees false; nothing clears them again after construction, so a second
            // showing of the same object keeps earlier answers.
            overwriteAll = false;
            neverOverwrite = false;
            confirmed = false;
            setBooleanResult(false);
            setNeutralResult(false);
        }
        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle(getName())
                .setMessage(confirmWhat)
                .setNegativeButton("Skip",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "never again");
                                // Skip counts as a neutral result, not a cancellation: cancel()
                                // closes the Android dialog, but the base-class cancelled flag
                                // stays false, so DialogFlow still shows the next dialog.
                                dlg.cancel();
                                setNeutralResult(true);
                                confirmed = false;
                            }
                        })
                .setNeutralButton("Don't ask me again, overwrite all existing recipes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "not right now");
                                dlg.cancel();
                                // Overwrite-all is reported only through overwriteAll, and
                                // getBooleanResult() stays false for this button, so callers must
                                // check isOverwriteAll() before they treat false as a refusal.
                                overwriteAll = true;
                                // I don't know how to do this in a meaningful way with what I have
                                setBooleanResult(false);
                            }
                        })
                .setPositiveButton("Overwrite",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "confirmed overwrite");
                                // AlertDialog closes the dialog itself after a button click, so
                                // the positive button needs no cancel() call.
                                setBooleanResult(true);
                                confirmed = true;
                            }
                        })
                .create();
        return alert;
    }

    public boolean isNeverOverwrite() {
        return neverOverwrite;
    }

    public boolean isOverwriteAll() {
        return overwriteAll;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
