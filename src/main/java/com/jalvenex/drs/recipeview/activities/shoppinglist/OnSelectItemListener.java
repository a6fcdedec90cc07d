package com.jalvenex.drs.recipeview.activities.shoppinglist;

/**
 * Callbacks that a list row reports to its owner; T is the row's item type, such as
 * ShoppingListItem.
 */
public interface OnSelectItemListener<T> {
    /**
     * When a recipe is selected
     *
     * @param item The selected recipe
     */
    public abstract void onItemSelect(T item);

    /**
     * When the enable button is clicked
     *
     * @param item The recipe that the enable button was clicked on
     */
    public abstract void onItemEnable(T item);


    /**
     * Long pressing on a recipe
     */
    public abstract void onLongPress(T item);


    /**
     * Selecting an operation that a person can perform on a recipe
     */
    public abstract void onOperationSelect(T item, int operationResourceID);
}
