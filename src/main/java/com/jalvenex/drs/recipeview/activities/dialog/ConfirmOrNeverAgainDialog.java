/*
 * Asks a yes / not now / never again question, with button labels taken from the app's string
 * resources, and records the answer in three flags of its own as well as in the base-class boolean
 * and neutral results. The constructor builds and stores the dialog, callers show it, and then
 * they read isConfirmed(), isNotNow() or isNeverAgain(). Each button sets exactly one of these
 * flags.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.jalvenex.drsapplib.R;

public class ConfirmOrNeverAgainDialog extends DialogAndResult {
    private static final String D_LOG = ConfirmOrNeverAgainDialog.class.getName();

    private boolean neverAgain = false;
    private boolean notNow = false;
    private boolean confirmed = false;

    public ConfirmOrNeverAgainDialog(String whatModifying, Context finalContext, String confirmWhat) {
        super(whatModifying);

        AlertDialog dialog = confirmDialog(finalContext, confirmWhat);
        setDialog(dialog);
    }

    private AlertDialog confirmDialog(Context finalContext, String confirmWhat) {
        {
            // These reset only on the constructor path, so one instance answers one showing;
            // showing the same object a second time keeps the flags from the first.
            neverAgain = false;
            notNow = false;
            confirmed = false;
            setBooleanResult(false);
            setNeutralResult(false);
        }
        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle(getName())
                .setMessage(confirmWhat)
                .setNegativeButton(finalContext.getResources().getString(R.string.exec_sendfeedback_noneveragain),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "never again");
                                // Never again maps to neutralResult true while booleanResult stays
                                // false, so a caller that checks only getBooleanResult() sees it
                                // the same as not now.
                                dlg.cancel();
                                setNeutralResult(true);
                                neverAgain = true;
                            }
                        })
                .setNeutralButton(finalContext.getResources().getString(R.string.exec_sendfeedback_notnow),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "not right now");
                                dlg.cancel();
                                // Not now leaves neutralResult false, and that is what separates
                                // it from never again in the base-class results.
                                notNow = true;
                                // I don't know how to do this in a meaningful way with what I have
                                setBooleanResult(false);
                            }
                        })
                .setPositiveButton(finalContext.getResources().getString(R.string.d_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "confirmed yes");
                                // Yes is the only button that sets booleanResult true; AlertDialog
                                // closes the dialog itself after this click.
                                setBooleanResult(true);
                                confirmed = true;
                            }
                        })
                .create();
        return alert;
    }

    public boolean isNeverAgain() {
        return neverAgain;
    }

    public boolean isNotNow() {
        return notNow;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
