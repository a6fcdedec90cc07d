package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.AlertDialog;

/**
 * Provides a base class with a name, and a dialog and result term.
 * Most of the terminology in here is kind of hacked. basically the term "result" is,
 * for me, a catch all term for like, the return result after the dialog is shown.
 */

public class DialogAndResult {
    private AlertDialog dialog;
    /**
     * Starts empty rather than null, so hasText works before any result has been set.
     */
    private String textResult = "";
    private boolean booleanResult = false;
    private boolean cancelled = false;
    private boolean neutralResult = false;
    private String name;

    /**
     * Subclasses build their AlertDialog in their own constructor and pass it to setDialog. Until
     * then getDialog returns null.
     */
    public DialogAndResult(String name) {
        this.name = name;
    }

    protected void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getName() {
        return name;
    }

    public String getTextResult() {
        return textResult;
    }

    /**
     * False for the empty string, which subclasses use to mean "no choice".
     */
    public boolean hasText() {
        return textResult.length() > 0;
    }

    public boolean getBooleanResult() {
        return booleanResult;
    }

    public boolean getNeutralResult() {
        return neutralResult;
    }

    protected void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    protected void setBooleanResult(boolean booleanResult) {
        this.booleanResult = booleanResult;
    }

    public void setNeutralResult(boolean neutralResult) {
        this.neutralResult = neutralResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }
}
