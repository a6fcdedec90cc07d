/*
 * Builds a dialog holding one centred EditText, either filled with textToEdit or showing it as a
 * hint, and on OK copies the typed text into the base-class text result. Subclasses change its
 * behaviour through three hooks that the constructor calls: setSettings before the dialog is
 * built, then setInputBoxParameters and getMessage while it is built. Because these hooks run
 * inside the superclass constructor, a subclass's own field initializers have not yet run when
 * they execute.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;

/**
 * Provides a mechanism for showing edit text boxes.
 */

public class EditTextDialog extends DialogAndResult {
    private static final String D_LOG = EditTextDialog.class.getName();

    /**
     * Created in makeEditTextDialog before setInputBoxParameters runs, so subclasses can configure
     * it in that hook but not in setSettings.
     */
    protected EditText input;
    protected String titlePrefix;

    public EditTextDialog(String whatModifying,
                          Context finalContext,
                          String textToEdit,
                          boolean putTextIn) {
        super(whatModifying);

        // Assigned before setSettings so that a subclass can replace it there; the title is this
        // prefix followed by whatModifying, so "Modify " and "Title" give "Modify Title".
        titlePrefix = "Modify ";
        setSettings();

        // Set up the input
        AlertDialog dialog = makeEditTextDialog(whatModifying, finalContext, textToEdit, putTextIn);
        setDialog(dialog);
    }

    // to be overridden in subclasses, when required to set optional parms
    protected void setSettings() {}
    protected String getMessage() { return ""; }
    protected void setInputBoxParameters() {}

    private AlertDialog makeEditTextDialog(String whatModifying,
                                           Context finalContext,
                                           String textToEdit,
                                           boolean putTextIn) {
        FrameLayout frame = new FrameLayout(finalContext);
        setCancelled(false);

        // Set up the input
        input = new EditText(finalContext);
        // this allows overriding of certain behaviour, e.g. input types
        setInputBoxParameters();
        input.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        if (putTextIn) {
            input.setText(textToEdit);
        } else {
            input.setHint(textToEdit);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the box fills the width and takes only
        // the height it needs.
        frame.addView(input, new FrameLayout.LayoutParams(-1, -2));

        String message = getMessage();
        AlertDialog.Builder builder =  new AlertDialog.Builder(finalContext);
        // An empty message from getMessage() leaves the builder with no message at all.
        if (message.length() > 0) builder.setMessage(message);
        String titleString = titlePrefix + whatModifying;
        TextView titleWithWrap = TitleViewGenerator.makeTitleView(finalContext, titleString);
        AlertDialog alert = builder
                .setCustomTitle(titleWithWrap)
                .setView(frame)
                .setCancelable(true)
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                // Cancel marks the result cancelled, which makes DialogFlow stop
                                // instead of showing the next dialog; the text result keeps
                                // whatever it already held.
                                setCancelled(true);
                            }
                        })
                .setPositiveButton(finalContext.getResources().getString(R.string.d_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dlg, int sumthin) {
                                setTextResult(input.getText().toString());
                                // OK clears cancelled again, so text entered after an earlier
                                // Cancel on the same object counts.
                                setCancelled(false);
                            }
                        })
                .create();
        return alert;
    }
}
