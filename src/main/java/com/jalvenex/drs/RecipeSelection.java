/*
 * Main recipe-list screen: it shows recipe metadata from the database repository, sorted by a
 * chosen metadata field and filtered by an optional title search and an optional category passed
 * in the launching intent. Startup begins in onCreate and may wait on a low-memory question.
 * keepInitializing then either hands incoming shared text to the IO distributer or inflates the
 * layout, shows a progress indicator and starts a database loading thread. Background work reports
 * back through myGUIUpdateHandler, whose message codes build the list, hide the indicator and
 * continue imports. Options and context menus change the sort, run imports, and create, edit,
 * cook, share, export or delete recipes. The shared state is sortBy, titleSearchBy and the list
 * view, which stays null when startup stops early, so several lifecycle callbacks check it first.
 */
package com.jalvenex.drs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvenex.drs.database.DatabaseLoadingThread;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.localytics.LocalyticsHelper;
import com.jalvenex.drs.localytics.RecipeSelectionActionEnum;
import com.jalvenex.drs.preferences.WhatsNewHandler;
import com.jalvenex.drs.recipeio.IORequestDistributer;
import com.jalvenex.drs.recipeio.RecipeModification;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeio.file.FileImporterExporter;
import com.jalvenex.drs.recipeselectionview.RecipeSelectionListAdapter;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogAndResult;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenDone;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drs.recipeview.util.MarketLauncher;
import com.jalvenex.drs.syscheck.MemoryCheck;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;

import java.io.IOException;

/**
 * showHenri posts its work through runOnUiThread, so it may be called from any thread;
 * myGUIUpdateHandler is the other route back to the UI thread for worker threads.
 */
public class RecipeSelection extends Activity {


    private EditText searchTerms;
    private IORequestDistributer ioDistributer;
    private RecipeModification recipeModification;
    private static final String D_LOG = "RecipeSelection";
    private HelpDialogHtmlFile helpDialog;
    private TextView listPrompt;
    private ProgressWithHenri henri;
    private RecipeSelectionListAdapter recipeListAdapter;
    private ListView recipeSelectionView;
    private FileImporterExporter fileInEx;
    /**
     * Metadata field the list is sorted by. It is null until resetSortAndSearch fills it from the
     * default_sort string resource, and the sort items of the options menu replace it.
     */
    private RecipeMetadataSet.METADATA_TYPES sortBy = null;
    /**
     * Title search text. Null means no search is active, which onKeyDown uses to decide whether
     * Back clears the search or gets the default handling.
     */
    private String titleSearchBy = null;
    private LocalyticsHelper local = null;
    /**
     * First visible list row, captured in onPause and restored in onResume; 0 means the top, so
     * nothing is restored.
     */
    private int scrollPosition;
    /**
     * Message codes for myGUIUpdateHandler. Each value selects one branch of handleMessage, so the
     * codes must stay distinct.
     */
    public static final int HIDE_HENRI = 123;
    public static final int DONE = 5557;
    public static final int DONE_RECIPELIST = 555;
    public static final int DONE_IMPORT = 987;
    public static final int DONE_IMPORT_FROM_CARD = 5559;
    public static final int DONE_CONVERT_FROM_PASTE = 901;
    /**
     * Bundle keys; the DONE_IMPORT branch reads the retrieved text and its XML flag under
     * RETRIEVED_RECIPE_TEXT and IS_TEXT_XML.
     */
    public static final String RETRIEVED_RECIPE_TEXT = "RETRIEVED_RECIPE_TEXT";
    public static final String RETRIEVED_RECIPE_LIST = "RETRIEVED_RECIPE_LIST";
    public static final String RETRIEVED_RECIPE_ID = "RETRIEVED_RECIPE_ID";
    public static final String IS_TEXT_XML = "IS_TEXT_XML";
    /**
     * Key under which onSaveInstanceState stores the first visible row and onRestoreInstanceState
     * reads it back.
     */
    public final static String SAVED_SCROLL_POSITION_PARAM = "SAVED_SCROLL_POSITION";
    public final static int LIC_SEED = 442244;
    /**
     * Intent extras read by getCategorySearchBy and getCategorySearchByTitle. The first is the
     * category filter given to the list adapter; the second is an optional display name added to
     * the screen title.
     */
    public final static String INTENT_SHOW_FOR_CATEGORY_FILTER = "INTENT_SHOW_FOR_CATEGORY_FILTER";
    public final static String INTENT_SHOW_FOR_CATEGORY_FILTER_NAME = "INTENT_SHOW_FOR_CATEGORY_FILTER_NAME";

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper. handleMessage therefore runs on the UI thread, even for
     * messages sent from worker threads such as the paste conversion.
     */
    public Handler myGUIUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(D_LOG, "handling message: " + msg.what);
            // HIDE_HENRI builds the adapter, listeners and buttons before hiding the progress
            // indicator, so they are in place by the time the indicator goes away.
            if (msg.what == HIDE_HENRI) {
                Log.d(D_LOG, "got hide henri message");
                finishLoading();
                Log.d(D_LOG, "finish loading");
                hideHenri();
            } else if (msg.what == DONE_IMPORT) {
                Log.d(D_LOG, "received done import");
                // The import text and flag travel in the message's data bundle. A missing flag
                // reads as false, so the text is then passed on as non-XML.
                String retrieved = msg.getData().getString(RETRIEVED_RECIPE_TEXT);
                boolean isXml = msg.getData().getBoolean(IS_TEXT_XML);
                ioDistributer.afterRetrievedFromWeb(retrieved, isXml);
            } else if (msg.what == DONE_RECIPELIST) {
                ioDistributer.handleAfterImportFromList();
            } else if (msg.what == DONE) {
                // DONE and DONE_CONVERT_FROM_PASTE only hide the indicator; neither reloads the
                // list.
                hideHenri();
            } else if (msg.what == DONE_IMPORT_FROM_CARD) {
                Log.d(D_LOG, "received done import from card");
                ioDistributer.afterImportFromCard();
            } else if (msg.what == DONE_CONVERT_FROM_PASTE) {
                hideHenri();
            } else {
                Log.d(D_LOG, "who knows what I heard");
            }
            super.handleMessage(msg);
        }
    };

    private void resetSortAndSearch() {
        // valueOf needs the default_sort resource to match an enum constant name exactly, or it
        // throws IllegalArgumentException. Clearing titleSearchBy here means setup never starts
        // with a search active.
        sortBy = RecipeMetadataSet.METADATA_TYPES.valueOf(this.getResources().getString(R.string.default_sort));
        titleSearchBy = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(D_LOG, "created the action recipe select");
        // sortBy is null on a fresh instance, so the default sort is set before anything logs or
        // reads it. keepInitializing resets sort and search again later.
        if (sortBy == null) {
            resetSortAndSearch();
        }
        Log.d(D_LOG, "SORT: " + sortBy);
        Log.d(D_LOG, "current language: " + LanguageChecker.getCurrentLanguage(this));
        local = new LocalyticsHelper(this);
        Log.d(D_LOG, "done with localy");
        // A string resource parsed as a boolean gates the what's-new display. Any exception from
        // it is logged and swallowed so startup goes on.
        boolean showWhatsNew = Boolean.parseBoolean(this.getResources().getString(R.string.enableWhatsNew));
        if (showWhatsNew) {
            try {
                maybeShowWhatsNew();
            } catch (Exception e) {
                Log.d(D_LOG, "for some reason the what's new didn't show, just continue");
            }
        }
        // If the file importer cannot be built, a deactivated no-argument one takes its place. It
        // is also deactivated when storage is not ready. Either way fileInEx is assigned before
        // the IO distributer and the recipe modification object receive it below.
        try {
            fileInEx = new FileImporterExporter(this);
        } catch (IOException io) {
            Log.w(D_LOG, "could not access card");
            fileInEx = new FileImporterExporter();
            fileInEx.setDeactivate(true);
        }
        if (!FileDirectories.storageReady()) {
            fileInEx.setDeactivate(true);
        }
        ioDistributer = new IORequestDistributer(this, fileInEx, local);
        recipeModification = new RecipeModification(this,fileInEx);
        Log.d(D_LOG, "created the importer");
        // With low memory, initialisation waits for the dialog. The activity finishes when the
        // flow was cancelled or the answer was No; only Yes continues.
        if (MemoryCheck.memoryLowCheck(this)) {
            DialogAndResult res = MemoryCheck.showMemoryLowInfoBox(this, " The DRS will not work properly. Please free some memory and start the DRS again.");
            final RecipeSelection selection = this;
            DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean canceled) {
                    if (canceled || !res.getBooleanResult()) {
                        Log.d(D_LOG, "didn't want to continue");
                        ((Activity) selection).finish();
                    } else {
                        Log.d(D_LOG, "chose to continue");
                        keepInitializing();
                    }
                }
            }, res);
        } else {
            Log.d(D_LOG, "plenty of memory");
            keepInitializing();
        }
    }

    private void maybeShowWhatsNew() {
        WhatsNewHandler.possiblyShow(this);
    }

    /**
     * Runs once startup may go on. When the intent carries shared text, the import path takes over
     * and setup is skipped, leaving recipeSelectionView null. Otherwise the layout is inflated,
     * the loading indicator is shown and the database thread is started; the list itself is built
     * later in finishLoading, when HIDE_HENRI arrives.
     */
    private void keepInitializing() {
        resetSortAndSearch();
        if (!handleImportFromIntentIfPresent()) {
            Log.d(D_LOG, "there was no intent, so load the list");
            setup();
            String message = getResources().getString(R.string.loading_recipes);
            showHenri(message);
            Thread dbThread = new Thread(new DatabaseLoadingThread(this));
            dbThread.start();
            Log.d(D_LOG, "done starting thread");
        } else {
            Log.d(D_LOG, "there was an intent, so don't load the list");
        }
    }

    /**
     * Called from finishLoading after loadRecipeList, so it relies on setup having inflated the
     * layout. Each feature is switched by a string resource parsed with Boolean.parseBoolean,
     * where any text other than true, ignoring case, counts as false.
     */
    private void hookUpButtons() {
        Log.d(D_LOG, "hooking up buttons");
        searchTerms = (EditText) findViewById(R.id.tv_search);
        setSearchTermsToDefault();
        ImageButton buttonSearch = (ImageButton) findViewById(R.id.btn_search);
        buttonSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(D_LOG, "clicked search for ");
                // Any non-empty text, even spaces, runs a title search. For example, entering soup
                // sets titleSearchBy to soup and reloads the list.
                if (searchTerms.getText().length() > 0) {
                    handleEnterSearch(searchTerms.getText().toString());
                } else {
                    // An empty box shows every recipe again.
                    handleClearSearch();
                }
            }
        });
        boolean showSearch = Boolean.parseBoolean(this.getResources().getString(R.string.showsearchbar));
        if (!showSearch) {
            Log.d(D_LOG, "hiding search");
            findViewById(R.id.ly_search).setVisibility(View.GONE);
        }

        // The buy-all button is made visible only when enabled here. Its click opens the market
        // entry named by the buyallrecipeslink resource through MarketLauncher.
        if (Boolean.parseBoolean(this.getResources().getString(R.string.enablebuyallrecipes))) {
            final Button buyAll = (Button) findViewById(R.id.btn_buyallrecipes);
            buyAll.setVisibility(View.VISIBLE);
            final Context selection = this;
            buyAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String buylink = getResources().getString(R.string.buyallrecipeslink);
                    MarketLauncher.launchMarketFor(selection, buylink);
                }
            });
        } else {
            Log.d(D_LOG, "BUY ALL DISABLED");
        }
        // With ads disabled, the img_henri view is made visible; with ads enabled, the header
        // layout is only looked up.
        if (Boolean.parseBoolean(this.getResources().getString(R.string.enableAds))) {
            Log.d(D_LOG, "adding some ads");
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_selectheader);
        } else {
            Log.d(D_LOG, "no ads");
            View v = findViewById(R.id.img_henri);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadRecipeList sets the adapter before hookUpButtons wires the search box, so a title search
     * can only start once a list exists.
     */
    private void finishLoading() {
        Log.d(D_LOG, "initializate recipe list");
        loadRecipeList();
        hookUpButtons();
        Log.d(D_LOG, "done initialization");

    }

    /**
     * Builds a new ProgressWithHenri on each call and replaces the field, so a later hideHenri
     * hides only the most recent one. The work is posted with runOnUiThread, so callers on worker
     * threads may use it too.
     */
    public void showHenri(final String message) {
        final Activity selection = this;
        this.runOnUiThread(new Runnable() {
            public void run() {
                henri = new ProgressWithHenri(selection, null);
                henri.showHenri(message);
            }
        });
    }

    /**
     * Same as the other showHenri, but passes whenDone to the indicator.
     */
    public void showHenri(final String message, final ExecuteWhenDone whenDone) {
        final Activity selection = this;
        this.runOnUiThread(new Runnable() {
            public void run() {
                henri = new ProgressWithHenri(selection, whenDone);
                henri.showHenri(message);
            }
        });
    }


    /**
     * Expects showHenri to have run first, since henri is only assigned there. It runs on the
     * caller's thread, which for the handler is the UI thread.
     */
    public void hideHenri() {
        henri.hideHenri();
    }

    /**
     * Rebuilds the adapter from scratch on every call, so sort, search and category changes all
     * take effect by calling it again. It needs setup to have set recipeSelectionView.
     */
    public void loadRecipeList() {
        String categorySearch = getCategorySearchBy();
        Log.d(D_LOG, "loading recipe sorting by: " + sortBy + " title containing: " + titleSearchBy + " cat " + categorySearch);
        if (categorySearch != null) {
            String currentTitle = "" + getTitle();
            String titleName = getCategorySearchByTitle();
            // Without a display-name extra, the raw category filter value goes into the title.
            if (titleName == null)
                titleName = categorySearch;
            // The contains check stops the name from being added twice on later reloads. For
            // example, a title Recipes with category name Desserts becomes Recipes: Desserts once,
            // and the next call finds Desserts already present.
            if (!currentTitle.contains(titleName)) {
                String titleWithCat = currentTitle + ": " + titleName;
                setTitle(titleWithCat);
            }
        }
        DbRecipeRepository.reinitializeDb(this);
        // The adapter receives the repository singleton together with sortBy, titleSearchBy and
        // the category filter, and setting it replaces the previous list contents.
        recipeListAdapter = new RecipeSelectionListAdapter(this, DbRecipeRepository.getInstance(), sortBy, titleSearchBy, categorySearch);
        recipeSelectionView.setAdapter(recipeListAdapter);
        final Activity selection = this;
        recipeSelectionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adaptView, View view, int position,
                                    long id) {
                Log.d(D_LOG, "clicked recipe: " + position);
                Log.d(D_LOG, "tag: " + view.getTag());
                // The adapter maps the clicked row's metadata back to its database id. The id and
                // the GLOBAL_ID value are reported to local before the edit screen is launched.
                RecipeMetadataSet meta = (RecipeMetadataSet) recipeSelectionView
                        .getItemAtPosition(position);
                Long metaId = recipeListAdapter.getIdFor(meta);
                Log.d(D_LOG, " found meta id: " + metaId);
                String globalId = meta.get(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID);
                local.editActivityStarted(metaId, globalId);
                CommonRecipeActivityMethods.tryToLaunchEdit(selection, metaId);
            }
        });
        // A long press on a row opens the menu built in onCreateContextMenu, and
        // onContextItemSelected handles the choice.
        registerForContextMenu(recipeSelectionView);
    }

    /**
     * Inflates the layout and fetches the list view. Every later method that touches
     * recipeSelectionView depends on this having run.
     */
    private void setup() {
        setContentView(R.layout.recipeselection);
        listPrompt = (TextView) this.findViewById(R.id.tv_recipeListText);
        recipeSelectionView = (ListView) this.findViewById(R.id.lv_recipeList);
        Log.d(D_LOG, "setting buttons");
    }

    private void loadDb() {
        Log.d(D_LOG, "loading recipes");
        DbRecipeRepository.initializeDb(this);
    }

    private void tryToLaunchExecute(long idOfRecipeToRun) {
        Log.d(D_LOG, "launching exec, selected: " + idOfRecipeToRun);
        RecipeActivityLauncher.executeRecipe(this, idOfRecipeToRun);
    }

    @Override
    protected void onRestart() {
        Log.d(D_LOG, "view restarted");
        // Reloads the list on return to the screen so that changes made on other screens appear;
        // skipped when setup never ran.
        if (recipeSelectionView != null)
            loadRecipeList();
        super.onRestart();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            Log.d(D_LOG, "gained focus here!");
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The searchTerms parameter shadows the EditText field of the same name.
     */
    private void handleEnterSearch(String searchTerms) {
        // A search text set here counts as an active search for the Back key handling.
        titleSearchBy = searchTerms;
        Log.d(D_LOG, "search titles by: " + titleSearchBy);
        loadRecipeList();
    }

    /**
     * Resets both the stored search and the text box, then reloads. It is also reached from the
     * Back key and from an empty search.
     */
    private void handleClearSearch() {
        titleSearchBy = null;
        setSearchTermsToDefault();
        Log.d(D_LOG, "clear search");
        loadRecipeList();
    }

    private void setSearchTermsToDefault() {
        // Empties the box and shows the DefaultSearchBoxText resource only as a hint, so no real
        // text is left to search for.
        String defaultSearchText = getResources().getString(R.string.DefaultSearchBoxText);
        searchTerms.setText("");
        searchTerms.setHint(defaultSearchText);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.selectcontext, menu);
        MenuCustomizer.customizeSelectionContext(menu, this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Resolves the long-pressed row through the adapter to a database id and loads the full
        // Recipe before branching, so every action works on the same record. The method returns
        // true for every item.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        RecipeMetadataSet meta = (RecipeMetadataSet) recipeSelectionView.getItemAtPosition(info.position);
        long recipeId = recipeListAdapter.getIdFor(meta);
        Recipe selected = DbRecipeRepository.getInstance().getRecipe(recipeId);
        if (item.getItemId() == R.id.mc_edit) {
            CommonRecipeActivityMethods.tryToLaunchEdit(this, recipeId);
        } else if (item.getItemId() == R.id.mc_cook) {
            // Cooking passes the unique id of the loaded Recipe, whereas editing uses the
            // adapter's database id.
            tryToLaunchExecute(selected.getUniqueId());
        } else if (item.getItemId() == R.id.mc_delete) {
            // The list is reloaded from the done callback that confirmAndDeleteRecipe receives.
            recipeModification.confirmAndDeleteRecipe(selected, new ExecuteWhenDone() {
                public void done() {
                    Log.d(D_LOG, "the recipe was deleted");
                    loadRecipeList();
                }
            });
        } else if (item.getItemId() == R.id.mc_share) {
            recipeModification.handleShareSelected(selected);
        } else if (item.getItemId() == R.id.mc_export) {
            recipeModification.handleExportSelected(selected);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        MenuCustomizer.customizeSelection(menu, this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = true;
        // The IO distributer gets the first chance at every item; only items it does not handle
        // reach the branches below. The method returns true only for items the distributer
        // handled, and false for all others.
        boolean handled = ioDistributer.handleImportMenuSelection(item.getItemId());
        if (handled) {
            Log.d(D_LOG, "handled by io");
        } else if (item.getItemId() == R.id.m_sortbytitle) {
            local.recipeSelectionAction(RecipeSelectionActionEnum.SORT_TITLE);
            // Each sort item stores the new sort field and reloads. The field lasts until another
            // sort item or resetSortAndSearch changes it.
            sortBy = RecipeMetadataSet.METADATA_TYPES.NAME;
            loadRecipeList();
            toReturn = false;
        } else if (item.getItemId() == R.id.m_sortbydatecreated) {
            local.recipeSelectionAction(RecipeSelectionActionEnum.SORT_CREATED);
            sortBy = RecipeMetadataSet.METADATA_TYPES.DATE_CREATED;
            loadRecipeList();
            toReturn = false;
        } else if (item.getItemId() == R.id.m_sortbycategory) {
            local.recipeSelectionAction(RecipeSelectionActionEnum.SORT_CATEGORY);
            sortBy = RecipeMetadataSet.METADATA_TYPES.TAGS;
            loadRecipeList();
            toReturn = false;
        } else if (item.getItemId() == R.id.m_browsebycategory) {
            RecipeActivityLauncher.executeBrowseByCategory(this);
            toReturn = false;
        } else if (item.getItemId() == R.id.m_addnew) {
            Log.d(D_LOG, "add new menu");
            toReturn = false;
            local.recipeSelectionAction(RecipeSelectionActionEnum.ADD_NEW);
            // A recipe is created only when the dialog flow ends without cancel and the answer is
            // yes. Its title comes from the d_io_new_recipe_title resource.
            final ConfirmDialog confirm = new ConfirmDialog(getResources().getString(R.string.d_io_new_recipe), this, getResources().getString(R.string.d_io_new_recipe_message));
            ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean cancelled) {
                    if (!cancelled && confirm.getBooleanResult()) {
                        Log.d(D_LOG, "decided to create");
                        handleSave(getResources().getString(R.string.d_io_new_recipe_title));
                    } else {
                        Log.d(D_LOG, "cancelled import");
                    }
                }
            };
            DialogFlow.executeDialogSequence(whenDone, confirm);
        } else if (item.getItemId() == R.id.m_deleteAll) {
            toReturn = false;
            Log.d(D_LOG, "deleteAll");
            local.recipeSelectionAction(RecipeSelectionActionEnum.DELETE_ALL);
            final ConfirmDialog cDialog = new ConfirmDialog("Delete", this, "Delete all recipes?");
            final ConfirmDialog cDialog2 = new ConfirmDialog("Delete", this, "Are you sure your want to Delete ALL recipes?");
            // Deleting all recipes needs two yes answers in sequence. The second dialog only
            // starts from the first one's callback, and the task, built in advance, only executes
            // from the second one's callback.
            DeleteRecipeTask deleteTask = new DeleteRecipeTask(this, DbRecipeRepository.getInstance());
            //Delete Recipes workflow logic
            ExecuteWhenFlowDone whenDoneSecondConfirm = new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean cancelled) {
                    if (!cancelled && cDialog2.getBooleanResult()) {
                        Log.d(D_LOG, "confirmed delete all recipes");
                        deleteTask.execute();
                    } else {
                        Log.d(D_LOG, "didn't really want to delete");
                    }
                }
            };
            ExecuteWhenFlowDone whenDoneFirstConfirm = new ExecuteWhenFlowDone() {
                @Override
                public void flowDone(boolean cancelled) {
                    if (!cancelled && cDialog.getBooleanResult()) {
                        Log.d(D_LOG, "confirmed once delete all recipes");
                        DialogFlow.executeDialogSequence(whenDoneSecondConfirm, cDialog2);

                    } else {
                        Log.d(D_LOG, "didn't really want to delete");
                    }
                }
            };
            DialogFlow.executeDialogSequence(whenDoneFirstConfirm, cDialog);
        } else if (item.getItemId() == R.id.m_tips) {
            Log.d(D_LOG, "tips");
            local.recipeSelectionAction(RecipeSelectionActionEnum.TIPS);
            toReturn = false;
        } else if (item.getItemId() == R.id.m_helpselect) {
            Log.d(D_LOG, "help");
            local.recipeSelectionAction(RecipeSelectionActionEnum.HELP);
            // The help dialog is built on first use and kept for later requests.
            if (helpDialog == null) {
                helpDialog = new HelpDialogHtmlFile("Selection Screen Help", this, R.raw.selectionhelp);
            }
            helpDialog.getDialog().show();
            toReturn = false;
        } else {
            Log.d(D_LOG, "unknown selection");
            toReturn = false;
        }
        return toReturn;
    }


    private void handleSave(String title) {
        // Makes a recipe in the current language and passes it to
        // CommonRecipeActivityMethods.handleSave.
        Recipe recipe = makeNewRecipe(title);
        CommonRecipeActivityMethods.handleSave(this, recipe);
    }

    private Recipe makeNewRecipe(String title) {
        return NewRecipeMakerUtil.makeNewRecipe(title, LanguageChecker.getCurrentLanguage(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back with an active title search only clears the search and returns true, so the screen
        // stays open. A second Back, with titleSearchBy now null, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && titleSearchSet()) {
            Log.d(D_LOG, "registered a back key press, but there was a title search");
            handleClearSearch();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private boolean titleSearchSet() {
        return (titleSearchBy != null);
    }

    private boolean handleImportFromIntentIfPresent() {
        Log.d(D_LOG, "handle: ");
        boolean intentPresent = false;
        // Returns true only when the intent has an action, extras and an EXTRA_TEXT value; that
        // text is passed as both of the first two arguments of handleImport. An intent with extras
        // but no EXTRA_TEXT returns false, so the normal list loads.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getExtras() != null) {
            intentPresent = true;
            String action = getIntent().getAction();
            Log.d(D_LOG, "action: " + action);
            for (String key : getIntent().getExtras().keySet()) {
                Log.d(D_LOG, "found extra for key: " + key + " is " + getIntent().getExtras().get(key));
            }
            boolean has = getIntent().hasExtra(Intent.EXTRA_TEXT);
            if (has) {
                String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                ioDistributer.handleImport(url, url, this);
            } else {
                intentPresent = false;
            }
        }
        return intentPresent;
    }

    private void handleNewFromPaste() {
        ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final String clipText = (String) clipManager.getText();
        // An empty or missing clipboard text creates a blank recipe titled new title; otherwise
        // the text is converted on a worker thread.
        if (!clipManager.hasText() || clipText == null || clipText.length() == 0) {
            handleSave("new title");
        } else {
            Log.d(D_LOG, "got pasted recipe from raw text: " + clipText);
            showHenri("Creating new recipe based on clipboard: " + clipText);
            final RecipeSelection selection = this;
            Thread recipeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Recipe newRecipeFromPaste = ConvertFromText.RecipeRepoStatements(clipText);
                    // The indicator is hidden through the handler because a worker thread may not
                    // touch views directly. The message is sent before the save, which then runs
                    // on the worker thread.
                    Message msg = new Message();
                    msg.what = DONE_CONVERT_FROM_PASTE;
                    selection.myGUIUpdateHandler.sendMessage(msg);
                    Log.d(D_LOG, "done sending message");
                    CommonRecipeActivityMethods.handleSave(selection, newRecipeFromPaste);
                }
            });
            recipeThread.start();
        }
    }

    @Override
    public void onPause() {
        // Saves the first visible row so onResume can scroll back to it.
        // The list is not set up when the screen closes from the low-memory dialog.
        if (recipeSelectionView != null)
            scrollPosition = recipeSelectionView.getFirstVisiblePosition();
        local.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // For example, leaving with row 12 at the top stores 12 in onPause, and here the list
        // returns to row 12; a value of 0 leaves the list at the top.
        if (scrollPosition > 0)
            recipeSelectionView.setSelection(scrollPosition);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Passes the end of the screen on to local before the activity's own teardown.
        local.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        // Bundle.getInt returns 0 when the key is absent, which simply shows the top of the list.
        int scroll = inState.getInt(SAVED_SCROLL_POSITION_PARAM);
        // The list is not set up while the low-memory question waits.
        if (recipeSelectionView != null)
            recipeSelectionView.setSelection(scroll);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when setup never ran, as on the intent import path.
        if (recipeSelectionView == null)
            return;
        int position = recipeSelectionView.getFirstVisiblePosition();
        outState.putInt(SAVED_SCROLL_POSITION_PARAM, position);
    }


    public void adWhirlGeneric() {
        Log.d(D_LOG, "Ad whirl Generic");
    }

    private String getCategorySearchBy() {
        // Reads the launching intent on every call, so the filter holds for the activity's whole
        // life. It returns null when the extra is absent, meaning no category filter.
        String filterBy = null;
        if (getIntent() != null && getIntent().hasExtra(INTENT_SHOW_FOR_CATEGORY_FILTER)) {
            filterBy = getIntent().getStringExtra(INTENT_SHOW_FOR_CATEGORY_FILTER);
        }
        Log.d(D_LOG, "filter by: " + filterBy);
        return filterBy;
    }

    private String getCategorySearchByTitle() {
        // Returns the category's display name, or null, in which case loadRecipeList shows the
        // filter value itself.
        String filterBy = null;
        if (getIntent() != null && getIntent().hasExtra(INTENT_SHOW_FOR_CATEGORY_FILTER_NAME)) {
            filterBy = getIntent().getStringExtra(INTENT_SHOW_FOR_CATEGORY_FILTER_NAME);
        }
        Log.d(D_LOG, "filter by: " + filterBy);
        return filterBy;
    }
}
