/*
 * A list dialog for picking a cooking unit whose only recorded result is the chosen item's text.
 * Tapping a row stores that text, Cancel clears it to empty, and OK keeps whatever was stored. The
 * dialog is created but not shown, and is handed to the base class with setDialog.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.jalvenex.drsapplib.R;

import java.util.List;

public class SelectCookingModeDialog extends DialogAndResult
{
    private static final String D_LOG = SelectCookingModeDialog.class.getName();

    public SelectCookingModeDialog(
        String whatModifying,
        final Context finalContext,
        final List<String> listItems)
    {
        super(whatModifying);
        AlertDialog dialog = makeSelectListDialog(whatModifying, finalContext, listItems);
        setDialog(dialog);
    }

    private AlertDialog makeSelectListDialog(
             String prompt,
             final Context finalContext,
             final List<String> listItems
             )
    {
        // The text result is reset before building, so it reads empty until a row is tapped.
        setTextResult("");

        // Rows come from listItems, and adapt.getItem(position) maps a tap back to its string.
        final ArrayAdapter<String> adapt = new ArrayAdapter<String>(finalContext, android.R.layout.select_dialog_item, listItems);

        AlertDialog dialog = new AlertDialog.Builder(finalContext)
           .setTitle("Select Cooking Unit")
           .setAdapter(adapt, new DialogInterface.OnClickListener()
	           {
	             public void onClick(DialogInterface dlg, int position)
	             {
	            	 Log.d(D_LOG, "clicked on " + position);
	            	 // Example: with items [cups, grams], tapping the second row gives position 1
	            	 // and stores grams.
	            	 setTextResult(adapt.getItem(position));
	             }
	           }
           )
          .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
               new DialogInterface.OnClickListener()
               {
                 public void onClick(DialogInterface dlg, int which)
                 {
                  // Cancel discards any row tapped earlier, so a caller cannot tell a cancelled
                  // dialog from one where nothing was picked.
                  setTextResult("");
                 }
               }
               )
              .setPositiveButton(finalContext.getResources().getString(R.string.d_ok),
              new DialogInterface.OnClickListener()
              {
                 public void onClick(DialogInterface dlg, int which)
                 {
                 }
              }
           ).create();
        return dialog;
    }
}
