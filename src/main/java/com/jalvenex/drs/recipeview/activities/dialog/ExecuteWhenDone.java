/*
 * Callback with one method, done(), that takes no arguments and returns nothing.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

public interface ExecuteWhenDone {
    public void done();
}
