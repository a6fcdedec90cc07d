/*
 * Drives the recipe list activity through its import-from-card and export menus on a mounted
 * emulated card. Fixture files go into the card's import folder, and results are read back from
 * dialogs, the list adapter and the recipe repository. Each step opens a dialog from a menu item,
 * acts on it and pumps the main looper. The app works on its own threads, so waitFor polls until a
 * dialog title or the adapter shows that the work is done. The most recently shown AlertDialog is
 * the handle that passes between steps, so every helper acts on whatever dialog appeared last.
 */
package com.jalvenex.drs.recipeio;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Import from and export to the memory card, driven from the recipe list's menus.
 */
@RunWith(RobolectricTestRunner.class)
public class CardImportExportTest {
    /**
     * The recipe list activity under test, rebuilt before each test; listed() reads names from its
     * ListView.
     */
    private RecipeSelection list;
    /**
     * The folder the import chooser opens in; files placed here show up as chooser entries.
     */
    private File importFrom;

    @Before
    public void startRecipeList() {
        // Card paths are used throughout, so the storage is reported as mounted before the
        // activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new DbRecipeRepository(); // the sandbox keeps statics between tests: no recipe cached from another database
        list = Robolectric.buildActivity(RecipeSelection.class).setup().get();
        ListView recipes = list.findViewById(R.id.lv_recipeList);
        // The list fills asynchronously; waiting for at least one row means the starting recipes
        // are loaded before tests count or look them up.
        waitFor(() -> recipes.getAdapter() != null && recipes.getAdapter().getCount() > 0);
        importFrom = new File(FileDirectories.getInRootOnCard(FileDirectories.IMPORT_FROM));
    }

    @Test
    public void importsFoldersAndFilesChosenOnTheCard() throws Exception {
        File batch = new File(importFrom, "batch");
        // mkdirs creates batch and batch/sub in one call; the empty folder is used to reach the
        // no-recipes message.
        assertTrue(new File(batch, "sub").mkdirs() && new File(importFrom, "empty").mkdir());
        // An XML file and a plain-text file in one folder: importing the folder picks up both,
        // which is why the confirmation below starts with "Import 2 ".
        write(new File(batch, "stew.xml"), "<Recipe><RecipeMetadataSet><RecipeMetadata name=\"NAME\" value=\"Card Stew\"/>"
                + "</RecipeMetadataSet><Ingredients><Ingredient amount=\"2\" unit=\"cup\" name=\"beans\"/></Ingredients>"
                + "<Steps><Step order=\"1\" text=\"Simmer the beans.\"/></Steps></Recipe>");
        write(new File(batch, "toast.txt"), "Card Toast\n\n2 slices bread\n\nToast the bread.\n");
        copy("/formats/dinners.mx2", new File(importFrom, "dinners.mx2"));
        copy("/formats/cookbook.fdx", new File(importFrom, "Cookbook.fdx"));

        AlertDialog chooser = openChooser();
        // Cookbook.fdx sorts between batch and dinners.mx2, so the chooser orders names without
        // regard to case.
        assertEquals(asList("batch", "Cookbook.fdx", "dinners.mx2", "empty"), entries(chooser));
        pick(chooser, "empty");
        // Picking a folder enters it, and the breadcrumb then shows that folder's absolute path.
        assertEquals(new File(importFrom, "empty").getAbsolutePath(), breadcrumb(chooser).getText().toString());
        press(chooser, DialogInterface.BUTTON_POSITIVE);
        assertEquals(String.format(list.getString(R.string.d_io_no_recipes_to_import), new File(importFrom, "empty").getAbsolutePath()),
                shadowOf(latest()).getMessage().toString());

        chooser = openChooser();
        pick(chooser, "batch");
        assertEquals(asList("stew.xml", "sub", "toast.txt"), entries(chooser));
        // Clicking the breadcrumb goes back up to the import root.
        breadcrumb(chooser).performClick();
        assertEquals(importFrom.getAbsolutePath(), breadcrumb(chooser).getText().toString());
        // Confirming while inside batch imports that folder's contents; sub holds no files.
        pick(chooser, "batch");
        press(chooser, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(latest()).getMessage().toString().startsWith("Import 2 "));
        assertEquals("2 recipes imported.", importAndAnswer(() -> press(latest(), DialogInterface.BUTTON_POSITIVE)));
        assertTrue(listed().containsAll(asList("Card Stew", "Card Toast")));
        assertEquals("Simmer the beans.", recipe("Card Stew").getSteps().get(0).getText());

        chooser = openChooser();
        pick(chooser, "dinners.mx2");
        press(chooser, DialogInterface.BUTTON_POSITIVE);
        // The mx2 file holds several recipes, so a list dialog offers them; clicking position 0
        // imports only that one, which is why Apple Crisp at position 1 stays absent.
        assertEquals("Apple Crisp", shadowOf(latest()).getAdapter().getItem(1));
        assertEquals("1 recipes imported.", importAndAnswer(() -> shadowOf(latest()).clickOnItem(0)));
        assertTrue(listed().contains("Mac & Cheese"));
        assertFalse(listed().contains("Apple Crisp"));

        // Tomato Soup is already present before the fdx import, so that duplicate is skipped and
        // named in the message, and the list grows by exactly one.
        assertTrue(listed().contains("Tomato Soup"));
        int count = listed().size();
        chooser = openChooser();
        pick(chooser, "Cookbook.fdx");
        press(chooser, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 recipes imported.\nTomato Soup not imported because it already exists. \n",
                importAndAnswer(() -> press(latest(), DialogInterface.BUTTON_POSITIVE)));
        assertEquals(count + 1, listed().size());
        assertTrue(listed().contains("Green Salad"));
    }

    @Test
    public void exportsAllAndOneToTheCardAndTheFileImportsBack() throws Exception {
        File exportTo = new File(FileDirectories.getInRootOnCard(FileDirectories.EXPORT_TO));
        // Export-all asks for confirmation first; the export then runs off the main thread, and
        // the wait ends on the export-complete title.
        shadowOf(list).clickMenuItem(R.id.m_exportAll);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getString(R.string.d_io_export_complete).equals(String.valueOf(shadowOf(latest()).getTitle())));
        assertEquals(String.format(list.getString(R.string.d_io_done_export_to), exportTo.getAbsolutePath()),
                shadowOf(latest()).getMessage().toString());
        // Every listed recipe must have been written twice, as name.xml and name.txt.
        for (String name : listed()) {
            assertTrue(name, new File(exportTo, name + ".xml").isFile() && new File(exportTo, name + ".txt").isFile());
        }

        // The export folder is emptied so the single-recipe export can be checked by an exact file
        // listing.
        for (File f : exportTo.listFiles()) {
            assertTrue(f.delete());
        }
        String name = "Lemon Garlic Chicken";
        int position = listed().indexOf(name);
        Recipe original = recipe(name);
        // The menu item is built by hand: getMenuInfo carries the list position, which is how the
        // activity learns which row the context menu was opened on. The view and id are left
        // empty.
        list.onContextItemSelected(new RoboMenuItem(R.id.mc_export) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        });
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(name + list.getString(R.string.d_io_export_complete_message) + exportTo.getAbsolutePath(),
                shadowOf(latest()).getMessage().toString());
        // File.list gives no defined order, so the names are sorted before comparing.
        assertEquals(asList(name + ".txt", name + ".xml"), sorted(exportTo.list()));

        // Each format is round-tripped on its own. The recipe is deleted first so the import is
        // not refused as a duplicate, and the exported file is copied into the import folder and
        // imported. The result is compared with the original through its readable title,
        // ingredients and steps. Removing the copy keeps it out of the next pass's chooser.
        for (String ext : asList(".xml", ".txt")) {
            DbRecipeRepository.getInstance().deleteRecipe(recipe(name));
            File exported = new File(exportTo, name + ext);
            Files.copy(exported.toPath(), new File(importFrom, exported.getName()).toPath());
            AlertDialog chooser = openChooser();
            pick(chooser, exported.getName());
            assertEquals("1 recipes imported.", importAndAnswer(() -> press(chooser, DialogInterface.BUTTON_POSITIVE)));
            assertEquals(ext, original.toStringReadableTitleIngSteps(), recipe(name).toStringReadableTitleIngSteps());
            new File(importFrom, exported.getName()).delete();
        }
    }

    private AlertDialog openChooser() {
        // clickMenuItem returns whether the activity handled the item, so an unhandled import menu
        // fails here.
        assertTrue(shadowOf(list).clickMenuItem(R.id.m_importCard));
        return latest();
    }

    /** Does what starts an import, waits for the done dialog and gives its message. */
    private String importAndAnswer(Runnable start) {
        // Remembering the dialog shown before starting keeps the wait from ending on a done dialog
        // left by an earlier import.
        AlertDialog before = latest();
        start.run();
        waitFor(() -> latest() != before && list.getString(R.string.d_io_doneimport).equals(String.valueOf(shadowOf(latest()).getTitle())));
        return shadowOf(latest()).getMessage().toString();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> entries(AlertDialog chooser) {
        ListView files = chooser.findViewById(R.id.lv_files);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            names.add((String) files.getAdapter().getItem(i));
        }
        return names;
    }

    private static void pick(AlertDialog chooser, String name) {
        ListView files = chooser.findViewById(R.id.lv_files);
        int position = entries(chooser).indexOf(name);
        files.performItemClick(null, position, position);
    }

    private static TextView breadcrumb(AlertDialog chooser) {
        return chooser.findViewById(R.id.tv_breadcrumb);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> listed() {
        ListView recipes = list.findViewById(R.id.lv_recipeList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recipes.getAdapter().getCount(); i++) {
            // The list adapter's items are metadata sets, and their NAME entry is the title shown.
            names.add(((RecipeMetadataSet) recipes.getAdapter().getItem(i)).get(RecipeMetadataSet.METADATA_TYPES.NAME));
        }
        return names;
    }

    private static Recipe recipe(String name) {
        return DbRecipeRepository.getInstance().getRecipe(name);
    }

    private static List<String> sorted(String[] names) {
        List<String> sorted = new ArrayList<>(asList(names));
        // A null comparator sorts by the strings' natural order.
        sorted.sort(null);
        return sorted;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void copy(String resource, File to) throws Exception {
        // The leading slash resolves the resource from the classpath root rather than this class's
        // package.
        try (InputStream in = getClass().getResourceAsStream(resource)) {
            Files.copy(in, to.toPath());
        }
    }

    /** Lets the app's own threads finish, running what they post to the main thread (also used by the other import screens' tests). */
    public static void waitFor(BooleanSupplier done) {
        // Allows 30 seconds in all. Each round runs pending main-looper tasks and then sleeps 10
        // ms so worker threads can progress, and a condition that never comes true fails as "timed
        // out" instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
