/*
 * Empty class with no fields or methods, so it adds no behaviour.
 */
package com.jalvenex.drs.recipeview.activities.execdialog;

public class ExecModeSelectDialog {
}
