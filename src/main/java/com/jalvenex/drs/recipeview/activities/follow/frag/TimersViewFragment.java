/*
 * Fragment that inflates the recipe layout and stores a recipe. Its redraw runs each time it is
 * unhidden but only logs. setModel and setCurrentStepInView do nothing, so it shows the inflated
 * layout as is.
 */
package com.jalvenex.drs.recipeview.activities.follow.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class TimersViewFragment extends Fragment {
    private static final String D_LOG = TimersViewFragment.class.getName();
    /**
     * Stored by setRecipe, but nothing in this class reads it.
     */
    private Recipe recipe;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.recipe, null);

        // No views are looked up or filled, so the layout keeps its inflated contents.
        return layout;
    }

    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }

    public void forceRedraw() {
        Log.d(D_LOG, "done redrawing");
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            Log.d(D_LOG, "unhidden!");
            forceRedraw();
        }
        super.onHiddenChanged(hidden);
    }

    private void setCurrentStepInView() {
        // no-op
    }

    public void setModel(RecipeDomainModel model) {
    }

}
