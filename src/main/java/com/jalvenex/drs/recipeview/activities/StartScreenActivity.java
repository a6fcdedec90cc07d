/*
 * Shows a start screen with no title bar. Its one tappable area opens recipe selection, and its
 * options menu has an About entry that opens a help dialog built from a raw resource.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.jalvenex.drs.MenuCustomizer;
import com.jalvenex.drs.recipeview.activities.help.HelpDialog;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drsapplib.R;

public class StartScreenActivity extends Activity  {
	
	private HelpDialogHtmlFile helpDialog;
	
	 @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, because Android rejects window feature requests once
	    // content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.startscreen);
	    
	    hookupButtons();
	    
	  }
	 
	 /**
	  * hookup the buttons
	  */
	 private void hookupButtons(){
		 
		 View buttonRecipes =  findViewById(R.id.ly_startscreen_all);
		 // Inside the anonymous listener, this would mean the listener, so the activity is
		 // captured in a final local.
		 final Activity activity = this;
		 buttonRecipes.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v) {
                 RecipeActivityLauncher.executeSelect(activity);
			 }
		 });
		 
	 }

		//menu items

		 @Override public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			   	      
		    inflater.inflate(R.menu.startscreen_menu, menu);
		    
		    
		    // Adjusts the inflated menu; returning true makes the menu show.
		    MenuCustomizer.customizeSelection(menu, this); 
		    
		    return true;
		}
		 
		 
		 @Override public boolean onOptionsItemSelected(MenuItem item) {
			    boolean result = false;
			    int itemId = item.getItemId();
			
			   // ABOUT
			    if (itemId == R.id.m_startabout){

			    	HelpDialog helpCat = new HelpDialog("About", this, R.raw.startabout, HelpDialog.DO_NOTHING, HelpDialog.DO_NOTHING);
			    	
			    	helpCat.getDialog().show();
			    	result = true;
			    }

			    // Items other than About return false, leaving them unhandled here.
			    return result;
			}
		 
}
