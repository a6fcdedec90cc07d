/*
 * Shows shopping-list item descriptions in a drag-sortable list. onCreateView inflates the layout
 * and attaches the drop and remove listeners. setShoppingList then copies each item's description
 * into the list field and builds an ArrayAdapter on that same list. Both listeners use adapter and
 * list, so they depend on setShoppingList having run first. Reordering and removal change only
 * these strings and never the ShoppingList objects.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvenex.drs.recipeview.activities.shoppinglist.drag.DragSortListView;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingList;
import com.jalvenex.remy.commonobjects.shoppinglist.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListItemsFragment extends Fragment {

    DragSortListView listView;
    TextView header;
    TextView footer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dslv_main, null);

        listView = (DragSortListView)layout.findViewById(android.R.id.list);

        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);

        return layout;
    }

    /**
     * The adapter's backing list is the list field itself, so direct edits to list change what the
     * adapter holds.
     */
    private ArrayAdapter<String> adapter;
    private String[] array;
    private ArrayList<String> list;

    /**
     * Moves the dropped item to its new position in the list.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // The item is read before it is removed. For [Eggs, Milk, Beans] and drop(0,
                    // 2): item is Eggs, list becomes [Milk, Beans], and inserting at 2 gives
                    // [Milk, Beans, Eggs].
                    String item = adapter.getItem(from);

                    // This edits the backing list directly without notifying. The insert call that
                    // follows does notify, which refreshes the view for both changes.
                    list.remove(from);
                    adapter.insert(item, to);
                }
            };

    /**
     * Remove listener allows people to remove an item from a dragged list usually.
     */
    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    // Removal is by value, so when descriptions repeat, the first equal string is
                    // removed, which may not be the one at which.
                    adapter.remove(adapter.getItem(which));
                }
            };

    public void setShoppingList(ShoppingList sList) {
        // A fresh list is built on every call, replacing the previous contents and adapter
        // entirely.
        list = new ArrayList<String>();
        List<String> items = list;
        for (ShoppingListItem s: sList.getItems()) {
            items.add(s.getDescription());
        }
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.list_item1,
                R.id.tv_name, items);

        listView.setAdapter(adapter);

    }
}
