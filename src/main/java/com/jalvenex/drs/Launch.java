/*
 * Activity that only calls the superclass onCreate and shows no layout.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.os.Bundle;

public class Launch extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
