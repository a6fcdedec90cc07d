/*
 * Activity listing recipe categories, where tapping a row opens recipe selection for that
 * category. The display names and the values passed on come from two parallel string arrays,
 * matched by position.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drsapplib.R;

import java.util.Arrays;
import java.util.List;

public class RecipeBrowseByCategory extends Activity {
	private final static String D_LOG = RecipeBrowseByCategory.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recipebrowse);
		
		init();
		
	}

	private void init() {
		Log.d(D_LOG, "INIT");
		
		final ListView lv = (ListView) findViewById(R.id.lv_categoryList);
		
		// category_names and category_values must have the same length and order. A tap on the
		// second row sends index 1 of both arrays, and a values array shorter than the names array
		// throws IndexOutOfBoundsException for the rows past its end.
		final List<String> cats = Arrays.asList(getResources().getStringArray(R.array.category_names));
		final List<String> catVals = Arrays.asList(getResources().getStringArray(R.array.category_values));
		Log.d(D_LOG, "Categories: " + Arrays.toString(cats.toArray()));
		
        // Each row is inflated from recipelistlayout, and the category name is written into its
        // tv_recipeListText view.
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.recipelistlayout,
                R.id.tv_recipeListText, cats));
        
        lv.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				String catPicked = catVals.get(pos);
				String categoryName = cats.get(pos);
				RecipeActivityLauncher.executeSelect(RecipeBrowseByCategory.this, catPicked, categoryName);
			}});

        Log.d(D_LOG, "there was no intent, so load the list");

        Log.d(D_LOG, "done starting thread");
        
	}
	
	

}
