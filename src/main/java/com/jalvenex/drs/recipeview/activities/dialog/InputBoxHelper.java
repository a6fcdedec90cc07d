/*
 * Static helpers that build and show Android AlertDialogs: a Yes/No edit confirmation, a free-text
 * edit box and a pick-from-list prompt. Each show() call returns at once while the dialog stays
 * open. So every method returns whatever the shared static fields or the edit box hold at that
 * moment, and the button and item listeners write those fields later on the UI thread. Because
 * result and thingSelected are static, every caller and every dialog from this class shares one
 * copy of each.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jalvenex.drsapplib.R;

import java.util.List;

public class InputBoxHelper
{
    private static final String D_LOG = InputBoxHelper.class.getName();
    
    /**
     * Shared by every askIfWantToEdit call; it is reset to false at the start of each call and
     * later set by the Yes or No listener.
     */
    private static boolean result = false;
    /**
     * Holds the last list choice: reset before each list dialog, set to the tapped item, or set to
     * null when Cancel is pressed.
     */
    private static String thingSelected = "";
    
    
    public static boolean askIfWantToEdit(Context finalContext, String editWhat)
    {
        // The dialog does not block, so the value returned below is this false unless a listener
        // has already run; the Yes listener sets it to true only when tapped.
        result = false;
        
        new AlertDialog.Builder(finalContext)
        .setTitle("Confirm Edit")
        .setMessage("Do you want to edit?")
        .setNegativeButton("No",
 	       new DialogInterface.OnClickListener()
      	   {
			public void onClick(DialogInterface dlg, int which)
      		{
				Log.d(D_LOG, "rejected edit");
			    // cancel() closes the dialog, and the No answer is then recorded as false.
			    dlg.cancel();
			    result = false;
      	   }
         }
        )
           .setPositiveButton("Yes",
           new DialogInterface.OnClickListener()
           {
                public void onClick(DialogInterface dlg, int which)
                {
    	 				Log.d(D_LOG, "confirmed edit");
                	result = true;
               }
            }
           ).show().setCanceledOnTouchOutside(true);
        
       return result;
    }
    
    
    public static String getTextFromEditTextDialog(final String whatModifying, final Context finalContext, String textToEdit)
    {

    		return "";
    }
    
    /**
     * Shows a dialog with an edit box holding the given text. The dialog does not block,
     * so the returned text is the box's content at the time the dialog is shown.
     */
    public static String makeEditTextDialog(final String whatModifying, final Context finalContext, String textToEdit)
    {
        // The EditText is wrapped in a FrameLayout so it can be given MATCH_PARENT width inside
        // the dialog's custom view.
        FrameLayout frame = new FrameLayout(finalContext);
        final EditText input = new EditText(finalContext);
        input.setGravity(android.view.Gravity.CENTER_VERTICAL|android.view.Gravity.CENTER_HORIZONTAL);
        frame.addView(input, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        input.setText(textToEdit);
        
        AlertDialog dialog = new AlertDialog.Builder(finalContext)
                .setTitle("Modify " + whatModifying)
                .setView(frame)
                .setCancelable(true)
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
                 new DialogInterface.OnClickListener()
                 {
                	 // Both button listeners are empty; AlertDialog closes itself after either
                	 // button is tapped.
                	 public void onClick(DialogInterface dlg, int which)
                	 {
                	 }
                 }
                )
                 .setPositiveButton(finalContext.getResources().getString(R.string.edit_save_recipe_changes_dialog),
                 new DialogInterface.OnClickListener()
                 {
                	 public void onClick(DialogInterface dlg, int which)
                	 {
                	 }
                 }
                ).show();

        // The dismiss listener is attached after show() and only logs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
           @Override
           public void onDismiss(DialogInterface dialog)
           {
        	   Log.d(D_LOG, "dismissed");
           }
       });

        return input.getText().toString();
    }
    
    public static String makeSelectListDialog(
             String prompt,
             final Context finalContext,
             final List<String> listItems
             )
    {

        // Builds rows from listItems with the platform's dialog item layout;
        // adapt.getItem(position) maps a tapped row back to its string.
        final ArrayAdapter<String> adapt = new ArrayAdapter<String>(finalContext, android.R.layout.select_dialog_item, listItems);
        thingSelected = "";

        AlertDialog dlg = new AlertDialog.Builder(finalContext)
           .setTitle(prompt)
           .setAdapter(adapt, new DialogInterface.OnClickListener()
	           {
	             public void onClick(DialogInterface dlg, int position)
	             {
	            	 Log.d(D_LOG, "clicked on " + position);
	            	 // Example: with items [a, b, c], tapping the second row gives position 1, so
	            	 // thingSelected becomes b.
	            	 thingSelected = adapt.getItem(position);
	             }
	           }
           )
          .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
               new DialogInterface.OnClickListener()
               {
                 public void onClick(DialogInterface dlg, int which)
                 {
                	 thingSelected = null;
                 }
               }
               )
              .setPositiveButton("Save Selection",
              new DialogInterface.OnClickListener()
              {
                 public void onClick(DialogInterface dlg, int which)
                 {
                 }
              }
           ).show();
           
           // This is returned straight after show(), so it holds the value from the reset above
           // unless a listener has already run.
           return thingSelected;
    }

}
