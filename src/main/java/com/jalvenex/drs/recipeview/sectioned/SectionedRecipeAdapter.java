/*
 * Turns a Recipe into list sections when the adapter is constructed. Sections are added in this
 * order: a servings section when the metadata has servings, then Ingredients, then Steps, then
 * Notes when notes are non-empty. Each section is a NamedGroupOfViews whose views are wrapped in a
 * SackOfViewsAdapter and registered with the inherited addSection. The parent class draws each
 * section's header from its name.
 */
package com.jalvenex.drs.recipeview.sectioned;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.commonsware.cwac.sacklist.SackOfViewsAdapter;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SectionedRecipeAdapter extends RecipeSectionedAdapterHeader {
    private static final Logger logger = Logger.getLogger(SectionedRecipeAdapter.class.getName());
    /**
     * Two-space prefix that indents each ingredient line.
     */
    private static final String TAB = "  ";
    private Activity act;
    public SectionedRecipeAdapter(Activity context, Recipe recipe) {
        super(context);
        // Keeps the activity so addSections can reach its layout inflater.
        act = context;
        // Sections are built here, so the adapter is complete when the constructor returns. The
        // recipe must be non-null, since its name is read immediately.
        addSections(recipe);
    }

    private void addSections(Recipe recipe) {
        logger.debug("laying out recipe: " + recipe.getName());
        LayoutInflater inflate = act.getLayoutInflater();
        // servings

        if (recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.SERVINGS)) {
            // The servings value itself becomes the caption of this section.
            String servings = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SERVINGS);
            logger.debug("added notes: " + servings);
            View serv = inflate.inflate(R.layout.listlayout, null);
            TextView tv = (TextView) serv.findViewById(R.id.tv_recipeText);
            tv.setText(servings);
            List<View> servingsViews = new ArrayList<View>();
            addSection(new NamedGroupOfViews(servings, servingsViews));
        }
        else {
            logger.debug("no servings");
        }

        List<View> iViews = new ArrayList<View>();
        for (Ingredient i : recipe.getIngredients()) {
            View ingred = inflate.inflate(R.layout.listlayout, null);
            TextView tv = (TextView) ingred.findViewById(R.id.tv_recipeText);
            // Ingredient text is rendered using the language from the recipe's metadata.
            String ingString = i.toFractionizedString(recipe.getMetadata().getLanguage());
            logger.debug("set ingredient string to: " + ingString);
            tv.setText(TAB + ingString);
            // Ingredients marked as labels get a light gray background and italic text, keeping
            // the view's current typeface.
            if (i.isLabel())
            {
                ingred.setBackgroundColor(Color.LTGRAY);
                tv.setTypeface(tv.getTypeface(), Typeface.ITALIC);
            }
            iViews.add(ingred);
        }
        // The Ingredients section is added even when the recipe has no ingredients, so its header
        // still shows.
        addSection(new NamedGroupOfViews("Ingredients", iViews));

        List<View> stepViews = new ArrayList<View>();
        for (Step s : recipe.getSteps()) {
            View ingred = inflate.inflate(R.layout.listlayout, null);
            TextView tv = (TextView) ingred.findViewById(R.id.tv_recipeText);
            // A step numbered 3 with text "Stir" shows as "3. Stir".
            tv.setText(s.getStepNumber() + ". " + s.getText());
            stepViews.add(ingred);
        }
        addSection(new NamedGroupOfViews("Steps", stepViews));

        // notes
        String notes = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.NOTES);
        // A null or empty notes value adds no Notes section; the whole recipe is logged instead.
        if (notes != null && notes.length() > 0) {
            logger.debug("added notes: " + notes);
            View ingred = inflate.inflate(R.layout.listlayout, null);
            TextView tv = (TextView) ingred.findViewById(R.id.tv_recipeText);
            tv.setText(notes);
            List<View> nViews = new ArrayList<View>();
            nViews.add(ingred);
            addSection(new NamedGroupOfViews("Notes", nViews));
        }
        else {
            logger.debug("no notes");
            logger.debug(recipe.toString());
        }

    }


    private void addSection(NamedGroupOfViews group) {
        // Each view in the group becomes one row of the new section, listed under the group's
        // name.
        addSection(group.getName(), new SackOfViewsAdapter(group.getViews()));
    }


}
