/*
 * An ArrayAdapter that renders ShoppingListItem rows through ShoppingListItemWrapper. It reuses
 * recycled row views by reading the wrapper stored as the view's tag, and inflates a new row only
 * when none is offered. Every row is repopulated on each call, and the selection callback is
 * passed on so the wrapper can wire that row's listeners.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ShoppingListItemAdapter extends ArrayAdapter<ShoppingListItem> {
    private static final Logger logger = Logger
            .getLogger(ShoppingListItemAdapter.class.getName());


    private Context context;
    private OnSelectItemListener<ShoppingListItem> callback;

    public ShoppingListItemAdapter(Context context, List<ShoppingListItem> items,
                                   OnSelectItemListener<ShoppingListItem> callback) {
        // The items are copied into a new ArrayList, so later add or remove calls on the adapter
        // leave the caller's list unchanged.
        super(context, R.layout.list_item1, R.id.tv_name, new ArrayList<ShoppingListItem>(items));
        logger.debug("created TrackViewAdapter adapter");
        this.context = context;
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShoppingListItemWrapper wrapper = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item1, null);

            wrapper = new ShoppingListItemWrapper(convertView);
            // Storing the wrapper as the tag is what lets a recycled row skip the findViewById
            // lookups in the else branch.
            convertView.setTag(wrapper);
        } else {
            wrapper = (ShoppingListItemWrapper) convertView.getTag();
        }
        // This runs for both new and recycled rows, because a recycled row still shows the item it
        // held before.
        wrapper.populateFrom(getItem(position), callback);

        return (convertView);
    }
}
