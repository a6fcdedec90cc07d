/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * hook for handling tips.
 */
public class  TipCollector extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
}
