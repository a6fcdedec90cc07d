/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvenex.drs.recipeview.activities.follow.frag;

public class CurrentStepFragment {
}
