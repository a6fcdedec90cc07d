/*
 * Wraps a one-button message dialog from SimpleDialogUtil in a DialogAndResult, with the boolean
 * result set to true from construction. It can also carry a previous dialog, null by default,
 * which callers fetch with getPreviousDialog.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class TextInformationDialog extends DialogAndResult
{
    private static final String D_LOG = TextInformationDialog.class.getName();
	
	private DialogAndResult previousDialog;
    public TextInformationDialog(
        String whatModifying,
        final Context finalContext,
        final String message)
    {
    	this(whatModifying, finalContext, message, null);
    }

    public TextInformationDialog(
            String whatModifying,
            final Context finalContext,
            final String message,
            DialogAndResult previousDialog)
        {
            super(whatModifying);
            this.previousDialog = previousDialog;
            AlertDialog dialog = confirmDialog(finalContext, message);
            setDialog(dialog);
        }

    
  

    public DialogAndResult getPreviousDialog() {
		return previousDialog;
	}

	private AlertDialog confirmDialog(
             final Context finalContext,
              final String message
          )
    {
        setBooleanResult(true);
        // createInfoDialog puts the message in the title, and the dialog has no separate body
        // text.
        AlertDialog dialog = SimpleDialogUtil.createInfoDialog(finalContext, message);
        return dialog;
    }

}
