/*
 * Caches one list row's name text and checkbox, looking them up once when it is built.
 * populateFrom copies an item's description and checked state into those views. When a callback is
 * given, it also wires the row: a tap toggles the box and writes the new state back to the item,
 * and a long press goes to the callback. clear blanks the text and unchecks the box.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingListItem;

public class ShoppingListItemWrapper {
    private static final String D_LOG = "TrackViewWrapper";
    private TextView name = null;
    private CheckBox box = null;
    private View row = null;

    public ShoppingListItemWrapper(View row) {
        this.row = row;
        name = (TextView)row.findViewById(R.id.tv_name);
        box = (CheckBox)row.findViewById(R.id.cb_check);
    }

    TextView getName() {
        return name;
    }

    public void populateFrom(final ShoppingListItem item, final OnSelectItemListener<ShoppingListItem> callback) {
        // A null item leaves the row showing whatever it showed before.
        if (item != null) {
            name.setText(item.getDescription());
            box.setChecked(item.isChecked());

            // Listeners are only set, never removed, so with a null callback a reused row keeps
            // the listeners an earlier populateFrom gave it.
            if (callback != null) {

                row.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap flips the box and stores the new state on the item;
                                // the callback is not touched.
                                box.toggle();
                                item.setChecked(box.isChecked());
                            }
                        });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.onLongPress(item);
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        }
    }

    public void clear() {
        if (isPopulated()) {
            name.setText("");
            box.setChecked(false);
        }
    }

    /**
     * This is true whenever the constructor found a tv_name view in the row.
     */
    private boolean isPopulated() {
        return name != null;
    }
}
