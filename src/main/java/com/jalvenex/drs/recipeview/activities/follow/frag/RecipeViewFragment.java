/*
 * Shows a whole recipe as a title, an optional subtitle and one list of ingredients and steps.
 * onCreateView only looks up the views. setRecipe must come before forceRedraw, which runs each
 * time the fragment is unhidden. It rebuilds the list adapter from the stored recipe and restores
 * the list's selected position. selectedStep carries that position across the adapter swap, and
 * setModel has no body.
 */
package com.jalvenex.drs.recipeview.activities.follow.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.recipeview.WholeRecipeListAdapter;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

public class RecipeViewFragment extends Fragment {
    private static final String D_LOG = RecipeViewFragment.class.getName();
    private WholeRecipeListAdapter recipeListAdapter;
    private Recipe recipe;
    private TextView recipeTitle;
    private TextView recipeSubTitle;
    private ListView recipeView;
    /**
     * Position saved just before the adapter is replaced, then passed to setSelection.
     */
    private int selectedStep;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View layout = inflater.inflate(R.layout.recipe, null);
        recipeTitle = (TextView) layout.findViewById(R.id.tv_recipeTitle);
        recipeSubTitle = (TextView) layout.findViewById(R.id.tv_recipeSubTitle);
        recipeView = (ListView) layout.findViewById(R.id.lv_ingredientsAndSteps);
        return layout;
    }

    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }

    public void forceRedraw() {
        // Read before setAdapter, so the position from the old adapter is the one restored. It is
        // -1 when no item is selected.
        selectedStep = recipeView.getSelectedItemPosition();
        // A fresh adapter each time, so changes to the recipe since the last redraw appear.
        recipeListAdapter = new WholeRecipeListAdapter(getActivity(), recipe);
        recipeView.setAdapter(recipeListAdapter);

        setCurrentStepInView();

        recipeTitle.setText(recipe.getName());
        // Without SUB_TITLE metadata the subtitle view is hidden rather than left empty.
        if (recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE)) {
            recipeSubTitle.setText(recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE));
        } else {
            recipeSubTitle.setVisibility(View.GONE);
        }
        Log.d(D_LOG, "done redrawing");
    }

    public void onHiddenChanged(boolean hidden) {
        // Redraws only when becoming visible. It needs onCreateView to have run and setRecipe to
        // have been called.
        if (!hidden) {
            Log.d(D_LOG, "unhidden!");
            forceRedraw();
        }
        super.onHiddenChanged(hidden);
    }

    private void setCurrentStepInView() {
        int step = selectedStep;
        Log.d(D_LOG, "setting selected step to be: " + step);
        recipeView.setSelection(step);
    }

    public void setModel(RecipeDomainModel model) {
    }
}
