/*
 * Drives the recipe list screen and its neighbours through Robolectric on the shared
 * DbRecipeRepository singleton, and checks what the user would see. Each test starts a screen,
 * then acts through the helpers: menu and contextItem call the screen's own menu handlers, and
 * answer presses a dialog button. Each of these helpers then idles the main looper so that posted
 * work runs before the next assertion. next takes the activity the screen started and checks its
 * class. start and waitForList poll until the loading thread has set the list adapter, and only
 * then read rows through titles and row.
 */
package com.jalvenex.drs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.exception.CatchAllExceptionHandler;
import com.jalvenex.drs.exception.ErrorRecoveryActivity;
import com.jalvenex.drs.preferences.EditPreferences;
import com.jalvenex.drs.preferences.Preferences;
import com.jalvenex.drs.recipeview.activities.ActivityCommunicationHelper;
import com.jalvenex.drs.recipeview.activities.EditRecipeActivity;
import com.jalvenex.drs.recipeview.activities.StartScreenActivity;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteRecipeGastFragment;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recipe list (RecipeSelection) and the screens around it, started as the app starts them,
 * on the real SQLite database loaded from the bundled recipes. The device speaks Spanish, so the
 * first start loads assets/recipes/es (Robolectric's asset listing also returns the files of
 * sub-folders, so an English start would load both folders there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class RecipeListTest {

    /**
     * The three bundled titles in the order the list shows after a start, which is also the title
     * sort order checked at the end of the sort test.
     */
    private static final List<String> ALL = Arrays.asList("Arroz con leche", "Gazpacho", "Tortilla de patatas");

    @Before
    public void freshRecipeCache() {
        new DbRecipeRepository(); // the sandbox keeps statics between tests: no recipe cached from another database
    }

    /**
     * Deleting Gazpacho through the repository and starting again shows only two rows, so the
     * second start takes its list from the database and does not reload the bundled files.
     */
    @Test
    public void firstStartLoadsBundledRecipesOfTheDeviceLanguageAndSecondStartReadsTheDatabase() {
        RecipeSelection list = start(null);
        assertEquals(ALL, titles(list));
        // Row 1 is Gazpacho in title order and row 0 is Arroz con leche, so each subtitle belongs
        // to its own recipe.
        assertEquals("Sopa fría de verano", row(list, 1, R.id.tv_recipeListSubtitleText));
        assertEquals("Postre", row(list, 0, R.id.tv_recipeListSubtitleText));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        DbRecipeRepository.getInstance().deleteRecipe(DbRecipeRepository.getInstance().getRecipe("Gazpacho"));
        assertEquals(Arrays.asList("Arroz con leche", "Tortilla de patatas"), titles(start(null)));
    }

    @Test
    public void searchKeepsMatchingTitlesAndEmptySearchOrBackShowsAll() {
        RecipeSelection list = start(null);
        EditText box = list.findViewById(R.id.tv_search);
        box.setText("gazpacho");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals(Arrays.asList("Gazpacho"), titles(list));
        box.setText("");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals(ALL, titles(list));
        box.setText("tortilla");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals(Arrays.asList("Tortilla de patatas"), titles(list));
        // Back while a search filter is active is consumed (returns true), restores the full list,
        // and leaves the activity running.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ALL, titles(list));
        assertFalse(list.isFinishing());
    }

    @Test
    public void sortsByDateCreatedCategoryAndTitle() {
        RecipeSelection list = start(null);
        List<String> byId = new ArrayList<String>(ALL);
        // Newest first: a larger unique id sorts earlier, so ids 1, 2 and 3 give the order 3, 2,
        // 1, which the date-created sort must match.
        byId.sort((a, b) -> Long.compare(idOf(b), idOf(a)));
        menu(list, R.id.m_sortbydatecreated);
        assertEquals(byId, titles(list));
        menu(list, R.id.m_sortbycategory);
        assertEquals(Arrays.asList("Tortilla de patatas", "Arroz con leche", "Gazpacho"), titles(list));
        menu(list, R.id.m_sortbytitle);
        assertEquals(ALL, titles(list));
    }

    @Test
    public void browseByCategoryFromTheMenuListsRecipesHoldingThatTag() {
        RecipeSelection list = start(null);
        Recipe typed = DbRecipeRepository.getInstance().getRecipe("Tortilla de patatas");
        // The tags are typed with a space after the comma, so the category browse must still find
        // the tortilla under the tag after that space.
        typed.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, "Huevos, Sopa");
        DbRecipeRepository.getInstance().saveRecipe(typed);
        menu(list, R.id.m_browsebycategory);
        Intent browse = next(list, RecipeBrowseByCategory.class);
        RecipeBrowseByCategory categories = Robolectric.buildActivity(RecipeBrowseByCategory.class, browse).setup().get();
        ListView rows = categories.findViewById(R.id.lv_categoryList);
        // Row 2 of the category list must read "Sopas"; the click below uses position 2 and id 2
        // to pick it.
        assertEquals("Sopas", rows.getAdapter().getItem(2));
        rows.performItemClick(null, 2, 2);
        // The category screen starts RecipeSelection with its own intent, which filters the list
        // and sets the title checked below.
        RecipeSelection soups = start(next(categories, RecipeSelection.class));
        // Gazpacho is tagged "Sopa,Vegetariano", the tortilla as typed with a space.
        assertEquals(Arrays.asList("Gazpacho", "Tortilla de patatas"), titles(soups));
        assertTrue(soups.getTitle().toString().endsWith(": Sopas"));
    }

    @Test
    public void contextMenuEditsCooksSharesAndDeletes() {
        RecipeSelection list = start(null);
        long rice = idOf("Arroz con leche");
        // Row 0 is Arroz con leche. Edit and cook each start a screen whose RECIPE_ID extra is the
        // recipe's id, and a missing extra would read as -1.
        contextItem(list, 0, R.id.mc_edit);
        assertEquals(rice, next(list, EditRecipeActivity.class).getLongExtra(ActivityCommunicationHelper.RECIPE_ID, -1));
        contextItem(list, 0, R.id.mc_cook);
        assertEquals(rice, next(list, ExecuteRecipeGastFragment.class).getLongExtra(ActivityCommunicationHelper.RECIPE_ID, -1));
        contextItem(list, 0, R.id.mc_share);
        // Share starts a wrapper intent whose EXTRA_INTENT holds the ACTION_SEND carrying the
        // recipe text, including a step of the rice recipe.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Calienta la leche con la canela"));
        contextItem(list, 0, R.id.mc_delete);
        // Delete waits for a Yes on its confirmation; only after it does the row leave the list
        // and the recipe leave the repository.
        answer(true);
        assertEquals(ALL.subList(1, 3), titles(list));
        assertNull(DbRecipeRepository.getInstance().getRecipe("Arroz con leche"));
    }

    @Test
    public void addsANewRecipeAndDeletesAllAfterTwoConfirms() {
        RecipeSelection list = start(null);
        menu(list, R.id.m_addnew);
        // Adding a recipe first asks for confirmation, and the Yes answer creates the recipe and
        // opens the editor on it.
        answer(true);
        long id = next(list, EditRecipeActivity.class).getLongExtra(ActivityCommunicationHelper.RECIPE_ID, -1);
        Recipe added = DbRecipeRepository.getInstance().getFromDbAndCache(id);
        assertEquals("New Recipe", added.getName());
        assertEquals(2, added.getSteps().size());
        menu(list, R.id.m_deleteAll);
        // Delete-all asks twice, so two Yes answers are needed before anything is removed.
        answer(true);
        answer(true);
        // The list empties only some time after the answers, so this polls up to 1200 pauses of 25
        // ms (about 30 s) before checking.
        for (int i = 0; i < 1200 && !titles(list).isEmpty(); i++) {
            pause();
        }
        assertTrue(titles(list).isEmpty());
        assertTrue(DbRecipeRepository.getInstance().getAllMetadataSets().isEmpty());
    }

    @Test
    public void whatsNewShowsOncePerVersionAndHelpOpensFromTheMenu() {
        RecipeSelection list = start(null);
        // getShownDialogs keeps every dialog shown during the test, so the count stays 1 after the
        // second start only if that start shows no new What's New.
        assertEquals(1, dialogsTitled("What's New"));
        menu(list, R.id.m_helpselect);
        assertEquals("Selection Screen Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        start(null);
        assertEquals(1, dialogsTitled("What's New"));
    }

    @Test
    public void lowMemoryConfirmNoClosesTheListAndYesLoadsIt() {
        // Reporting low memory makes setup ask before loading, with a message that starts "Low
        // memory detected".
        ActivityManager manager = (ActivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        shadowOf(manager).setMemoryInfo(low);
        ActivityController<RecipeSelection> refused = Robolectric.buildActivity(RecipeSelection.class).setup();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Low memory detected"));
        Bundle rotated = new Bundle();
        // The state is saved while the question is still open, then restored below to stand for a
        // recreated screen.
        refused.saveInstanceState(rotated);
        answer(false);
        assertTrue(refused.get().isFinishing());
        refused.pause().stop().destroy();
        // A screen rebuilt from the saved state must ask again and load only after the Yes, even
        // after it was left and resumed while the question waited.
        ActivityController<RecipeSelection> accepted = Robolectric.buildActivity(RecipeSelection.class).setup(rotated);
        accepted.pause().stop().restart().resume(); // left and came back while the question waits
        answer(true);
        assertEquals(ALL, titles(waitForList(accepted.get())));
    }

    @Test
    public void preferencesScreenSetsWhatPreferencesReads() {
        // A plain activity of the same package resolves the app's settings intent and reads the
        // preference; EditPreferences is started separately to change it.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Intent settings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(other.getPackageName());
        assertEquals(EditPreferences.class.getName(),
                other.getPackageManager().resolveActivity(settings, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertTrue(Preferences.getSendTranscriptsPreference(other));
        EditPreferences screen = Robolectric.buildActivity(EditPreferences.class).setup().get();
        // The first preference item defaults to on, and clicking it turns it off, which
        // Preferences then reads back as false.
        screen.getListView().performItemClick(null, 0, 0);
        assertFalse(Preferences.getSendTranscriptsPreference(other));
    }

    @Test
    public void uncaughtExceptionOpensRecoveryWhoseYesEmailsTheStackTrace() throws Exception {
        // Starting the screen replaces the process-wide handler, so the earlier one is put back in
        // finally to keep it from leaking into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            DrsStartScreenActivity start = Robolectric.buildActivity(DrsStartScreenActivity.class).setup().get();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CatchAllExceptionHandler);
            Thread failing = new Thread(() -> { throw new IllegalStateException("list broke"); });
            failing.start();
            failing.join();
            // The handler runs on the failing thread; idling the main looper lets any work it
            // posted there run before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent recovery = next(start, ErrorRecoveryActivity.class);
            String trace = recovery.getStringExtra(ErrorRecoveryActivity.ERROR_MESSAGE);
            // The message carries the full stack trace: the exception's first line and at least
            // one tab-indented frame line.
            assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: list broke") && trace.contains("\tat "));
            ErrorRecoveryActivity screen = Robolectric.buildActivity(ErrorRecoveryActivity.class, recovery).setup().get();
            assertEquals("DRS Unrecoverable error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            answer(true);
            Intent email = shadowOf(screen).getNextStartedActivity();
            // The email may come as a chooser; if so, the send intent inside it is the one
            // checked.
            if (Intent.ACTION_CHOOSER.equals(email.getAction())) {
                email = email.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("list broke"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void startScreenOpensTheListAndShowsAbout() {
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.ly_startscreen_all).performClick();
        assertNotNull(next(start, RecipeSelection.class));
        menu(start, R.id.m_startabout);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle());
        assertTrue(about.isShowing());
    }

    /**
     * setup takes the screen through create, start and resume, and waitForList then waits for its
     * rows.
     */
    private RecipeSelection start(Intent intent) {
        return waitForList(Robolectric.buildActivity(RecipeSelection.class, intent).setup().get());
    }

    /** Waits for the list's own loading thread to hand the list to the screen. */
    private RecipeSelection waitForList(RecipeSelection list) {
        ListView view = list.findViewById(R.id.lv_recipeList);
        // Polls up to 1200 times, 25 ms each; if the adapter is still unset, the assertion below
        // fails the test.
        for (int i = 0; i < 1200 && view.getAdapter() == null; i++) {
            pause();
        }
        assertNotNull(view.getAdapter());
        return list;
    }

    private static void pause() {
        // The sleep lets background threads progress, and the idle then runs what they posted to
        // the main looper. An interrupt becomes an assertion failure.
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the title view of each row as drawn, not the adapter's items, so the assertions check
     * the shown text.
     */
    private static List<String> titles(RecipeSelection list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_recipeList)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(row(list, i, R.id.tv_recipeListText));
        }
        return titles;
    }

    private static String row(RecipeSelection list, int position, int textId) {
        ListView view = list.findViewById(R.id.lv_recipeList);
        // A null convertView makes the adapter build a fresh row for the position.
        View row = view.getAdapter().getView(position, null, view);
        return ((TextView) row.findViewById(textId)).getText().toString().trim();
    }

    private static long idOf(String name) {
        return DbRecipeRepository.getInstance().getRecipe(name).getUniqueId();
    }

    /** Picks an item of the screen's own options menu, as built by the screen. */
    private static void menu(Activity screen, int id) {
        // A PopupMenu only supplies an empty Menu for the screen to fill with its own items; the
        // null check below fails if the id is not in that menu.
        Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
        screen.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertNotNull(item);
        screen.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void contextItem(RecipeSelection list, int position, int id) {
        // The screen reads the row from the item's menu info, so the RoboMenuItem is made to
        // return an AdapterContextMenuInfo with this position, a null view and id 0.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        list.onContextItemSelected(new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the dialog on top with Yes or No. */
    private static void answer(boolean yes) {
        // Only the most recent alert dialog is answered, so each call must follow the action that
        // raised the dialog meant.
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls see
        // successively started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Counts shown alert dialogs whose title equals the given text; String.valueOf keeps a null
     * title from throwing.
     */
    private static int dialogsTitled(String title) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }
}
