/*
 * Drives the recipe edit screen under Robolectric the way a user would. Each test opens a bundled
 * recipe through the launcher's edit intent, taps list rows, answers the dialogs that follow, and
 * then checks the screen or the recipe read back from the database. open sets the activity, its
 * controller and the recipe id that the row, dialog and saved helpers all read, so it must run
 * first in every test that uses them. The dialog helpers idle the main looper before looking, so a
 * dialog posted by the last click is already showing. Saves are awaited by polling, with short
 * sleeps and looper idles, until the screen reports them.
 */
package com.jalvenex.drs.recipeview.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.database.RecipeDbInteraction;
import com.jalvenex.drs.database.RecipePreloader;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteRecipeGastFragment;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The edit screen opened as the app opens it, on the bundled recipes in the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRecipeScreenTest {
	/**
	 * Application context that the database and the preloader are set up with.
	 */
	private Context app;
	/**
	 * The edit activity now shown. open replaces it, and the rotation test swaps in the recreated
	 * one.
	 */
	private EditRecipeActivity act;
	/**
	 * Controller of that activity, kept for recreating it and for driving it through pause, stop
	 * and destroy.
	 */
	private ActivityController<EditRecipeActivity> screen;
	/**
	 * Unique id of the opened recipe. saved reads the stored copy by it, and the save-as test
	 * points it at each copy in turn.
	 */
	private long id;

	/**
	 * Runs before every test, so each one starts from the bundled recipes loaded afresh.
	 */
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		loadBundledRecipes(app);
	}

	/** The bundled recipes in the real database, with a card (also the cooking screen's setup). */
	public static void loadBundledRecipes(Context app) throws Exception {
		// Reports external storage as mounted for code that checks the card; the export test later
		// lists files written under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new DbRecipeRepository(); // a fresh cache: the sandbox keeps statics between tests
		// The database is initialised before the preloader writes the recipes from the assets into
		// it.
		DbRecipeRepository.initializeDb(app);
		RecipePreloader.loadRecipesFromAssets(app, new RecipeDbInteraction(app));
	}

	/**
	 * Looks the recipe up by name and lets RecipeActivityLauncher start the edit from a blank host
	 * activity. The edit screen is then built from the very intent that call started, so it gets
	 * the extras the launcher sets.
	 */
	private EditRecipeActivity open(String name) {
		id = DbRecipeRepository.getInstance().getRecipe(name).getUniqueId();
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		RecipeActivityLauncher.executeEdit(list, id);
		screen = Robolectric.buildActivity(EditRecipeActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		act = screen.get();
		return act;
	}

	/**
	 * Runs what is queued on the main looper, so the effects of a click, such as a dialog or a
	 * list refresh, have happened before the next check.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return ((TextView) act.findViewById(R.id.tv_recipeTitle)).getText().toString();
	}

	/**
	 * Reads the recipe by id through the repository's database-and-cache lookup; the delete test
	 * expects null from it once the recipe is gone.
	 */
	private Recipe saved() {
		return DbRecipeRepository.getInstance().getFromDbAndCache(id);
	}

	/** Each row as the user reads it: the side column, then the text. */
	private List<String> rows() {
		ListView lv = act.findViewById(R.id.lv_ingredientsAndSteps);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A null convert view makes the adapter build a fresh row for each position,
			// independent of what the list has laid out.
			View v = lv.getAdapter().getView(i, null, lv);
			TextView label = v.findViewById(R.id.tv_recipeTextLabel);
			// A label that isn't visible adds an empty string, so such a row is its text alone;
			// the tests match on these joined strings.
			rows.add((label.getVisibility() == View.VISIBLE ? label.getText() : "") + ""
					+ ((TextView) v.findViewById(R.id.tv_recipeText)).getText());
		}
		return rows;
	}

	/** Taps the first row that starts with the text. */
	private void tap(String start) {
		ListView lv = act.findViewById(R.id.lv_ingredientsAndSteps);
		List<String> rows = rows();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).startsWith(start)) {
				// The click passes the fresh row view, with position and id both set to the index.
				// Only the first matching row is clicked, so a prefix shared by two rows picks the
				// earlier one.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				idle();
				return;
			}
		}
		// Reached only when no row matches; the message lists every row.
		fail(start + " not in " + rows);
	}

	private AlertDialog dialog() {
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The latest dialog must still be showing, so one already closed by an earlier answer
		// fails here rather than being used again.
		assertTrue(d.isShowing());
		return d;
	}

	private List<String> items() {
		ListAdapter a = dialog().getListView().getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			// Each label is the item's toString, which is what pick compares against.
			items.add(a.getItem(i).toString());
		}
		return items;
	}

	private void pick(String item) {
		// The exact label is required; an absent one fails with the full list.
		int i = items().indexOf(item);
		assertTrue(item + " not in " + items(), i >= 0);
		shadowOf(dialog()).clickOnItem(i);
		idle();
	}

	private void button(int which) {
		// which is one of the DialogInterface button constants; the idle after the click lets the
		// next dialog be posted.
		dialog().getButton(which).performClick();
		idle();
	}

	private static EditText editText(View v) {
		// Depth-first search in child order. It returns the first EditText found, or null when the
		// tree has none.
		if (v instanceof EditText) return (EditText) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		}
		return null;
	}

	/** Types into the text box of the dialog shown, then OK. */
	private void type(String text) {
		// The box is searched from the dialog window's decor view, so dialogs with their own
		// layouts work too.
		editText(dialog().getWindow().getDecorView()).setText(text);
		button(DialogInterface.BUTTON_POSITIVE);
	}

	private void menu(int id) {
		// Clicks an options menu item by id through the shadow activity.
		shadowOf(act).clickMenuItem(id);
		idle();
	}

	private void clip(String text) {
		((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
	}

	/** Waits for the saved message, checks the mark is gone, then closes the message. */
	private void waitForSave() throws InterruptedException {
		// Up to 1500 rounds of 20 ms, about 30 seconds, each idling the looper so the save's
		// result can post its message. The loop stops as soon as a showing dialog has the title
		// "Recipe saved".
		for (int i = 0; i < 1500 && !(ShadowDialog.getLatestDialog().isShowing()
				&& "Recipe saved".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()))); i++) {
			Thread.sleep(20);
			idle();
		}
		// After a timeout this fails with the title actually shown.
		assertEquals("Recipe saved", shadowOf(dialog()).getTitle().toString());
		// The title loses its trailing "*" once the recipe is saved.
		assertFalse(title().endsWith("*"));
		// The neutral button closes the message.
		button(DialogInterface.BUTTON_NEUTRAL);
	}

	private List<String> stepTexts(Recipe r) {
		// Step texts in stored order, for comparing a saved recipe with an expected list.
		List<String> texts = new ArrayList<String>();
		for (Step s : r.getSteps()) {
			texts.add(s.getText().toString());
		}
		return texts;
	}

	@Test
	public void recipeShowsTitleSubtitlePictureAndWholeList() {
		open("Tomato Soup");
		assertEquals("Tomato Soup", title());
		assertEquals("Ready in half an hour", ((TextView) act.findViewById(R.id.tv_recipeSubTitle)).getText().toString());
		List<String> rows = rows();
		// Section headers sit at rows 0, 2 and 4, with the first ingredient right after
		// Ingredients; rows 1 and 3 are not pinned.
		assertEquals(Arrays.asList("About", "Info", "Ingredients", "2 tablespoon olive oil"), Arrays.asList(rows.get(0), rows.get(2), rows.get(4), rows.get(5)));
		assertTrue(rows.toString(), rows.contains("1/2 teaspoon salt") && rows.contains("Steps") && rows.contains("Notes"));
		// A step row reads as its number followed by the step text.
		assertTrue(rows.contains("4. Blend until smooth, stir in the cream and serve hot."));

		// A second open replaces the activity, its controller and the id.
		open("Simple Pancakes");
		ImageView picture = act.findViewById(R.id.iv_recipePicture);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertNotNull(picture.getDrawable());
		assertTrue(rows().contains("1 1/2 cup flour") && rows().contains("2 tablespoon butter, melted"));
	}

	@Test
	public void aRecipeNoLongerStoredIsReportedAndTheScreenCloses() {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		// The launcher is given an id assumed not to belong to any stored recipe. The screen
		// reports it and finishes once the message is closed.
		RecipeActivityLauncher.executeEdit(list, 987654L);
		act = Robolectric.buildActivity(EditRecipeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Unable to edit", shadowOf(dialog()).getMessage().toString());
		button(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(act.isFinishing());
	}

	@Test
	public void renameByTappingTheTitleMarksItModified() {
		open("Simple Pancakes");
		// Tapping the title opens the rename dialog.
		act.findViewById(R.id.tv_recipeTitle).performClick();
		type("Fluffy Pancakes");
		// The trailing "*" marks unsaved changes.
		assertEquals("Fluffy Pancakes*", title());
		// turning the screen keeps the mark and asks nothing
		AlertDialog answered = (AlertDialog) ShadowDialog.getLatestDialog();
		act = screen.recreate().get();
		idle();
		// The latest dialog is the same object as the one kept before recreating, which shows the
		// recreated screen raised no new one.
		assertSame(answered, ShadowDialog.getLatestDialog());
		assertEquals("Fluffy Pancakes*", title());
	}

	@Test
	public void stepRowEditsInsertWhatTheyNameAndAreSaved() throws Exception {
		open("Simple Pancakes");
		tap("1. Whisk");
		// A step row offers these seven actions in this order.
		assertEquals(Arrays.asList("Edit", "Delete", "Insert New Step", "Insert Copy", "Move Ahead One", "Move Back One", "Paste Steps"), items());
		pick("Edit");
		type("Whisk the dry things.");
		tap("2. Beat");
		pick("Delete");
		// Deleting a step asks for confirmation first.
		button(DialogInterface.BUTTON_POSITIVE);
		tap("1. Whisk");
		pick("Insert New Step");
		// Insert New Step puts "new" right after the tapped step, which is why Heat is now step 4
		// and the new step is step 2.
		tap("4. Heat");
		pick("Insert Copy");
		tap("2. new");
		// Move Ahead One moves a step one place later: "new" goes from 2 to 3, leaving Pour the
		// wet at 2, and Move Back One then moves that to 1.
		pick("Move Ahead One");
		tap("2. Pour the wet");
		pick("Move Back One");
		clip("Serve with syrup.");
		tap("6. Pour a quarter");
		pick("Paste Steps");
		// A one-line clip pastes one step, reported as "Pasted 1 steps".
		assertEquals("Pasted 1 steps", shadowOf(dialog()).getTitle().toString());
		button(DialogInterface.BUTTON_NEUTRAL);
		tap("Steps");
		// Inserting from the Steps header adds a step with the text "new step", which ends up
		// last.
		pick("Insert New Step");
		menu(R.id.m_saverecipe);
		// Saving asks for confirmation before it starts.
		button(DialogInterface.BUTTON_POSITIVE);
		waitForSave();
		// The saved order follows the trace above: Pour the wet first, the edited Whisk, "new",
		// Heat twice, Pour a quarter, the pasted line and "new step".
		assertEquals(Arrays.asList("Pour the wet mixture into the dry one and stir until just combined. A few lumps are fine.", "Whisk the dry things.", "new",
				"Heat a lightly greased frying pan over medium heat.", "Heat a lightly greased frying pan over medium heat.",
				"Pour a quarter cup of batter per pancake and cook until bubbles form, then flip and cook one more minute.", "Serve with syrup.", "new step"),
				stepTexts(saved()));
	}

	@Test
	public void ingredientRowEditsAndInvalidAmount() throws Exception {
		open("Simple Pancakes");
		tap("1 1/2 cup flour");
		assertTrue(items().contains("Insert New Ingredient") && items().contains("Paste Ingredients"));
		pick("Edit");
		// Editing an ingredient asks in turn for the amount, then the unit from a list, then the
		// name.
		type("2");
		pick("tablespoon");
		type("rye flour");
		assertTrue(rows().toString(), rows().contains("2 tablespoon rye flour"));
		// without a touch screen, OK in the unit list takes the selected row
		tap("2 tablespoon rye flour");
		pick("Edit");
		type("3");
		dialog().getListView().setSelection(items().indexOf("cup"));
		button(DialogInterface.BUTTON_POSITIVE);
		type("rye flour");
		assertTrue(rows().toString(), rows().contains("3 cup rye flour"));
		// Cancel keeps the old unit, whatever row is selected
		tap("3 cup rye flour");
		pick("Edit");
		type("4");
		dialog().getListView().setSelection(items().indexOf("tablespoon"));
		// Cancel in the unit list still goes on to the name dialog.
		button(DialogInterface.BUTTON_NEGATIVE);
		type("rye flour");
		assertTrue(rows().toString(), rows().contains("4 cup rye flour"));
		tap("1 tablespoon sugar");
		pick("Edit");
		// The amount "lots" is taken without complaint at first. The Invalid message quoting it
		// comes only after the unit is picked and the name dialog is confirmed.
		type("lots");
		pick("tablespoon");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Invalid", shadowOf(dialog()).getTitle().toString());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("\"lots\""));
		// Closing the message leaves the sugar row as it was, as the saved names show.
		button(DialogInterface.BUTTON_NEUTRAL);
		tap("1 tablespoon sugar");
		pick("Insert New Ingredient");
		tap("2 teaspoon baking");
		pick("Insert Copy");
		tap("1/4 teaspoon salt");
		pick("Move Ahead One");
		tap("1 egg");
		pick("Move Back One");
		tap("1 1/4 cup milk");
		pick("Delete");
		// Deleting an ingredient also asks for confirmation.
		button(DialogInterface.BUTTON_POSITIVE);
		clip("3 tablespoons maple syrup");
		tap("2 tablespoon butter");
		pick("Paste Ingredients");
		// The neutral button closes the paste report.
		button(DialogInterface.BUTTON_NEUTRAL);
		menu(R.id.m_saverecipe);
		button(DialogInterface.BUTTON_POSITIVE);
		waitForSave();
		// Only the names are compared. The edited flour is "rye flour", the deleted milk is gone,
		// and the pasted "3 tablespoons maple syrup" is stored under the name "maple syrup".
		List<String> names = new ArrayList<String>();
		for (Ingredient i : saved().getIngredients()) {
			names.add(i.getIngredient());
		}
		assertEquals(Arrays.asList("rye flour", "sugar", "new", "baking powder", "baking powder", "egg", "salt", "butter, melted", "maple syrup"), names);
	}

	@Test
	public void infoNotesAndSectionLabelRows() throws Exception {
		open("Simple Pancakes");
		tap("Ingredients");
		// The Ingredients header offers only Insert New Ingredient.
		assertEquals(Arrays.asList("Insert New Ingredient"), items());
		pick("Insert New Ingredient");
		tap("Info");
		pick("Edit");
		// The Info edit dialog holds a servings box, filled directly rather than through type.
		EditText servings = dialog().findViewById(R.id.et_recipe_select_servings);
		servings.setText("6");
		button(DialogInterface.BUTTON_POSITIVE);
		clip("Serve hot.");
		tap("Notes");
		// Paste Notes takes the clipboard text into the notes row, the last row of the list.
		pick("Paste Notes");
		button(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Serve hot.", rows().get(rows().size() - 1));
		tap("Notes");
		pick("Edit");
		type("Serve warm.");
		menu(R.id.m_saverecipe);
		button(DialogInterface.BUTTON_POSITIVE);
		waitForSave();
		Recipe r = saved();
		// The bundled ingredients plus the one inserted from the header.
		assertEquals(8, r.getIngredients().size());
		assertEquals("6", r.getMetadata().get(METADATA_TYPES.SERVINGS));
		assertEquals("Serve warm.", r.getMetadata().get(METADATA_TYPES.NOTES));
		tap("Notes");
		// Clear Notes asks for confirmation, empties the notes row, and marks the recipe modified
		// again although it was just saved.
		pick("Clear Notes");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", rows().get(rows().size() - 1));
		assertEquals("Simple Pancakes*", title());
	}

	@Test
	public void saveAsSavesACopyThatLaterEditsChange() throws Exception {
		open("Simple Pancakes");
		long original = id;
		menu(R.id.m_saveasrecipe);
		// Save As asks for a name. Answering with the recipe's own name brings a second name
		// prompt, and only the new name leads to a save.
		type("Simple Pancakes");
		type("Weekend Pancakes");
		waitForSave();
		// The screen now shows the copy.
		assertEquals("Weekend Pancakes", title());
		tap("1. Whisk");
		pick("Delete");
		button(DialogInterface.BUTTON_POSITIVE);
		menu(R.id.m_saverecipe);
		button(DialogInterface.BUTTON_POSITIVE);
		waitForSave();
		// The later save stores the deletion in the copy, "Weekend Pancakes", which has 4 steps,
		// while the original, read by its old id, keeps 5.
		id = DbRecipeRepository.getInstance().getRecipe("Weekend Pancakes").getUniqueId();
		assertEquals(4, saved().getSteps().size());
		id = original;
		assertEquals(5, saved().getSteps().size());
	}

	@Test
	public void backOffersToSaveWhenModified() throws Exception {
		open("Simple Pancakes");
		act.findViewById(R.id.tv_recipeTitle).performClick();
		type("Sunday Pancakes");
		// Back with unsaved changes asks whether to save.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// after "No" the closing screen does not ask again
		button(DialogInterface.BUTTON_NEGATIVE);
		AlertDialog answered = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tearing the screen down adds no dialog, as the unchanged latest dialog shows.
		screen.pause().stop().destroy();
		idle();
		assertSame(answered, ShadowDialog.getLatestDialog());

		open("Simple Pancakes");
		act.findViewById(R.id.tv_recipeTitle).performClick();
		type("Sunday Pancakes");
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Save the changes to this recipe?", shadowOf(dialog()).getMessage().toString());
		button(DialogInterface.BUTTON_POSITIVE);
		// Yes finishes the screen at once. The save may complete after that, so the stored name is
		// polled for up to about 30 seconds.
		assertTrue(act.isFinishing());
		for (int i = 0; i < 1500 && !"Sunday Pancakes".equals(saved().getName()); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("Sunday Pancakes", saved().getName());
	}

	@Test
	public void adjustQuantitiesListedAndTyped() {
		open("Simple Pancakes");
		menu(R.id.m_adjustquantity);
		pick("2");
		// The factor 2 doubles each amount, so 1 1/2 cup flour becomes 3 cup, and the recipe is
		// marked modified.
		assertTrue(rows().contains("3 cup flour"));
		assertEquals("Simple Pancakes*", title());
		menu(R.id.m_adjustquantity);
		// "?" asks for a factor to type. A word gets a toast and a prompt that is answered again,
		// and 0.5 then halves 3 cup back to 1 1/2 cup.
		pick("?");
		type("half");
		assertEquals("You must enter a number", ShadowToast.getTextOfLatestToast());
		type("0.5");
		assertTrue(rows().contains("1 1/2 cup flour"));
	}

	@Test
	public void languageShareEmailExportAndDelete() throws Exception {
		open("Simple Pancakes");
		menu(R.id.m_editlanguage);
		pick("Espanol");
		assertEquals("Simple Pancakes*", title());
		// Espanol changes the unit words, cup to taza, while the ingredient names stay as they
		// were.
		assertTrue(rows().contains("1 1/2 taza flour"));

		menu(R.id.m_shareselect);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		// Share starts a chooser whose wrapped intent is an ACTION_SEND carrying the recipe text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("flour"));

		menu(R.id.m_shareselect_email);
		button(DialogInterface.BUTTON_POSITIVE);
		Intent email = shadowOf(act).getNextStartedActivity();
		// E-mail asks first. The started intent may or may not be wrapped in a chooser, so the
		// inner one is taken when present.
		if (email.hasExtra(Intent.EXTRA_INTENT)) {
			email = email.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		assertEquals("Recipe from DRS: Simple Pancakes", email.getStringExtra(Intent.EXTRA_SUBJECT));

		menu(R.id.m_exportOne);
		button(DialogInterface.BUTTON_POSITIVE);
		// Export asks, then writes into the export directory on the card, where two entries are
		// expected.
		String[] exported = new File(FileDirectories.getInRootOnCard(FileDirectories.EXPORT_TO)).list();
		assertEquals(Arrays.toString(exported), 2, exported.length);

		menu(R.id.m_deleterecipe);
		// Delete asks, finishes the screen, and leaves nothing readable under the recipe's id.
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		assertEquals(null, saved());
	}

	@Test
	public void startCookingFromButtonAndMenuAndHelp() {
		open("Simple Pancakes");
		act.findViewById(R.id.btn_executeFromEdit).performClick();
		Intent cook = shadowOf(act).getNextStartedActivity();
		// The button and the menu item both start ExecuteRecipeGastFragment with the recipe's id
		// under "recipeId".
		assertEquals(ExecuteRecipeGastFragment.class.getName(), cook.getComponent().getClassName());
		assertEquals(id, cook.getLongExtra("recipeId", 0));
		menu(R.id.m_startcooking);
		assertEquals(id, shadowOf(act).getNextStartedActivity().getLongExtra("recipeId", 0));
		menu(R.id.m_helpselect);
		// Help opens a dialog titled "Edit Help".
		assertEquals("Edit Help", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void webOnlyRecipeShowsItsSourcePageWithProgress() {
		// A recipe with no steps or ingredients and only a source address, saved straight to the
		// repository.
		Recipe web = new Recipe("Web Pie", new ArrayList<Step>(), new ArrayList());
		web.getMetadata().add(METADATA_TYPES.SOURCE, "http://127.0.0.1/pie.html");
		DbRecipeRepository.getInstance().saveRecipe(web);
		open("Web Pie");
		// Such a recipe can't be cooked, so the start button is disabled. Its source page loads in
		// the web view, whose layout replaces the list.
		assertFalse(act.findViewById(R.id.btn_executeFromEdit).isEnabled());
		WebView page = act.findViewById(R.id.wv_recipe);
		assertEquals("http://127.0.0.1/pie.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ly_webview).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.lv_ingredientsAndSteps).getVisibility());
		// Progress reported through the web view's chrome client shows on the progress bar once
		// the looper runs.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		idle();
		assertEquals(40, ((ProgressBar) act.findViewById(R.id.web_progress)).getProgress());
	}
}
