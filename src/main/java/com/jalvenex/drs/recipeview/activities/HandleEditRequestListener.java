/*
 * Turns a tap on a row of the recipe list into a menu of edit choices and starts the edit dialog
 * flow. The listener looks up the tapped item, picks menu labels by the item's type, builds a
 * ListDialog from them and passes the dialog, the item, the tapped view and the recipe to a
 * HowToEditFlow run through DialogFlow. The labels are public static strings, so every instance
 * shares them, and the constructor overwrites them with resource text.
 */
package com.jalvenex.drs.recipeview.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.recipeview.LabelInRecipe;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.NotesRecipeLine;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeInfoLine;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandleEditRequestListener implements AdapterView.OnItemClickListener {

    private static final String D_LOG = com.jalvenex.drs.recipeview.activities.HandleEditRequestListener.class.getName();

    /**
     * The activity supplies the resource strings and is the context for both the dialog and the
     * edit flow.
     */
    private RecipeViewingActivity finalContext;
    private TextView recipeTitle;
    private ListView recipeView;
    /**
     * Handed unchanged to each HowToEditFlow that is created.
     */
    private Recipe recipe;


    /**
     * Defaults that stay in effect until a listener is constructed and replaces them with resource
     * text.
     */
    public static String PASTE_STEP = "Paste Steps";
    public static String PASTE_INGREDIENT = "Paste Ingredients";
    public static String PASTE_NOTES = "Paste Notes";
    public static String PASTE_INFO = "Paste Info";

    public static String CLEAR_NOTES = "Clear Notes";

    public static String EDIT = "Edit";
    public static String DELETE = "Delete";
    public static String INSERT_NEW_INGREDIENT = "Insert New Ingredient";
    public static String INSERT_COPY = "Insert Copy";
    public static String MOVE_AHEAD = "Move Ahead One";
    public static String MOVE_BACK = "Move Back One";
    public static String INSERT_NEW_STEP = "Insert New Step";


    public HandleEditRequestListener(RecipeViewingActivity context, TextView recipeTitle, ListView recipeView, Recipe recipe) {
        finalContext = context;
        this.recipeTitle = recipeTitle;
        this.recipeView = recipeView;
        this.recipe = recipe;
        setEditNames();
    }

    /**
     * The fields are static, so the most recently constructed listener sets the text that all code
     * reading them sees.
     */
    private void setEditNames() {
        PASTE_STEP = finalContext.getString(R.string.edit_operation_paste_steps);
        PASTE_INGREDIENT = finalContext.getString(R.string.edit_operation_paste_ingredients);
        PASTE_NOTES = finalContext.getString(R.string.edit_operation_paste_notes);
        CLEAR_NOTES = finalContext.getString(R.string.edit_operation_clear_notes);
        EDIT = finalContext.getString(R.string.edit_operation_edit);
        DELETE = finalContext.getString(R.string.edit_operation_delete);
        INSERT_NEW_INGREDIENT = finalContext.getString(R.string.edit_operation_insertnewingredient);
        INSERT_NEW_STEP = finalContext.getString(R.string.edit_operation_insertnewstep);
        INSERT_COPY = finalContext.getString(R.string.edit_operation_insertcopy);
        MOVE_AHEAD = finalContext.getString(R.string.edit_operation_moveaheadone);
        MOVE_BACK = finalContext.getString(R.string.edit_operation_movebackone);
    }


    @Override
    public void onItemClick(AdapterView<?> adaptView, View view, int position, long id) {

        Log.d(D_LOG, "clicked recipe: " + position);
        Log.d(D_LOG, "tag: " + view.getTag());

        // The item comes from recipeView by position, not from adaptView; the view's tag is only
        // logged.
        Object onObject = this.recipeView.getItemAtPosition(position);
        Log.d(D_LOG, "on object: " + onObject.toString());

        List<String> option_list = new ArrayList<String>();

        // Label types 0 and 1 get one-entry insert menus. Other labels may hand the tap to the row
        // below. For example, a notes heading at position 5 with a NotesRecipeLine at position 6
        // makes onObject that line, so the notes menu is shown.
        if (onObject instanceof LabelInRecipe) {
            LabelInRecipe lab = (LabelInRecipe) onObject;
            int type = lab.getType();
            Log.d(D_LOG, "clicked on a label of type: " + type);

            // type 0 heads the steps, type 1 the ingredients
            if (type == 0) {
                option_list = Arrays.asList(
                        INSERT_NEW_STEP
                );
            } else if (type == 1) {
                option_list = Arrays.asList(
                        INSERT_NEW_INGREDIENT
                );
            } else {

                // this is a real label
                try {
                    // position + 1 can be past the last row. The catch ignores any exception,
                    // which leaves onObject as the label with the empty list created above.
                    Object nextItem = this.recipeView.getItemAtPosition(position + 1);
                    if (nextItem instanceof NotesRecipeLine || nextItem instanceof RecipeInfoLine) {
                        onObject = nextItem;
                    }
                } catch (Exception e) {
                    // no-op
                }
            }
        }

        // The tests run on onObject after any redirect, so a heading that was redirected falls
        // into the notes or info branch.
        if (onObject instanceof Step || onObject instanceof Ingredient) {

            String pasteChoice = PASTE_INGREDIENT;
            if (onObject instanceof Step) {
                pasteChoice = PASTE_STEP;
            }

            // Steps and ingredients share this menu, and only the insert and paste entries differ.
            option_list = Arrays.asList(
                    EDIT,
                    DELETE,
                    onObject instanceof Step ? INSERT_NEW_STEP : INSERT_NEW_INGREDIENT,
                    INSERT_COPY,
                    MOVE_AHEAD,
                    MOVE_BACK,
                    pasteChoice
            );
        } else if (onObject instanceof RecipeInfoLine) {
            option_list = Arrays.asList(
                    EDIT
            );
        } else if (onObject instanceof NotesRecipeLine) {
            option_list = Arrays.asList(
                    EDIT,
                    CLEAR_NOTES,
                    PASTE_NOTES

            );
        } else if (onObject instanceof LabelInRecipe) {
            // labels keep the options chosen above
        } else {
            // Rows of any other type open no dialog.
            Log.d(D_LOG, "selected something uneditable");
            return;
        }


        // The Arrays.asList results are fixed-size, so nothing later can add entries to
        // option_list.
        ListDialog selectEditChoice = new ListDialog(finalContext.getResources().getString(R.string.edit_whatchange), finalContext, option_list);

        // The flow gets the dialog so it can act on the entry the user picks, and the view so it
        // can refer to the tapped row.
        HowToEditFlow flowEdit = new HowToEditFlow(onObject, finalContext, selectEditChoice, view, recipe);

        Log.d(D_LOG, "starting how to edit selection");

        DialogFlow.executeDialogSequence(flowEdit, selectEditChoice);
    }


}
