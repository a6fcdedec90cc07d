/*
 * A list-picking dialog whose outcome is kept in the DialogAndResult base class plus its own
 * selectedItem index. The constructor resets the results, builds but does not show an AlertDialog
 * whose rows come from listItems, and hands it to the base class with setDialog, leaving the
 * caller to read the outcome after the user acts. A tapped row records its text, a true boolean
 * result and its index. The single button either cancels or acknowledges, depending on the
 * negative flag.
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

public class ListDialog extends DialogAndResult
{
    private static final String D_LOG = ListDialog.class.getName();

    /**
     * Index of the last tapped row; it is -1 from construction until a row is tapped.
     */
    private int selectedItem;
    public ListDialog(
        String whatModifying,
        final Context finalContext,
        final List<String> listItems)
    {
        // Defaults to a Cancel (negative) button rather than a neutral OK.
        this(whatModifying, finalContext, listItems, true);
    }


    public ListDialog(
            String whatModifying,
            final Context finalContext,
            final List<String> listItems,
            boolean negative
            )
    {
        super(whatModifying);
        AlertDialog dialog = makeSelectListDialog(whatModifying, finalContext, listItems, negative);
        setDialog(dialog);
    }

    private AlertDialog makeSelectListDialog(
            String prompt,
            final Context finalContext,
            final List<String> listItems
            )
    {
        return makeSelectListDialog(prompt, finalContext, listItems, true);
    }
    private AlertDialog makeSelectListDialog(
             String prompt,
             final Context finalContext,
             final List<String> listItems,
             boolean negative
             )
    {
        // Results are reset before the dialog exists, so a caller reading them before any tap sees
        // empty text, false and index -1.
        setTextResult("");
        setBooleanResult(false);
        setSelectedItem(-1);
        final ArrayAdapter<String> adapt = new ArrayAdapter<String>(finalContext, android.R.layout.select_dialog_item, listItems);

        AlertDialog.Builder ab = new AlertDialog.Builder(finalContext);
        TextView titleWithWrap = TitleViewGenerator.makeTitleView(finalContext, prompt);
        ab.setCustomTitle(titleWithWrap)
           .setAdapter(adapt, new DialogInterface.OnClickListener()
	           {
	             public void onClick(DialogInterface dlg, int position)
	             {
	            	 Log.d(D_LOG, "clicked on " + position);
	            	 setTextResult(adapt.getItem(position));
	            	 setBooleanResult(true);
	            	 // Example: tapping the third row stores position 2, so getSelectedItem
	            	 // returns 2 and hasSelection returns true.
	            	 selectedItem = position;
	             }
	           }
           );

        // One listener serves either button. It clears the text and boolean results but leaves
        // selectedItem as it was; Cancel also reports the dialog cancelled.
        DialogInterface.OnClickListener listener =       new DialogInterface.OnClickListener()
                {
               public void onClick(DialogInterface dlg, int which)
                {
                 setTextResult("");
                 setBooleanResult(false);
                 // Only the negative button passes BUTTON_NEGATIVE; the neutral OK button passes
                 // BUTTON_NEUTRAL and so sets cancelled to false.
                 setCancelled(which == DialogInterface.BUTTON_NEGATIVE);
                }
              };
          // negative chooses between a Cancel button and a neutral OK button, and both use the
          // same listener.
          if (negative)
          {
             ab.setNegativeButton(finalContext.getString(R.string.d_cancel),
                  listener);
          }
          else
          {
              ab.setNeutralButton(finalContext.getString(R.string.d_ok),
                      listener);
          }

          // create() builds the dialog without showing it; showing is left to whoever holds it
          // through the base class.
          AlertDialog dialog = ab.create();
            return dialog;
    }

	public int getSelectedItem() {
		return selectedItem;
	}
	
	public boolean hasSelection()
	{
		// True for any index of 0 or higher; the -1 set at construction means no row has been
		// chosen.
		return selectedItem >= 0 ;
	}

 public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

}
