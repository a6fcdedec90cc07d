/*
 * Declares a class with no fields, methods or state.
 */
package com.jalvenex.remy.commonobjects.shoppinglist;

public class ShoppingListAdder {
}
