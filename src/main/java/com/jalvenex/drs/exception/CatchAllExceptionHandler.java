package com.jalvenex.drs.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens the error recovery screen, with the stack trace, when an uncaught exception reaches this
 * handler. It keeps the activity it was given so it can post work to that activity's UI thread.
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

        final String errorF = writer.toString();

        // The UI thread cannot run anything once it has thrown, so start the screen from here and
        // end this process; the screen then opens in a new one.
        if (thread == Looper.getMainLooper().getThread()) {
            handleUnrecoverableError(errorF);
            Process.killProcess(Process.myPid());
            return;
        }

        // uncaughtException can run on any thread, but the screen is started from the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleUnrecoverableError(errorF);
            }
        });
    }

    private void handleUnrecoverableError(final String error) {
        Log.d(D_LOG, "handle unrecover error");
        // ErrorRecoveryActivity asks the user and e-mails the report holding the error.
        Intent recover = new Intent(context, ErrorRecoveryActivity.class);
        recover.putExtra(ErrorRecoveryActivity.ERROR_MESSAGE, error);
        context.startActivity(recover);

        Log.d(D_LOG, "done starting the recovery screen");
    }
}
