/*
 * Builds a plain Yes/No confirmation dialog whose answer is read through getBooleanResult() after
 * it closes. The name passed in is stored as the base-class name, but the title is always
 * "Confirm" and confirmWhat becomes the message.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class ConfirmDialog extends DialogAndResult {
    private static final String D_LOG = ConfirmDialog.class.getName();

    public ConfirmDialog(String whatModifying, Context finalContext, String confirmWhat) {
        super(whatModifying);

        AlertDialog dialog = confirmDialog(finalContext, confirmWhat);
        setDialog(dialog);
    }

    private AlertDialog confirmDialog(Context finalContext, String confirmWhat) {
        {
            // Starts as false, so a dialog closed without either button, for example with the back
            // key, reads as No.
            setBooleanResult(false);
        }
        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle("Confirm")
                .setMessage(confirmWhat)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "rejected edit");
                                // No does not set the base-class cancelled flag, so inside a
                                // DialogFlow sequence the next dialog is still shown.
                                dlg.cancel();
                                setBooleanResult(false);
                            }
                        })
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "confirmed edit");
                                setBooleanResult(true);
                            }
                        })
                .create();
        return alert;
    }
}
