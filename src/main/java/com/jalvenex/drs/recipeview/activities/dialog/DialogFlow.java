package com.jalvenex.drs.recipeview.activities.dialog;

import android.content.DialogInterface;
import android.util.Log;

/**
 * A class to orchestrate executing set of edit text boxes where a flow
 * is desired.
 */
public class DialogFlow {
    private static final String D_LOG = DialogFlow.class.getName();

    /**
     * Notifies one thread waiting on this object. executeDialogSequence returns as soon as the
     * first dialog is shown, so the waiter wakes then, not when the flow finishes.
     */
    public synchronized void executeAndNotify(ExecuteWhenFlowDone whenDone, DialogAndResult... dialogs) {
        executeDialogSequence(whenDone, dialogs);
        notify();
    }

    /**
     * dialogs must hold at least one entry, because dialogs[0] is read without a check. Every
     * dialog's dismiss listener is replaced here, so any listener set earlier is lost.
     */
    public static void executeDialogSequence(final ExecuteWhenFlowDone whenDone, final DialogAndResult... dialogs) {

        // the last dialog should "contain" the top level of the dialog
        // we can't just add the listener, because then if step one is cancelled, we
        // don't execute next in line.... username -> password -> createAccount ... if
        // username is cancelled, we don't want to go to password.

        DialogAndResult previousDialog = dialogs[0];
        Log.d(D_LOG,  "first dialog: " + previousDialog.getName());
        // Dismissing dialog i shows dialog i+1 unless dialog i reports cancelled. A cancel ends
        // the chain, so the last dialog is never shown and flowDone is never called.
        for (int i = 1; i < dialogs.length; ++i) {
            final DialogAndResult nextDialog = dialogs[i];
            // Final copy, so each listener captures this iteration's dialog rather than the
            // reassigned previousDialog.
            final DialogAndResult previous = previousDialog;
            Log.d(D_LOG,  "from:" + previousDialog.getName()
            + " to next dialog: " + nextDialog.getName());
            previousDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(D_LOG,  "inner dialog for " + previous.getName());
                    if (previous.isCancelled()) {
                        Log.d(D_LOG,  "the user cancelled the result");
                    } else {
                        // it's kind of wierd to do this, but I can't think of a better
                        // way to do it at this point. The reason for this is that
                        // I want the last dialog to be the one *to* which we attach the uber dismiss handler.
                        // But, for the code to be more visually understandable, I want to attach
                        // a dismiss listener to the dialog *before* the one that was originally cancelled.
                        // For example:
                        // d1 cancelled
                        // d2 next, d3 last
                        //
                        //     ---> not this ----> d2.do(d3.show)
                        // d1.do(d2.show). d2.do(d3.show)
                        //
                        // ----> do this ----->
                        // Evn though it's a bit confusing looking, it results in d1.dismiss -> d2.show -> d3.show
                        Log.d(D_LOG,  "showing dialog " + nextDialog.getName());
                        nextDialog.getDialog().show();
                    }
                }
            });
            previousDialog = nextDialog;
        }
        int last = dialogs.length - 1;
        // Only the last dialog's dismissal reports completion. With a single dialog the loop above
        // sets nothing, and this listener is the only one.
        dialogs[last].getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // cancellations are only known once the dialogs have been answered
                boolean anyCancels = false;
                // hasCancellation is true if any dialog reports cancelled at the moment the last
                // one is dismissed.
                for (DialogAndResult d : dialogs) {
                    if (anyCancels || d.isCancelled())  {
                        anyCancels = true;
                    }
                }
                whenDone.flowDone(anyCancels);
            }
        });

        // kicks off the whole chain
        dialogs[0].getDialog().show();
    }
}
