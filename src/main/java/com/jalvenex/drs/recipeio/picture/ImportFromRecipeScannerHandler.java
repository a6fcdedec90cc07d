/*
 * Sets up an Intent for a recipe scan: createIntent gives it the SCAN_ACTION action and a
 * RETURN_TYPE extra with the value "xml".
 */
package com.jalvenex.drs.recipeio.picture;

import android.app.Activity;
import android.content.Intent;

public class ImportFromRecipeScannerHandler {
    private static final String RETURN_TYPE = "RETURN_TYPE";
    private static final String SCAN_ACTION = "SCAN_ACTION";

    public void createIntent(Activity context) {
        Intent intent = new Intent();
        intent.setAction(SCAN_ACTION);
        intent.putExtra(RETURN_TYPE, "xml");
    }

}
