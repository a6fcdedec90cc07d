/*
 * Pairs fixed description text with a checked flag that callers toggle through setChecked.
 */
package com.jalvenex.remy.commonobjects.shoppinglist;

/**
 * One line of a shopping list; it starts unchecked.
 */
public class ShoppingListItem {

    private String description;

    private boolean checked = false;

    public ShoppingListItem(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Setting the same value again changes nothing and is allowed.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
