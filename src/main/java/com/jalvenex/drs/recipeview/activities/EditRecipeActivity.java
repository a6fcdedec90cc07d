/*
 * Shows one recipe for editing, either as a list of ingredients and steps or as a web page when
 * the recipe holds only a source address. onCreate reads the recipe from the launching intent, and
 * setup wires the title dialog, row taps and the execute button. Edits from the title dialog and
 * the language menu go through forceRedraw, which rebuilds the list and title and can set the
 * unsaved mark. Saving runs on a background thread and ends in doneSave, which the handler calls
 * for a DONE_SAVE message. Back, start cooking and a system teardown first pass through
 * confirmAndSaveRecipe, which asks about unsaved changes and then runs a follow-up.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.drs.LocaleUpdateUtil;
import com.jalvenex.drs.MenuCustomizer;
import com.jalvenex.drs.database.DRSDbException;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeio.RecipeModification;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeio.file.FileImporterExporter;
import com.jalvenex.drs.recipeview.WholeRecipeListAdapter;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.EditTextDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenDone;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drs.recipeview.activities.dialog.TextInformationDialog;
import com.jalvenex.drs.recipeview.activities.dialog.gen.DialogGenerator;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drs.recipeview.util.FragmentUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.io.IOException;

/**
 * Edit a recipe with the list view.
 */
public class EditRecipeActivity extends RecipeViewingActivity {

    private static final String D_LOG = EditRecipeActivity.class.getName();

    /**
     * Message code that the GUI handler turns into a call to doneSave; any other what value is
     * only logged.
     */
    public static final int DONE_SAVE = 91102;
    private FileImporterExporter fileInEx;
    /**
     * Built on the first help menu selection and reused after that.
     */
    private HelpDialogHtmlFile helpDialog;

    /**
     * A new progress dialog is made by each doTheSave and hidden in doneSave, so doneSave expects
     * a save to have been started first.
     */
    private ProgressWithHenri henri;

    protected TextView recipeTitle;
    protected TextView recipeSubTitle;
    protected ImageView recipePicture;
    private Recipe recipe;
    private RecipeModification recipeModification;
    protected ListView recipeView;
    /**
     * True while there are unsaved changes; it adds the star to the title and makes
     * confirmAndSaveRecipe ask before saving. doneSave and a "No" to saving clear it.
     */
    private boolean modified = false;

    private WebView recipeWebView;
    private LinearLayout recipeWebViewLayout;

    private View executeButtonLayout;

    private ProgressBar bar;
    /**
     * Made with the no-argument Handler constructor while the activity is built on the main
     * thread, so it is bound to that thread's looper; its messages and posted runnables run there,
     * which lets background work reach the views through it.
     */
    public Handler myGUIUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.d("recipe handler", "handling message: " + msg.what);

            if (msg.what == DONE_SAVE) {
                doneSave();
            }
        }
    };

    protected WholeRecipeListAdapter recipeListAdapter;

    protected Button buttonExecute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadRecipe must run before setup, because setup reads recipe to decide on the error
        // dialog and hands it to the row tap listener.
        loadRecipe();
        setup();
        // A turned screen keeps the unsaved mark, so the star and the question on leaving stay.
        modified = savedInstanceState != null && savedInstanceState.getBoolean("modified");
        // forceRedraw dereferences recipe, so a failed load leaves only the error dialog that
        // setup showed.
        if (recipe != null) {
            forceRedraw();
        }
    }

    private void setup() {
        setContentView(R.layout.editlayout);

        recipeTitle = (TextView) findViewById(R.id.tv_recipeTitle);
        recipeSubTitle = (TextView) findViewById(R.id.tv_recipeSubTitle);
        recipeView = (ListView) findViewById(R.id.lv_ingredientsAndSteps);
        executeButtonLayout = findViewById(R.id.rl_executebuttonlayout);
        recipePicture = (ImageView) findViewById(R.id.iv_recipePicture);

        recipeWebView = (WebView) findViewById(R.id.wv_recipe);
        WebViewSetup.setWebView(this, recipeWebView);

        recipeWebViewLayout = (LinearLayout) findViewById(R.id.ly_webview);
        bar = (ProgressBar) findViewById(R.id.web_progress);
        recipeView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        FragmentUtil.showActionBarIfCan(this, R.id.rl_executebuttonlayout);

        // The method does not return here: the rest of setup still runs with a null recipe, and
        // the dialog's button finishes the activity.
        if (recipe == null) {
            DialogGenerator.createInfoDialog(this, getResources().getString(R.string.d_error), "Unable to edit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }

        final EditRecipeActivity activity = this;
        // An IOException from the context constructor falls back to the no-argument one, so
        // recipeModification always gets an instance.
        try {
            fileInEx = new FileImporterExporter(this);
        } catch (IOException e) {
            fileInEx = new FileImporterExporter();
        }
        recipeModification = new RecipeModification(this, fileInEx);

        buttonExecute = (Button) findViewById(R.id.btn_executeFromEdit);

        buttonExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExecuteRecipe();
            }
        });

        String readOnlyString = getResources().getString(R.string.readonlyrecipemode);
        // Boolean.parseBoolean is true only for the text "true" in any letter case, so any other
        // resource value leaves the title editable.
        boolean readOnly = Boolean.parseBoolean(readOnlyString);
        if (!readOnly) {
            recipeTitle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    recipeTitle.getText();
                    // The name is read at tap time from the current recipe field, so after a
                    // save-as the copy's name is offered.
                    final String currentRecipeTitle = getUnModifiedRecipeTitle();

                    final EditTextDialog editDialog = new EditTextDialog(getResources().getString(R.string.edit_recipe_title), activity, currentRecipeTitle, true);

                    DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
                        @Override
                        public void flowDone(boolean canceled) {
                            // Nothing changes when the flow or dialog was cancelled or the text
                            // equals the old name; for example "Soup" kept as "Soup" does nothing,
                            // while "Soup 2" sets the NAME metadata, marks the recipe modified and
                            // redraws so resetTitle adds the star.
                            if (canceled || editDialog.isCancelled() || currentRecipeTitle.equals(editDialog.getTextResult())) {
                                Log.d(D_LOG, "canceled text edit");
                            } else {
                                Log.d(D_LOG, "didn't canceled text edit");
                                recipeTitle.setText(editDialog.getTextResult());
                                recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NAME, editDialog.getTextResult());
                                modified = true;
                                forceRedraw();
                            }
                        }
                    },
                            editDialog);

                }
            });
        }

        String enableEditContextMenu = getResources().getString(R.string.enableEditContextMenu);
        // Rows react to taps only when this resource text parses to true; the listener is given
        // the recipe object held at this moment.
        if (Boolean.parseBoolean(enableEditContextMenu)) {
            recipeView.setOnItemClickListener(new HandleEditRequestListener(this, recipeTitle, recipeView, recipe));
        }

        String enableStartCooking = getResources().getString(R.string.enableStartCooking);

        // The execute button's layout stays visible only when this resource text parses to true.
        if (!Boolean.parseBoolean(enableStartCooking)) {
            executeButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handle the "save as recipe" event: ask for a new title, then copy and save the recipe under it.
     */
    public void handleSaveAsRecipe(final boolean redraw) {
        // The dialog starts filled in with the current name.
        final EditTextDialog editDialog = new EditTextDialog(getResources().getString(R.string.edit_save_recipe_as), this, recipe.getName(), true);

        DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
                                             @Override
                                             public void flowDone(boolean canceled) {
                                                 if (!canceled) {
                                                     String newTitle = editDialog.getTextResult();
                                                     Log.d(D_LOG, "saved recipe as " + newTitle);

                                                     // When hasText is false the flow ends and nothing is
                                                     // copied or saved.
                                                     if (editDialog.hasText()) {
                                                         Log.d(D_LOG, "text entered");

                                                         // A name equal to the current one, ignoring case,
                                                         // opens the dialog again; for example "Soup" to
                                                         // "SOUP" asks once more, while "Soup 2" makes a
                                                         // copy.
                                                         if (newTitle.equalsIgnoreCase(recipe.getName())) {
                                                             Log.d(D_LOG, "the title is not the same");
                                                             handleSaveAsRecipe(redraw);
                                                         } else {
                                                             Log.d(D_LOG, "copy");

                                                             // The field is replaced, so the redraw, the title
                                                             // and the save below all work on the copy.
                                                             recipe = recipe.copyAs(newTitle);
                                                             // Later row edits go to the copy.
                                                             if (recipeView.getOnItemClickListener() != null) {
                                                                 recipeView.setOnItemClickListener(new HandleEditRequestListener(EditRecipeActivity.this, recipeTitle, recipeView, recipe));
                                                             }
                                                             forceRedraw();
                                                             Log.d(D_LOG, "saving");
                                                             // The copy is saved at once, without the confirm
                                                             // dialog and whatever the modified flag holds.
                                                             doTheSave();
                                                         }
                                                     }
                                                 }

                                             }
                                         },
                editDialog);
    }

    public void confirmAndSaveRecipe(boolean redraw) {

        confirmAndSaveRecipe(redraw, new ExecuteWhenFlowDone() {
            @Override
            public void flowDone(boolean canceled) {

            }
        });
    }

    /**
     * afterRegardless runs after the answer whether or not the user saves, and at once with false
     * when nothing is modified. Because doTheSave only starts the save thread, afterRegardless
     * runs before the save has finished.
     */
    public void confirmAndSaveRecipe(final boolean redraw, final ExecuteWhenFlowDone afterRegardless) {

        final boolean redrawF = redraw;
        final ExecuteWhenFlowDone afterRegardlessF = afterRegardless;

        if (modified) {
            Log.d(D_LOG, "the recipe was modified, ask for saving");
            final ConfirmDialog cDialog = new ConfirmDialog(getResources().getString(R.string.menu_save), this,
                    getResources().getString(R.string.edit_save_recipe_changes));

            ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean cancelled) {

                    // Dismissing the dialog is handled the same as answering no.
                    if (cancelled || !cDialog.getBooleanResult()) {
                        Log.d(D_LOG, "didn't really want to save");
                        // Clearing the flag keeps later calls from asking again; the database
                        // reload then replaces the cached copy that holds the discarded edits.
                        modified = false;
                        Log.d(D_LOG, "re-get the recipe so it's not in the cache");
                        DbRecipeRepository.getInstance().getFromDbAndCache(recipe.getUniqueId());
                    } else {
                        Log.d(D_LOG, "confirmed save");
                        doTheSave();

                        // redraw only decides whether the title is refreshed here; the star goes
                        // once doneSave clears modified.
                        if (redrawF) {
                            resetTitle();
                        }
                    }

                    afterRegardlessF.flowDone(cancelled);

                }
            };

            DialogFlow.executeDialogSequence(whenDone, cDialog);

        } else {
            Log.d(D_LOG, "the recipe was not modified no need to save just execute");
            afterRegardlessF.flowDone(false);
        }
    }

    private void doTheSave() {
        // Shown before the thread starts, so the user sees progress while SaveThread works with
        // this activity and the recipe.
        henri = new ProgressWithHenri(this);
        henri.showHenri(getResources().getString(R.string.edit_saving_progress));
        Thread saveThread = new Thread(new SaveThread(this, recipe));
        saveThread.start();
        Log.d(D_LOG, "save thread started");
    }

    /**
     * Touches views, so it has to run on the main thread; the handler's DONE_SAVE path gives that.
     * It clears the unsaved mark, redraws the title without a star and hides the progress dialog.
     */
    public void doneSave() {
        Log.d(D_LOG, "done saving");
        modified = false;
        resetTitle();
        henri.hideHenri();
        // No result dialog while the activity is closing, since its window is going away.
        if (!isFinishing()) {
            new TextInformationDialog("", this, getResources().getString(R.string.edit_save_recipe_result)).getDialog().show();
        }
    }

    @Override
    protected void onPause() {
        Log.d(D_LOG, "paused");
        super.onPause();
    }

    private void sendOnPauseEvent() {
        super.onPause();
    }

    private void loadRecipe() {
        // The database is reinitialised each time before the intent's recipe is read.
        DbRecipeRepository.reinitializeDb(this);
        Log.d(D_LOG, "loading a recipe");
        try {
            recipe = ActivityCommunicationHelper.getRecipe(getIntent());
            // The locale is switched only when an override is set and a recipe was found.
            if (recipe != null && LocaleUpdateUtil.isOverride(this)) {
                LocaleUpdateUtil.updateLocaleForRecipe(this, recipe);
            }
        } catch (DRSDbException e) {
            // A database error leads to a full initialise and one retry without the locale step; a
            // second failure is not caught here.
            Log.d(D_LOG, "problem loading the DB, initializing again");
            DbRecipeRepository.initializeDb(this);
            recipe = ActivityCommunicationHelper.getRecipe(getIntent());
        }
    }

    /**
     * Redraw the list so we get the latest quantities and what not.
     *
     * This should be called when ingredients or title or anything is adjusted.
     */
    public void forceRedraw() {
        forceRedraw(false, null);
    }

    /**
     * Change the list based on latest information
     *
     * @param setModifiedToTrue
     *            if the recipe is modifed this needs to be set
     * @param lastEdited
     *            the last edited item, or null
     */
    @Override
    public void forceRedraw(boolean setModifiedToTrue, Object lastEdited) {

        // Read before the adapter is replaced, because a new adapter resets the list's selection;
        // -1 for no selection and 0 need no restore.
        int positionSelected = recipeView.getSelectedItemPosition();

        Log.d(D_LOG, "was selected: " + positionSelected);
        // The picture is loaded only when the recipe names one and storage is ready.
        if (recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.PICTURE) && FileDirectories.storageReady()) {
            RecipeImageHelper.setImageFor(this, recipe, recipePicture);
        }

        // A fresh adapter over the same recipe object picks up changed quantities and rows.
        recipeListAdapter = new WholeRecipeListAdapter(this, recipe);
        recipeView.setAdapter(recipeListAdapter);

        if (positionSelected > 0) {
            recipeView.setSelection(positionSelected);
        }

        if (lastEdited != null) {
            Log.d(D_LOG, "set last item position");
            setLastEditedItemPosition(lastEdited);
        }

        // The language menu passes true; a plain forceRedraw leaves the flag as it is.
        if (setModifiedToTrue) {
            Log.d(D_LOG, "set recipe modifed");
            modified = true;
        }

        // Runs after the flag update so the star matches it.
        resetTitle();

        // Web-only needs a SOURCE entry with zero steps and zero ingredients; for example SOURCE
        // set with 0 steps and 0 ingredients shows the page, while the same recipe with one step
        // shows the list.
        if (isWebOnlyRecipe()) {
            buttonExecute.setEnabled(false);
            recipeView.setVisibility(View.GONE);
            executeButtonLayout.setVisibility(View.GONE);

            String url = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SOURCE);

            // no need to load the recipe every time so if we have it already
            // don't bother
            if (recipeWebView.getOriginalUrl() == null || !recipeWebView.getOriginalUrl().equals(url)) {
                recipeWebView.loadUrl(url);
                recipeWebViewLayout.setVisibility(View.VISIBLE);
            } else {
                Log.d(D_LOG, "no need to reload");
            }

        } else {
            // A list recipe hides the web view and its progress bar and enables execution again.
            recipeWebViewLayout.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            buttonExecute.setEnabled(true);
        }

    }

    /**
     * Callable from any thread: the update is posted to the handler, so the progress bar changes
     * on the main thread.
     */
    public void updateProgress(final int progress) {
        myGUIUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                bar.setProgress(progress);
            }
        });
    }

    private boolean isWebOnlyRecipe() {
        // The result is true only when both checks hold.
        boolean source = recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.SOURCE);
        boolean none = hasIngredientsOrSteps();
        return source && none;
    }

    private boolean hasIngredientsOrSteps() {
        // True when both the step list and the ingredient list are empty.
        return recipe.getSteps().size() == 0 && recipe.getIngredients().size() == 0;
    }

    private void resetTitle() {
        Log.d(D_LOG, "resetting the title modified: " + modified);
        String title = getTitlePossiblyWithStar();
        recipeTitle.setText(title);
        // A null subtitle hides its view.
        String subTitle = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SUB_TITLE);
        if (subTitle != null) {
            recipeSubTitle.setText(subTitle);
        } else {
            recipeSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * With modified set, "Soup" shows as "Soup*"; otherwise the plain name is used.
     */
    private String getTitlePossiblyWithStar() {
        String starredTitle;
        if (modified) {
            starredTitle = recipe.getName() + "*";
        } else {
            starredTitle = getUnModifiedRecipeTitle();
        }
        return starredTitle;
    }

    private String getUnModifiedRecipeTitle() {
        return recipe.getName();
    }

    private void setLastEditedItemPosition(Object lastEdited) {
        Log.e(D_LOG, "COMMMMMMMMMMMMMMMMMENTNED THIS!!!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled;
        // Back is taken over here so that the save question comes before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(D_LOG, "registered a back key press");

            // ask about saving first, then let the back press through
            confirmAndSaveRecipe(false, new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean canceled) {
                    Log.d(D_LOG, "done handling the event, now go a head and propagate it");
                    // Runs whether the user saved, declined or dismissed; onBackPressed then
                    // leaves as usual, and onDestroy skips its own question because isFinishing is
                    // true.
                    onBackPressed();
                }
            });
            // Returning true stops the framework from handling back itself, so leaving waits for
            // the dialog.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public boolean sendKeyEvent(KeyEvent event) {
        return super.onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    public boolean sendHomeKeyEvent(KeyEvent event) {
        return super.onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate after a configuration change.
        outState.putBoolean("modified", modified);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closing screen has already asked, and a turning one hands its edits to the next screen.
        if (!isFinishing() && !isChangingConfigurations()) {
            done();
        }
    }

    private void done() {
        confirmAndSaveRecipe(false);
    }

    private void stopActivity() {
        Log.d(D_LOG, "ending the activity");
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.edit_menu, menu);
        MenuCustomizer.customizeEdit(menu, this);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu id is tested in its own if; deletion finishes the activity only after
        // RecipeModification reports it done.
        if (item.getItemId() == R.id.m_deleterecipe) {
            Log.d(D_LOG, "selected delete menu");

            recipeModification.confirmAndDeleteRecipe(recipe, new ExecuteWhenDone() {
                @Override
                public void done() {
                    Log.d(D_LOG, "deleted so stop this activity");
                    stopActivity();
                }
            });

        }

        if (item.getItemId() == R.id.m_shareselect) {
            Log.d(D_LOG, "share menu");
            recipeModification.handleShareSelected(recipe);
        }

        if (item.getItemId() == R.id.m_editlanguage) {

            final LanguageKey currentLanguage = recipe.getMetadata().getLanguage();

            // The title shows the current language's name and the list starts on that language's
            // ordinal.
            final ListDialog selectAdjust = new ListDialog(getResources().getString(R.string.menu_editlanguage) + " (" + currentLanguage.getName() + ")", this,
                    LanguageKey.getLanguageNames());
            selectAdjust.setSelectedItem(currentLanguage.ordinal());
            ExecuteWhenFlowDone selectLang = new ExecuteWhenFlowDone() {
                public void flowDone(boolean canceled) {

                    if (!canceled) {
                        int which = selectAdjust.getSelectedItem();
                        // A negative index means no item was picked.
                        if (which < 0) {
                            Log.d(D_LOG, "nothing selected");
                        } else if (which == currentLanguage.ordinal()) {
                            Log.d(D_LOG, "no change");
                        } else {
                            Log.d(D_LOG, "selected something");
                            // The picked index is used directly as an index into
                            // LanguageKey.values().
                            recipe.getMetadata().addLanguage(LanguageKey.values()[which]);

                            // Marks the recipe modified, so leaving later asks about saving.
                            forceRedraw(true, null);

                        }
                    }

                }
            };

            DialogFlow.executeDialogSequence(selectLang, selectAdjust);
        }

        if (item.getItemId() == R.id.m_saverecipe) {
            Log.d(D_LOG, "selected save menu");
            // true refreshes the title after a confirmed save.
            confirmAndSaveRecipe(true);
        }

        if (item.getItemId() == R.id.m_saveasrecipe) {
            Log.d(D_LOG, "selected save as menu");
            handleSaveAsRecipe(true);
        }

        if (item.getItemId() == R.id.m_adjustquantity) {
            Log.d(D_LOG, "adjust quantity");

            recipeModification.handleAdjustQuantity(this, recipe);
        }

        if (item.getItemId() == R.id.m_shareselect_email) {
            Log.d(D_LOG, "share email" + "menu");
            recipeModification.handleShareEmailSelected(recipe);
        }

        if (item.getItemId() == R.id.m_exportOne) {
            Log.d(D_LOG, "export one menu");
            recipeModification.handleExportSelected(recipe);
        }

        if (item.getItemId() == R.id.m_startcooking) {
            Log.d(D_LOG, "start cooking");
            startExecuteRecipe();
        }

        if (item.getItemId() == R.id.m_helpselect) {
            Log.d(D_LOG, "selected help menu");

            if (helpDialog == null) {
                String editOrView = getResources().getString(R.string.editscreenname);
                // Built once and reused by later help selections.
                helpDialog = new HelpDialogHtmlFile(editOrView + " Help", this, R.raw.edithelp);
            }

            helpDialog.getDialog().show();
        }

        // Every selection is reported as handled, including ids not tested above.
        return true;
    }

    private void startExecuteRecipe() {
        // The id is read before the save question, and the recipe is launched by this id whatever
        // the user answers; after a yes the launch can happen while the save thread is still
        // running.
        final long idOfRecipeToRun = recipe.getUniqueId();

        final EditRecipeActivity activity = this;
        confirmAndSaveRecipe(false, new ExecuteWhenFlowDone() {
            @Override
            public void flowDone(boolean canceled) {

                Log.d(D_LOG, "launching exec, selected: " + idOfRecipeToRun);
                RecipeActivityLauncher.executeRecipe((Activity) activity, idOfRecipeToRun);

            }
        });
    }
}
