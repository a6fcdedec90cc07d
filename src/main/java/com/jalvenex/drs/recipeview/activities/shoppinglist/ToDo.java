/*
 * An empty class with no fields, constructors of its own or methods.
 */
package com.jalvenex.drs.recipeview.activities.shoppinglist;

public class ToDo {
}
