package com.jalvenex.drs.recipeio.picture;

import android.os.AsyncTask;

import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drs.recipeview.activities.dialog.TextInformationDialog;

/**
 * Runs the picture submit off the UI thread, then shows a result dialog on the UI thread.
 */
public class ExecuteSubmitTask extends AsyncTask<Object, Integer, Boolean> {
    private ImportPicControl control;
    private ImportPictureActivity activity;
    private ProgressWithHenri progress;
    private boolean asEmail = false;

    public ExecuteSubmitTask(ImportPicControl control,
            ImportPictureActivity activity, ProgressWithHenri progress,
            boolean asEmail) {
        super();
        this.control = control;
        this.activity = activity;
        this.progress = progress;
        this.asEmail = asEmail;
    }

    /**
     * The arguments given to execute are ignored; asEmail alone picks the path. Returns what
     * submit reports, or true once the email path returns.
     */
    protected Boolean doInBackground(Object... urls) {

        if (asEmail) {
            control.submitByEmail(activity);
        } else {
            return control.submit(activity);
        }
        return true;
    }

    protected void onProgressUpdate(Integer... progress) {

    }

    /**
     * Runs on the UI thread. The progress dialog is hidden either way, and both branches end in
     * activity.reset(), which replaces the control and disables submit until every field is set
     * again.
     */
    protected void onPostExecute(Boolean result) {
        progress.hideHenri();
        if (result) {

            TextInformationDialog textDialog = new TextInformationDialog("",
                    activity, "Successfully submitted");
            DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

                @Override
                public void flowDone(boolean canceled) {
                    activity.reset();

                }
            }, textDialog);
        } else {
            TextInformationDialog textDialog = new TextInformationDialog("Fail",
                    activity,
                    "Failed to submit. Try again or wait until another time.");
            DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

                @Override
                public void flowDone(boolean canceled) {
                    activity.reset();

                }
            }, textDialog);
        }
    }

}
