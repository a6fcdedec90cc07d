/*
 * Shows a list of strings and stores the chosen one as the base-class text result. Tapping a row
 * stores that row directly. OK instead reads the list view's current selection, which
 * setSelected() can set in advance, and Cancel empties the text. Callers use hasText() to tell a
 * choice from no choice.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.jalvenex.drsapplib.R;

import java.util.List;

public class CookingUnitDialog extends DialogAndResult {
    private static final String D_LOG = CookingUnitDialog.class.getName();

    public CookingUnitDialog(
            String whatModifying,
            Context finalContext,
            List<String> listItems) {
        super(whatModifying);

        AlertDialog dialog = makeSelectListDialog(whatModifying, finalContext, listItems);
        setDialog(dialog);
    }

    private AlertDialog makeSelectListDialog(
            String prompt,
            Context finalContext,
            List<String> listItems) {

        // An empty string is the no-choice state that hasText() reports, so it is set before the
        // dialog can be shown.
        setTextResult("");
        final ArrayAdapter<String> adapt = new ArrayAdapter<String>(finalContext, android.R.layout.select_dialog_item, listItems);


        AlertDialog alert = new AlertDialog.Builder(finalContext)
                .setTitle(prompt)
                .setAdapter(adapt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int position) {
                        Log.d(D_LOG,  "clicked on " + position);
                        // A row tap also dismisses the dialog, so this value stands unless the
                        // dialog is shown again.
                        setTextResult(adapt.getItem(position));
                    }
                })
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                // Cancel does not mark the base class cancelled, so in a
                                // DialogFlow sequence the next dialog still appears; callers see
                                // only an empty text.
                                setTextResult("");
                            }
                        })
                .setPositiveButton(finalContext.getResources().getString(R.string.d_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                // OK takes the selected row (keyboard or trackball); with none the text stays empty.
                                if (somethingSelected()) {
                                    setTextResult((String) getDialog().getListView().getSelectedItem());
                                }
                            }
                        })
                .create();
        return alert;
    }

    public boolean somethingSelected() {
        return getDialog().getListView().getSelectedItem() != null;
    }

    /**
     * Walks every row and selects the first one whose text equals withItem; if no row matches, the
     * selection is left as it was. For rows cup, tbsp, tsp, setSelected("tbsp") selects position
     * 1.
     */
    public void setSelected(String withItem) {
        int numPositions = getDialog().getListView().getCount();
        for (int itemNum = 0; itemNum < numPositions; ++itemNum) {
            String item = (String) getDialog().getListView().getItemAtPosition(itemNum);
            if (item.equals(withItem)) {
                getDialog().getListView().setSelection(itemNum);
                break;
            }
        }
    }
}
