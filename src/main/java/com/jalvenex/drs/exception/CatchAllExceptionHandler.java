package com.jalvenex.drs.exception;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.recipeview.activities.dialog.ErrorImportingDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows a dialog when an uncaught exception reaches this handler. It keeps the activity it was
 * given so it can post work to that activity's UI thread.
 */
public class CatchAllExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String D_LOG = CatchAllExceptionHandler.class.getName();

    private Activity context;

    public CatchAllExceptionHandler(Activity context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Log.e(D_LOG, "uncaught exception: " + ex.getMessage());

        StringWriter writer = new StringWriter();
        PrintWriter pWriter = new PrintWriter(writer);
        ex.printStackTrace(pWriter);

        final String errorF = pWriter.toString();

        // uncaughtException can run on any thread, but the dialog must be shown on the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleUnrecoverableError(errorF);
            }
        });
    }

    private void handleUnrecoverableError(final String error) {
        final String message = "DRS had an unrecoverable error, would you like email an error report so we can fix the problem?";
        Log.d(D_LOG, "handle unrecover error");
        final ErrorImportingDialog errorImporting = new ErrorImportingDialog("DRS Unrecoverable error", context, message);
        errorImporting.getDialog().show();

        Log.d(D_LOG, "done showing dialog");
    }
}
