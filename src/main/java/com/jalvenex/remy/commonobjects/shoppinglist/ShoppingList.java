/*
 * Holds shopping list items in insertion order, with each added text wrapped in a new
 * ShoppingListItem.
 */
package com.jalvenex.remy.commonobjects.shoppinglist;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.List;

public class ShoppingList {

    private List<ShoppingListItem> items = new ArrayList<>();

    public void addItem(String item) {
        items.add(new ShoppingListItem(item));
    }

    public void addItemsFrom(Recipe recipe) {
    }

    /**
     * Returns the backing list, so changes made by callers change this shopping list.
     */
    public List<ShoppingListItem> getItems() {
        return this.items;
    }

    public List<ShoppingListItem> getItems(boolean checkedState) {
        return this.items;
    }
}
