/*
 * Edits a recipe's servings, prep, cook and total times and tags in one dialog built from the
 * recipeinfoselector layout. Each field starts with the current value from the RecipeMetadataSet.
 * OK writes all five values back into that same caller-owned set, while Cancel leaves it untouched
 * and marks the result cancelled. The dialog is created, not shown, and is passed to the base
 * class with setDialog.
 */
package com.jalvenex.drs.recipeview.activities.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;

public class RecipeInfoDialog extends DialogAndResult
{
    private static final String D_LOG = RecipeInfoDialog.class.getName();
    protected EditText input;
    protected String titlePrefix;
    public RecipeInfoDialog(
            String whatModifying,
            final Activity finalContext,
            final RecipeMetadataSet meta
            )
    {
        super(whatModifying);
        // Default prefix; setSettings runs next, so an override can replace it before the title
        // string is built.
        this.titlePrefix = "Modify ";
        setSettings();
        AlertDialog dialog = makeEditTextDialog(whatModifying, finalContext, meta);
        setDialog(dialog);
    }
    
    protected void setSettings()
    {
 
    }

    private AlertDialog makeEditTextDialog(
            final String whatModifying,
            final Activity finalContext,
            final RecipeMetadataSet meta
            )
    {
    	// Inflated with a null parent, then placed in a FrameLayout at full width so it fills the
    	// dialog's custom view.
    	LayoutInflater li = finalContext.getLayoutInflater();
    	View layout1 = li.inflate(R.layout.recipeinfoselector, null);
    	
    	 FrameLayout frame = new FrameLayout(finalContext);
    	 EditText servings = (EditText) layout1.findViewById(R.id.et_recipe_select_servings);
    	 // Each field is filled from the set now, so the dialog shows the values as they were when
    	 // it was constructed.
    	 servings.setText(meta.get(METADATA_TYPES.SERVINGS));
    	 
    	 EditText prep = (EditText) layout1.findViewById(R.id.et_recipe_select_preptime);
    	 prep.setText(meta.get(METADATA_TYPES.PREP_TIME));
    	 
    	 EditText total = (EditText) layout1.findViewById(R.id.et_recipe_select_totaltime);
    	 total.setText(meta.get(METADATA_TYPES.TOTAL_TIME));
    	 
    	 EditText cook = (EditText) layout1.findViewById(R.id.et_recipe_select_cooktime);
    	 cook.setText(meta.get(METADATA_TYPES.COOK_TIME));
    	 
    	 EditText tags = (EditText) layout1.findViewById(R.id.et_recipe_select_tags);
    	 tags.setText(meta.get(METADATA_TYPES.TAGS));
    	
    	 frame.addView(layout1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    	AlertDialog.Builder ab = new AlertDialog.Builder(finalContext);
    	String titleString = titlePrefix + whatModifying;
        TextView titleWithWrap = TitleViewGenerator.makeTitleView(finalContext, titleString);
		// Starts as not cancelled; only the Cancel button sets it to true.
		setCancelled(false);

        AlertDialog dialog = ab.setCustomTitle(titleWithWrap).setView(frame)
                .setCancelable(true)
                .setNegativeButton(finalContext.getResources().getString(R.string.d_cancel),
                 new DialogInterface.OnClickListener()
                 {
                	 public void onClick(DialogInterface dlg, int which)
                	 {
                		 setCancelled(true);
                	 }
                 }
                )
                 .setPositiveButton(finalContext.getResources().getString(R.string.d_ok),
                 new DialogInterface.OnClickListener()
                 {
                	 public void onClick(DialogInterface dlg, int which)
                	 {
                   	  	Log.d(D_LOG, "SAVED VALUES");
                         // Values are read from the fields when OK is tapped, so the set receives
                         // whatever the user typed, including empty text for a cleared field.
                         meta.add(METADATA_TYPES.PREP_TIME, prep.getText().toString());
                         meta.add(METADATA_TYPES.COOK_TIME, cook.getText().toString());
                         meta.add(METADATA_TYPES.TOTAL_TIME, total.getText().toString());
                         meta.add(METADATA_TYPES.SERVINGS, servings.getText().toString());
                         meta.add(METADATA_TYPES.TAGS, tags.getText().toString());
                         setCancelled(false);
                	 }
                 }
                ).create();
        return dialog;
    }

    protected void setInputBoxParameters()
    {
    }

    protected String getMessage()
    {
        return "";
    }

}
