/*
 * Builds the crash report e-mail from the localized disclaimer string, a fixed sentence and the
 * stack trace passed in as why, then hands it to Emailer with a fixed subject.
 */
package com.jalvenex.drs.exception;

import android.content.Context;

import com.jalvenex.drs.recipeview.util.Emailer;
import com.jalvenex.drsapplib.R;

public class EmailUnrecoverableError {

    static void reportTerribleError(Context context, String why) {

        String disclaimer = context.getResources().getString(R.string.SafeEmailWebErrorDisclaimer);
        String message = "The DRS had an unrecoverable error. ";

        String toSend = disclaimer + "\n\n" + message + "\n\nDetails: \n" + why;
        String subject = "Digital Recipe Sidekick Unrecoverable error";
        Emailer.email(context, subject, toSend);
    }
}
