/*
 * Displays a fixed two-item string list through a simple_list_item_1 adapter, with type-to-filter
 * enabled on the activity's ListView.
 */
package com.jalvenex.drs.recipeview;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

public class RecipeDescriptionListActivity extends ListActivity{

	private String LTAG="RECIPE_LIST";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Log.d(LTAG, "created list activity");
		this.setListAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                this.getIngredientStrings()));
        // Typed text is passed to the ArrayAdapter's filter, which narrows the shown items.
        getListView().setTextFilterEnabled(true);
	}
	
	private String[] getIngredientStrings() {
		return new String[] {
				"flour",
				"salt"
		};
	}
	

}
