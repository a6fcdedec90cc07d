/*
 * DialogFlow calls flowDone when its last dialog closes, passing whether any dialog reported
 * cancellation.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

public interface ExecuteWhenFlowDone {
    public void flowDone(boolean hasCancellation);
}
