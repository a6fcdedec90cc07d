/*
 * Shows a raw HTML resource in a WebView inside an alert dialog that has a positive button and a
 * cancel button. The constructor first reads the whole resource into helpText, because
 * makeEditTextDialog loads that text into the WebView, and then stores the built dialog through
 * setDialog. DO_NOTHING is a listener for callers that want a button with no extra effect.
 */
package com.jalvenex.drs.recipeview.activities.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalvenex.drs.recipeview.activities.dialog.DialogAndResult;
import com.jalvenex.drsapplib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpDialog extends DialogAndResult {
    private final static String D_LOG = HelpDialog.class.getName();
    private WebView input;
    private String helpText;
    /**
     * Only read while the dialog is being built, so changing it later takes effect only through
     * setButtonText.
     */
    private String buttonText = "ok";
    /**
     * Kept so setButtonText can attach the same handler to the renamed button.
     */
    private DialogInterface.OnClickListener onYes;

    public HelpDialog(String whatModifying, Context finalContext, int fileResource, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
    	super(whatModifying);
        this.onYes = onYes;
        // Must run before makeEditTextDialog, otherwise helpText would still be null when it is
        // loaded into the WebView.
        loadMessage(finalContext, fileResource);
        AlertDialog dialog = makeEditTextDialog(whatModifying, finalContext, onYes, onNo);
        setDialog(dialog);
    }



	public final static DialogInterface.OnClickListener DO_NOTHING = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
	};

	private void loadMessage(Context finalContext, int resourceName) {
		Log.d(D_LOG, "loading a help message");
        InputStream stream = finalContext.getResources().openRawResource(resourceName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line = null;
        StringBuffer wholeFile = new StringBuffer();
        // readLine strips line endings and the lines are appended with no separator, so "<p>a" and
        // "b</p>" on two lines become "<p>ab</p>".
        do {
            try {
                line = reader.readLine();
            } catch (IOException e) {
                Log.w(D_LOG, "unable to read in the file");
            }
            if (line != null) {
                wholeFile.append(line);
            }
        } while (line != null);
        try {
            reader.close();
        } catch (IOException e) {
            Log.w(D_LOG, "unable to close the file");
        }
        Log.d(D_LOG, "done loading a help message");
        helpText=wholeFile.toString();

	}

    private AlertDialog makeEditTextDialog(String whatModifying, Context finalContext, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        // Set a WebView to show the help text
        FrameLayout frame = new FrameLayout(finalContext);

        input = new WebView(finalContext);
        // The whole joined file is handed to the WebView as HTML.
        input.loadData(helpText, "text/html", "UTF-8");
        frame.addView(input, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frame.setScrollContainer(true);

        // buttonText is read here during construction; setButtonText sets this dialog's button afterwards.
        AlertDialog dialog = new AlertDialog.Builder(finalContext).setTitle(whatModifying).setView(frame).setCancelable(true)
                .setPositiveButton(buttonText, onYes)
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel), onNo).create();
        return dialog;
    }

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
		// Replaces the positive button on the already built dialog, keeping the constructor's
		// onYes handler.
		getDialog().setButton(DialogInterface.BUTTON_POSITIVE, buttonText, onYes);
	}

}
