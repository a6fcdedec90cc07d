/*
 * Start screen activity. On creation it installs a process-wide uncaught-exception handler, hides
 * the title bar and inflates the start layout. It then wires the layout's views: the recipes
 * button and the whole ly_all area both open recipe selection, another button opens the shopping
 * list, and the logo opens a web page. start() repeats the wiring on the UI thread, so it can be
 * called from other threads.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalvenex.drs.exception.CatchAllExceptionHandler;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drsapplib.R;

public class DrsStartScreenActivity extends Activity {

	public DrsStartScreenActivity() {
		super();
	}
	
	private HelpDialogHtmlFile helpDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From the app's start on, an uncaught exception opens the error recovery screen.
		Thread.setDefaultUncaughtExceptionHandler(new CatchAllExceptionHandler(this));

	    // Android requires window features to be requested before setContentView. If this order is
	    // swapped, the call throws AndroidRuntimeException.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.startscreendrs);
		hookupButtons();
	}
	
	public void start() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hookupButtons();
			}});
		
	}
	
	/**
	 * Each findViewById result is used without a null check. So this must run after
	 * setContentView, and every id must exist in the startscreendrs layout.
	 */
	private void hookupButtons() {
		View recipeButton = findViewById(R.id.btn_recipes);
		recipeButton.setOnClickListener(new View.OnClickListener() {

			// The outer activity is captured here so the anonymous listener can pass it to the
			// launcher.
			final Activity activity = DrsStartScreenActivity.this;
			@Override
			public void onClick(View arg0) {
			  RecipeActivityLauncher.executeSelect(activity);
			}
		});

		View recipeViewArea = findViewById(R.id.ly_all);
		recipeViewArea.setOnClickListener(new View.OnClickListener() {

			final Activity activity = DrsStartScreenActivity.this;
			@Override
			public void onClick(View arg0) {
			  RecipeActivityLauncher.executeSelect(activity);
			}
		});
		
		View shoppingListButton = findViewById(R.id.btn_shoppinglist);
		shoppingListButton.setOnClickListener(new View.OnClickListener() {

			final Activity activity = DrsStartScreenActivity.this;
			@Override
			public void onClick(View arg0) {
			  RecipeActivityLauncher.executeShoppingList(activity);
			}
		});
		
		View logo = findViewById(R.id.iv_startuplogo);
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target URL is read from the logourl string resource each time the logo is
				// tapped.
				RecipeActivityLauncher.launchWebPage(DrsStartScreenActivity.this,
						getResources().getString(R.string.logourl));
			}
		});
	}
}
