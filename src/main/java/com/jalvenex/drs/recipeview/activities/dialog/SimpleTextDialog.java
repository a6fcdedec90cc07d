/*
 * A text-entry dialog built by EditTextDialog that drops the title prefix and supplies a message
 * asking for optional recipe title key words.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.content.Context;

public class SimpleTextDialog extends EditTextDialog
{
    private static final String D_LOG = SimpleTextDialog.class.getName();

    public SimpleTextDialog(
            String whatModifying,
            final Context finalContext,
            String textToEdit
            )
    {
        // Passes true as the last EditTextDialog argument, where the URL dialog passes false.
        super(whatModifying, finalContext, textToEdit, true);
    }

    protected void setSettings()
    {
        titlePrefix = "";
    }

    protected void setInputBoxParameters()
    {
    }

    protected String getMessage()
    {
        return "Optionally, enter recipe title key words.";
    }

}
