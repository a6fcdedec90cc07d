/*
 * An empty activity that adds nothing to what Activity already provides.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import android.app.Activity;

public class GroceryListItemViewer extends Activity {
}
