/*
 * A text-entry dialog built by EditTextDialog for a URL: the title has no prefix, and the input
 * box is given a URI keyboard.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.content.Context;
import android.text.InputType;

public class UrlTextDialog extends EditTextDialog
{
    private static final String D_LOG = UrlTextDialog.class.getName();

    public UrlTextDialog(
            String whatModifying,
            final Context finalContext,
            String textToEdit
            )
    {
        super(whatModifying, finalContext, textToEdit, false);
    }

    protected void setSettings()
    {
        titlePrefix = "";
    }

    protected void setInputBoxParameters()
    {
        // The text class combined with the URI variation asks for a keyboard suited to typing web
        // addresses.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }

}
