/*
 * A busy indicator: an AlertDialog with a centered image and, when the showtextinprogress string
 * resource reads as true, a status line placed below it. showHenri builds a fresh dialog with the
 * message and shows it. hideHenri hides and dismisses the current dialog, then runs the optional
 * ExecuteWhenDone callback at most once. hideHenriOnUiThread posts hideHenri to the UI thread for
 * callers on other threads. The dialog field is replaced on each showHenri call, so hideHenri acts
 * on the most recently shown dialog.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;

public class ProgressWithHenri
{
	private AlertDialog dialog;
    private static final String D_LOG = ProgressWithHenri.class.getName();
	private ExecuteWhenDone done;
	private Activity context;
     private TextView textStatus;
     private TextView title;
	public ProgressWithHenri(Activity context)
	{
		this(context, null);
	}

	public ProgressWithHenri(Activity context, ExecuteWhenDone whenDone)
	{
		// A dialog exists from construction, so hideHenri works even if showHenri was never
		// called.
		this.dialog = getDialog(context, "");
		this.done = whenDone;
		this.context = context;
	}

	public AlertDialog getDialog()
	{
		return dialog;
	}
	
	 public void setTextStatus(String status)
	    {
	    	// textStatus stays null when the resource turns status text off, and this is then a
	    	// no-op.
	    	if (textStatus != null)
	    	{
	    		textStatus.setText(status);
	    	}
	    }

	public void showHenri(String message)
    {
		// This updates the previous dialog's status view; the new dialog built next receives the
		// message directly.
		setTextStatus(message);
    	dialog = getDialog(context, message);
    	getDialog().show();
		Log.d(D_LOG, "showed henri");
    }

	public void hideHenriOnUiThread(Activity context)
	{
		Runnable runnable = new Runnable() {
		    public void run() {
		        hideHenri();
		       }
		};
		// Uses the Activity passed in, not the stored one, to reach the UI thread.
		context.runOnUiThread(runnable);
	}

    public void hideHenri()
    {
		Log.d(D_LOG, "hiding henri");
    	getDialog().hide();
    	// The catch keeps a failed dismiss from stopping the callback below.
    	try
    	{
    		getDialog().dismiss();
    	}
    	catch (IllegalArgumentException e)
    	{
    		Log.d(D_LOG, "could not dismiss henri, but don't crash anyway");
    	}

    	executeWhenDone();
    }

	private void executeWhenDone() {
		if (done != null)
		{
        	Log.d(D_LOG, "executing");
			done.done();
			// Cleared after running so that a second hideHenri does not call it again.
			done = null;
		}
	}

    private AlertDialog getDialog(Activity finalContext, String message)
    {
    	RelativeLayout rel = new RelativeLayout(finalContext);

    	// Id given to the image so the status text can be placed BELOW it.
    	final int common_id = 9999;

    	//
    	// Henri
    	//
    	ImageView iv = new ImageView (finalContext);
        iv.setId(common_id);
    	iv.setImageResource(R.drawable.c_progressdialog);
    	iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    	iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	((RelativeLayout.LayoutParams) iv.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
    	rel.addView(iv);

        String processString = finalContext.getResources().getString(R.string.showtextinprogress);
		// parseBoolean gives true only for the text true in any letter case; any other resource
		// value hides the status line.
		boolean showTextProgress = Boolean.parseBoolean(processString);
		
		if (showTextProgress)
		{
			textStatus = new TextView(finalContext);
			textStatus.setBackgroundColor(Color.DKGRAY);
			
	    	textStatus.setText(message);
	    	textStatus.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    	((RelativeLayout.LayoutParams) textStatus.getLayoutParams()).addRule(RelativeLayout.BELOW, common_id);
	    	((RelativeLayout.LayoutParams) textStatus.getLayoutParams()).setMargins(5, 20, 5, 5);
	    	rel.addView(textStatus);
			Log.d(D_LOG, "show text status: " + textStatus);
		}
		else
		{
			Log.d(D_LOG, "don't show text status: " + textStatus);
		}

    	AlertDialog dialog = new AlertDialog.Builder(finalContext).setView(rel).create();

        return dialog;
    }

}
