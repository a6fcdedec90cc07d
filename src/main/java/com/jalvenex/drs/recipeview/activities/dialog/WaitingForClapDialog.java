/*
 * Shows a Listening... dialog while speech or clap input is awaited, with its text and icon chosen
 * from the ExecuteState's mode when the dialog is built. Both instruction texts are built from
 * string resources once and kept in static fields for later instances. The only button, Pause
 * listening, turns execution off in the shared ExecuteState. show and hide act on the dialog kept
 * in this class.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lanlaria.speech.state.ExecuteState;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;

public class WaitingForClapDialog extends DialogAndResult
{
    private static final String D_LOG = WaitingForClapDialog.class.getName();
    /**
     * Static and filled on the first construction, so later instances reuse the text without
     * reading resources again; both messages are set together whenever messageSpeech is null.
     */
    private static String messageSpeech;
    private static String messageClap;
	private ExecuteState execState;
	private AlertDialog dialog;
    
    public WaitingForClapDialog(
            final Context finalContext,
    		ExecuteState execState)
    {
        super("Wait for clap");
        setMessage(finalContext);
        this.execState = execState;
        dialog = waitForClapDialog(finalContext);
        setDialog(dialog);
    }

	private void setMessage(final Context finalContext) {
		if (messageSpeech == null)
        {
        	messageSpeech = StringResourceUtil.getMessage(finalContext, R.string.WaitForClapHeader, R.array.WaitForClapInstructions);
        	messageClap = StringResourceUtil.getMessage(finalContext, R.string.WaitForClapHeaderClapMode, R.array.WaitForClapInstructionsClapMode);
        	Log.d(D_LOG, "created the message");
        }
	}

    private AlertDialog waitForClapDialog(
     final Context finalContext
    )
    {
    	int icontype;
    	String message;
    	// The mode is read once here; if it changes afterwards, this dialog keeps the old text and
    	// icon until a new instance is made.
    	if (execState.isClapMode())
    	{
    		Log.d(D_LOG, "in clap mode");
    		message = messageClap;
    		icontype = R.drawable.headandclap;
    	}
    	else
    	{
    		Log.d(D_LOG, "in speech mode");
    		message = messageSpeech;
    		icontype = R.drawable.c_icon;
    	}
        // The boolean result starts false, and nothing in this class sets it to true.
        setBooleanResult(false);

        AlertDialog dialog = new AlertDialog.Builder(finalContext)
       .setTitle("Listening...")
       .setIcon(icontype)
       .setMessage(message)
       .setNegativeButton("Pause listening", new DialogInterface.OnClickListener()
           {
             public void onClick(DialogInterface dlg, int position)
             {
            	 Log.d(D_LOG, "stopped listening");
    			 Log.d(D_LOG, "****set exec false, stopped listening");
            	 // This is the only state change the dialog makes, and AlertDialog closes after
            	 // the button tap.
            	 execState.setExecuting(false);
             }
           }).create();
    return dialog;
    }

	public void show() {
		Log.d(D_LOG, "showing for clap dialog");
		 dialog.show();
	}
	
	public void hide() {
		Log.d(D_LOG, "hiding wait for clap dialog");
		 // hide() keeps the dialog object, so show() can display it again without rebuilding.
		 dialog.hide();
	}

}
