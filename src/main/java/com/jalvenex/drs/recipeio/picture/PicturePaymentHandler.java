/*
 * Receives payment outcomes for ImportPictureActivity and reports each one in an info dialog. Only
 * success changes any state: it calls changeStateNowThatPaymentSuccessful, which marks the control
 * paid, shows the paid button and may enable submit.
 */
package com.jalvenex.drs.recipeio.picture;

import android.util.Log;

import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;

public class PicturePaymentHandler {

    private ImportPictureActivity activity;
    private static final String D_LOG = PicturePaymentHandler.class.getName();

    public PicturePaymentHandler(ImportPictureActivity activity) {
        this.activity = activity;
    }

    public void paymentCanceled() {
        Log.d(D_LOG, "Payment cancelled");
        SimpleDialogUtil.createInfoDialog(activity, "Payment cancelled").show();
    }

    public void paymentFailed(String errorID, String errorMessage) {
        Log.d(D_LOG, "Payment failed");
        // errorID and errorMessage are only passed in; the user sees a fixed message.
        SimpleDialogUtil.createInfoDialog(activity, "Failed to complete payment").show();
    }

    public void paymentSucceeded(String transactionID) {
        Log.d(D_LOG, "Payment succeeded");
        // The state is updated before the dialog is shown, so submit may already be enabled behind
        // it.
        activity.changeStateNowThatPaymentSuccessful();
        SimpleDialogUtil.createInfoDialog(activity, "Payment successful").show();
    }

}
