/*
 * Abstract Activity base whose subclasses must supply forceRedraw, given an editing flag and a
 * title object.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;

public abstract class RecipeViewingActivity extends Activity{
        private static final String D_LOG = RecipeViewingActivity.class.getName();
        /** force a redraw */
        public abstract void forceRedraw(boolean isEditing, Object title);
}
