/*
 * Started by CatchAllExceptionHandler after an uncaught exception: it reads the stack trace from
 * its intent, asks the user through an ErrorImportingDialog whether to send a report, and on a yes
 * passes the trace to EmailUnrecoverableError.
 */
package com.jalvenex.drs.exception;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ErrorImportingDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drsapplib.R;

public class ErrorRecoveryActivity extends Activity {

    /**
     * Intent extra key for the stack trace; CatchAllExceptionHandler puts it and
     * handleUnrecoverableError reads it back.
     */
    public static final String ERROR_MESSAGE = "errormessagetype";

    private static final String D_LOG = ErrorRecoveryActivity.class.getName();

    private Context context;

    public ErrorRecoveryActivity(Context context) {
        this.context = context;
    }

    /**
     * Android creates activities through this no-argument constructor.
     */
    public ErrorRecoveryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(D_LOG, "show dialog");

        // onCreate already runs on the UI thread, so runOnUiThread executes the dialog setup at
        // once, before setContentView below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleUnrecoverableError();
            }
        });

        setContentView(R.layout.recipeselection);
    }

    private void handleUnrecoverableError() {
        Log.d(D_LOG, "handle unrecover error");
        
        final String message = "DRS had an unrecoverable error, would you like email an error report so we can fix the problem?";
        // This is null when the extra is absent, and the string concatenation in the report then
        // shows it as the text null.
        final String errorF = getIntent().getStringExtra(ERROR_MESSAGE);

        final ErrorImportingDialog errorImporting = new ErrorImportingDialog("DRS Unrecoverable error", this, message);

        ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
            @Override
            public void flowDone(boolean canceled) {
                // Canceling the dialog sends nothing, the same as answering no.
                if (!canceled) {
                    boolean yes = errorImporting.getBooleanResult();
                    if (yes) {
                        EmailUnrecoverableError.reportTerribleError(ErrorRecoveryActivity.this, errorF);
                    } else {
                        Log.d(D_LOG, "chose not to report");
                    }
                }
            }
        };

        Log.d(D_LOG, "show dialog");
        DialogFlow.executeDialogSequence(whenDone, errorImporting);
        Log.d(D_LOG, "done showing dialog");
    }
}
