/*
 * Lists the given items under the title "Import which recipes?" and lets the user import one by
 * tapping it, import all with the positive button, or cancel. A row tap records the tapped
 * position and its text, All sets importAll, and both set booleanResult true, while Cancel leaves
 * it false. Callers read the getters after the dialog closes.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;

import java.util.List;

/**
 * Outputs a list of items along with a set of extra buttons
 */
public class ImportAllOneOrCancelDialog extends DialogAndResult {
    private static final String D_LOG = ImportAllOneOrCancelDialog.class.getName();

    private boolean importAll = false;
    private boolean importSelected = false;
    /**
     * -1 means no row was tapped; the value changes only on a row tap.
     */
    private int selectedItem = -1;

    public ImportAllOneOrCancelDialog(Context finalContext, List<String> items) {
        // The base-class name is empty because the title is supplied separately as a custom title
        // view.
        super("");

        AlertDialog dialog = confirmDialog(finalContext, items);
        setDialog(dialog);
    }

    private AlertDialog confirmDialog(Context finalContext, List<String> items) {
        {
            setBooleanResult(false);
            setNeutralResult(false);
        }

        final ArrayAdapter<String> adapt = new ArrayAdapter<String>(finalContext, android.R.layout.select_dialog_item, items);
        Log.d(D_LOG, "num items: " + items.size());

        final String titleText = "Import which recipes?";
        TextView titleWithWrap = TitleViewGenerator.makeTitleView(finalContext, titleText);

        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setCustomTitle(titleWithWrap)
                .setAdapter(adapt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int position) {
                        Log.d(D_LOG,  "clicked on " + position);
                        importSelected = true;
                        // Example: with items Soup and Bread, tapping Bread gives position 1, so
                        // the text result is "Bread" and selectedItem is 1. The tap also dismisses
                        // the dialog.
                        setTextResult(adapt.getItem(position));
                        selectedItem = position;
                        setBooleanResult(true);
                    }
                })
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "never again");
                                // Cancel only clears booleanResult; importAll and importSelected
                                // keep any earlier values, and the base-class cancelled flag is
                                // not set, so a DialogFlow sequence continues.
                                setBooleanResult(false);
                            }
                        })
                .setPositiveButton(finalContext.getResources().getString(R.string.d_all),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                Log.d(D_LOG,  "confirmed yes");
                                setBooleanResult(true);
                                importAll = true;
                            }
                        })
                .create();
        return alert;
    }

    public boolean isImportAll() {
        return importAll;
    }

    public boolean isImportSelected() {
        return importSelected;
    }

    public int getSelectedItem() {
        return selectedItem;
    }
}
