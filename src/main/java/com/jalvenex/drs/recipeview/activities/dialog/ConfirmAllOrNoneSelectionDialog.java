package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * A selection dialog displaying confirmation of an action, including the following:
 *   - Skip
 *   - Don't ask me again, never overwrite all existing recipes
 *   - Don't ask me again, overwrite all existing recipes
 *   - Overwrite
 */
public class ConfirmAllOrNoneSelectionDialog extends DialogAndResult {
    private static final String D_LOG = ConfirmAllOrNoneSelectionDialog.class.getName();

    // user indicates they want to overwrite all recipes
    private boolean overwriteAll = false;

    // user indicates they want to never overwrite existing recipes
    private boolean neverOverwrite = false;

    // user wants to overwrite this particular recipe
    private boolean overwriteThisOne = false;

    public ConfirmAllOrNoneSelectionDialog(String title, Context finalContext, String confirmWhat) {
        super(title);

        AlertDialog dialog = confirmDialog(finalContext, confirmWhat);
        setDialog(dialog);
    }

    /**
     * The flags start false. A list tap records the choice and closes the dialog, so it sets the
     * boolean result as Ok does; callers read the flags through the getters.
     */
    private AlertDialog confirmDialog(Context finalContext, String confirmWhat) {
        {
            overwriteAll = false;
            neverOverwrite = false;
            overwriteThisOne = false;
        }
        // These indices must match the itemClicked branches in the listener. Reordering the array
        // changes which flags each entry sets.
        final String items[] = {"Skip",
                "Don't ask me again, never overwrite all existing recipes",
                "Don't ask me again, overwrite all existing recipes",
                "Overwrite"
        };

        setBooleanResult(false);
        setNeutralResult(false);
        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle(getName() + "\n" + confirmWhat)
                .setItems(items, new DialogInterface.OnClickListener() {
                    // itemClicked indexes items. Option 2 sets both overwriteAll and
                    // overwriteThisOne, so the current recipe is overwritten along with later
                    // ones. Option 1 sets neverOverwrite and clears only overwriteThisOne.
                    public void onClick(DialogInterface dlg, int itemClicked) {
                        Log.d(D_LOG,  "user selected: " + items[itemClicked]);
                        setBooleanResult(true);
                        if (itemClicked == 0) {
                            overwriteThisOne = false;
                        } else if (itemClicked == 1) {
                            neverOverwrite = true;
                            overwriteThisOne = false;
                        } else if (itemClicked == 2) {
                            overwriteAll = true;
                            overwriteThisOne = true;
                        } else if (itemClicked == 3) {
                            overwriteThisOne = true;
                        }
                    }
                })
                .setNegativeButton("Cancel Import",
                        new DialogInterface.OnClickListener() {
                            // Cancel Import marks the dialog cancelled and clears only
                            // overwriteThisOne. An overwriteAll or neverOverwrite set by an
                            // earlier tap stays set.
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "cancel import");
                                setCancelled(true);
                                dlg.cancel();
                                overwriteThisOne = false;
                            }
                        })
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            // The boolean result is the only sign that Ok was pressed. The flags
                            // themselves come from the list taps.
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "execute");
                                setBooleanResult(true);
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

    public boolean isOverwriteThisOne() {
        return overwriteThisOne;
    }
}
