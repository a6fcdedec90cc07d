/*
 * Tests the speech data check screen and the older cooking screen, ExecuteRecipeActivity.
 * answeredCheck starts the check screen, which asks for ACTION_CHECK_TTS_DATA, and answers it with
 * an engine code. assertResult then reads the result the check screen set: a code with a boolean
 * extra. cookingScreenAfter hands that same result to a new cooking screen as the answer to its
 * own request, so each branch of the check is followed into the cooking screen. cookingScreen
 * stores a three-step recipe called "Salt water" and opens the cooking screen on its id.
 */
package com.jalvenex.drs.recipeview.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The text-to-speech data check and the older cooking screen started as the launcher
 * starts it on API 4 and lower, on a recipe in the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechCheckAndOldCookingScreenTest {

	@Test
	public void eachCheckAnswerGivesTheResultTheCookingScreenActsOn() {
		// pass: SINIT true under INITIALIZE, and the check screen closes
		SpeechInitializationActivity check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		assertResult(check, SpeechInitializationActivity.INITIALIZE, "SINIT", true);

		// missing data: the installer opens; REQUIRED_INITIALIZE with RINIT true, and the cooking screen just closes
		check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA);
		// Missing data also makes the check screen start the installer.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(check).getNextStartedActivity().getAction());
		assertResult(check, SpeechInitializationActivity.REQUIRED_INITIALIZE, "RINIT", true);
		ExecuteRecipeActivity cook = cookingScreenAfter(check);
		assertTrue(cook.isFinishing());
		// No dialog has been recorded since the reset in cookingScreenAfter, so the cooking screen
		// closes without a message.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// fail: INITIALIZE with SINIT false; the cooking screen says so and closes
		check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertResult(check, SpeechInitializationActivity.INITIALIZE, "SINIT", false);
		cook = cookingScreenAfter(check);
		// The fail result makes the cooking screen show a not-supported dialog, and its neutral
		// button closes the screen.
		AlertDialog notSupported = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Speech not supported yet on this device.", shadowOf(notSupported).getTitle());
		notSupported.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(cook.isFinishing());

		// the next start checks again rather than reporting success
		check = Robolectric.buildActivity(SpeechInitializationActivity.class).setup().get();
		assertFalse(check.isFinishing());
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA,
				shadowOf(check).getNextStartedActivityForResult().intent.getAction());

		// no speech engine to answer the check: INITIALIZE with SINIT false
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		check = Robolectric.buildActivity(SpeechInitializationActivity.class).setup().get();
		assertResult(check, SpeechInitializationActivity.INITIALIZE, "SINIT", false);
	}

	@Test
	public void cookingByButtonsCameraKeyAndRecognizerThenTranscriptOffer() {
		ExecuteRecipeActivity cook = startCookingScreen();
		Intent asked = shadowOf(cook).getNextStartedActivityForResult().intent;
		// The cooking screen first starts the check for a result. Answering it with INITIALIZE and
		// SINIT true lets the screen create the text-to-speech engine, whose init listener is then
		// fired with SUCCESS.
		shadowOf(cook).receiveResult(asked, SpeechInitializationActivity.INITIALIZE, new Intent().putExtra("SINIT", true));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Salt water", ((TextView) cook.findViewById(R.id.tv_recipeTitle)).getText().toString());

		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		// The mode choice appears after init; item 2 is Manual.
		assertArrayEquals(new CharSequence[] { "Speech", "Clap", "Manual" }, shadowOf(modes).getItems());
		shadowOf(modes).clickOnItem(2);
		ShadowLooper.idleMainLooper();
		TextView status = (TextView) cook.findViewById(R.id.tv_listening);
		assertEquals("Manual mode", status.getText().toString());

		// the buttons speak the step they move to
		press(cook, R.id.btn_nextStep);
		// Next moves from step 1 to 2, Previous goes back to 1, and Repeat speaks step 1 again.
		assertSpoken(tts, "The next step is: Add the salt.");
		press(cook, R.id.btn_previousStep);
		assertSpoken(tts, "The previous step is: Boil the water.");
		press(cook, R.id.btn_repeatStep);
		assertSpoken(tts, "The current step is step 1: Boil the water.");

		// the camera key counts as a clap: an acknowledgement, then the recognizer, whose answer is spoken
		Intent recognizer = cameraKey(cook);
		assertEquals("Say a command", recognizer.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		assertSpoken(tts, "yes?");
		// The first hypothesis, "next step", is acted on, moving to step 2.
		shadowOf(cook).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("next step", "text step"))));
		ShadowLooper.idleMainLooper();
		assertSpoken(tts, "The next step is: Add the salt.");
		// a cancelled recognizer ends the round quietly
		int spoken = shadowOf(tts).getSpokenTextList().size();
		shadowOf(cook).receiveResult(cameraKey(cook), Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		// The one extra utterance is the camera key's "yes?", so the cancelled result itself
		// speaks nothing.
		assertEquals(spoken + 1, shadowOf(tts).getSpokenTextList().size());
		// a network error is spoken, and listening stops: the camera key no longer starts the recognizer
		shadowOf(cook).receiveResult(cameraKey(cook), RecognizerIntent.RESULT_NETWORK_ERROR, null);
		ShadowLooper.idleMainLooper();
		assertSpoken(tts, "There was a problem with the network. The network may not be available. I will stop listening.");
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
		ShadowLooper.idleMainLooper();
		// Null means nothing was started for a result after the key.
		assertNull(shadowOf(cook).getNextStartedActivityForResult());

		// the menu switches modes
		shadowOf(cook).clickMenuItem(R.id.m_manualmodeselect);
		shadowOf(cook).clickMenuItem(R.id.m_clapmodeselect);
		assertEquals("Clap mode: listening for claps", status.getText().toString());
		shadowOf(cook).clickMenuItem(R.id.m_manualmodeselect);
		assertEquals("Manual mode", status.getText().toString());

		// Back offers to e-mail the transcript with the recipe, then the screen closes
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both the down and the up event of the key press are sent.
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send feedback", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The mail intent comes wrapped in a chooser. Its text holds the recognizer's "next step"
		// and also "Stir well.", a step that was never spoken, so the recipe itself is included.
		Intent mail = shadowOf(cook).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("next step") && body.contains("Stir well."));
		assertTrue(cook.isFinishing());
	}

	@Test
	public void aRotationKeepsTheStep() {
		ActivityController<ExecuteRecipeActivity> screen = cookingScreen();
		TextToSpeech tts = manualMode(screen.get());
		press(screen.get(), R.id.btn_nextStep);
		assertSpoken(tts, "The next step is: Add the salt.");

		screen.recreate();
		// The recreated screen asks for the speech check and the mode again, so manualMode is
		// repeated. Repeat then speaks step 2, which was kept through the recreation.
		tts = manualMode(screen.get());
		press(screen.get(), R.id.btn_repeatStep);
		assertSpoken(tts, "The current step is step 2: Add the salt.");
	}

	/** Answers the speech check, starts text to speech and picks Manual. */
	private static TextToSpeech manualMode(ExecuteRecipeActivity cook) {
		Intent asked = shadowOf(cook).getNextStartedActivityForResult().intent;
		shadowOf(cook).receiveResult(asked, SpeechInitializationActivity.INITIALIZE, new Intent().putExtra("SINIT", true));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Item 2 of the mode list is Manual.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowLooper.idleMainLooper();
		return tts;
	}

	private static void press(Activity cook, int button) {
		cook.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void assertSpoken(TextToSpeech tts, String start) {
		String last = shadowOf(tts).getSpokenTextList().get(shadowOf(tts).getSpokenTextList().size() - 1);
		// Only the start of the latest utterance is compared, so a text that goes on after the
		// expected words still matches.
		assertTrue(last, last.startsWith(start));
	}

	/** The camera key, then the recognizer it leads to. */
	private static Intent cameraKey(Activity cook) {
		// A camera key press is acknowledged and leads to a recognizer started for a result, whose
		// intent is returned for the test to answer.
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
		ShadowLooper.idleMainLooper();
		Intent recognizer = shadowOf(cook).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
		return recognizer;
	}

	private static SpeechInitializationActivity answeredCheck(int answer) {
		SpeechInitializationActivity check = Robolectric.buildActivity(SpeechInitializationActivity.class).setup().get();
		Intent asked = shadowOf(check).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, asked.getAction());
		// The engine's answer goes in as the result code, with an empty intent.
		shadowOf(check).receiveResult(asked, answer, new Intent());
		return check;
	}

	private static void assertResult(Activity check, int code, String extra, boolean value) {
		assertTrue(check.isFinishing());
		assertEquals(code, shadowOf(check).getResultCode());
		// The default is the opposite of the expected value, so a missing extra fails too.
		assertEquals(value, shadowOf(check).getResultIntent().getBooleanExtra(extra, !value));
	}

	/** A cooking screen whose speech check (request INITIALIZE) is answered with the check screen's result. */
	private static ExecuteRecipeActivity cookingScreenAfter(Activity check) {
		// Clears the dialog record so the latest dialog can only come from this cooking screen.
		ShadowAlertDialog.reset();
		ExecuteRecipeActivity cook = startCookingScreen();
		Intent asked = shadowOf(cook).getNextStartedActivityForResult().intent;
		// The cooking screen's request goes to the check screen, and the check screen's result
		// code and intent are passed back unchanged.
		assertEquals(SpeechInitializationActivity.class.getName(), asked.getComponent().getClassName());
		shadowOf(cook).receiveResult(asked, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		return cook;
	}

	private static ExecuteRecipeActivity startCookingScreen() {
		return cookingScreen().get();
	}

	private static ActivityController<ExecuteRecipeActivity> cookingScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DbRecipeRepository.initializeDb(RuntimeEnvironment.getApplication());
		new DbRecipeRepository(); // a fresh recipe cache: the static one outlives an earlier test's database
		Recipe recipe = new Recipe("Salt water", new ArrayList<Step>(Arrays.asList(new Step("Boil the water."),
				new Step("Add the salt."), new Step("Stir well."))), new ArrayList<Ingredient>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecuteRecipeActivity.class);
		// The value saveRecipe returns is the id passed as the RECIPE_ID extra.
		intent.putExtra(ActivityCommunicationHelper.RECIPE_ID, DbRecipeRepository.getInstance().saveRecipe(recipe));
		return Robolectric.buildActivity(ExecuteRecipeActivity.class, intent).setup();
	}
}
