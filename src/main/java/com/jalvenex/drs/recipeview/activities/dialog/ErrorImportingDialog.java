/*
 * Tells the user that an import failed, with the reason built into the message, and asks whether
 * to email a failure report. The answer is read from getBooleanResult() after the dialog closes,
 * and the title is the name passed to the constructor.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * A dialog shown to indicate contents of the import failing.
 */

public class ErrorImportingDialog extends DialogAndResult {
    private static final String D_LOG = ErrorImportingDialog.class.getName();

    public ErrorImportingDialog(String title, Context finalContext, String failedBecause) {
        super(title);

        String message = constructMessage(failedBecause);
        AlertDialog dialog = confirmDialog(finalContext, message);
        setDialog(dialog);
    }

    /**
     * Wraps the reason in fixed text: a reason of "bad file" gives "The import failed because: bad
     * file. Would you like to email a failure report?"
     */
    private String constructMessage(String failedBecause) {
        String message = "The import failed because: " + failedBecause + ". Would you like to email a failure report?";
        return message;
    }

    private AlertDialog confirmDialog(Context finalContext, String whyFailed) {
        {
            // Stays false until Yes is tapped, so closing the dialog any other way reads as No.
            setBooleanResult(false);
        }
        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle(getName())
                .setMessage(whyFailed)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "rejected email result");
                                // No does not set the base-class cancelled flag, so a DialogFlow
                                // sequence continues past this dialog.
                                dlg.cancel();
                                setBooleanResult(false);
                            }
                        })
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "confirmed email result");
                                setBooleanResult(true);
                            }
                        })
                .create();
        return alert;
    }
}
