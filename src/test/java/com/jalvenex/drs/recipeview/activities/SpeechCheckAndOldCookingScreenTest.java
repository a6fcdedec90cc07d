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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Issue 10: the text-to-speech data check and the older cooking screen started as the launcher
 * starts it on API 4 and lower, on a recipe in the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechCheckAndOldCookingScreenTest {

	@Test
	public void eachCheckAnswerGivesTheResultTheCookingScreenActsOn() {
		// pass: SINIT true under 9990, and the check screen closes
		SpeechInitializationActivity check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		assertResult(check, 9990, "SINIT", true);

		// missing data: the installer opens; 7770 with RINIT true, and the cooking screen just closes
		check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(check).getNextStartedActivity().getAction());
		assertResult(check, 7770, "RINIT", true);
		ExecuteRecipeActivity cook = cookingScreenAfter(check);
		assertTrue(cook.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// fail: 9990 with SINIT false; the cooking screen says so and closes
		check = answeredCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertResult(check, 9990, "SINIT", false);
		cook = cookingScreenAfter(check);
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

		// no speech engine to answer the check: 9990 with SINIT false
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		check = Robolectric.buildActivity(SpeechInitializationActivity.class).setup().get();
		assertResult(check, 9990, "SINIT", false);
	}

	@Test
	public void cookingByButtonsCameraKeyAndRecognizerThenTranscriptOffer() {
		ExecuteRecipeActivity cook = startCookingScreen();
		Intent asked = shadowOf(cook).getNextStartedActivityForResult().intent;
		shadowOf(cook).receiveResult(asked, 9990, new Intent().putExtra("SINIT", true));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		// the mode choice
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Speech", "Clap", "Manual" }, shadowOf(modes).getItems());
		shadowOf(modes).clickOnItem(2);
		ShadowLooper.idleMainLooper();
		TextView status = (TextView) cook.findViewById(R.id.tv_listening);
		System.out.println("STATUS " + status.getText());

		// the buttons
		cook.findViewById(R.id.btn_nextStep).performClick();
		ShadowLooper.idleMainLooper();
		System.out.println("SPOKEN " + shadowOf(tts).getSpokenTextList());
		cook.findViewById(R.id.btn_previousStep).performClick();
		ShadowLooper.idleMainLooper();
		cook.findViewById(R.id.btn_repeatStep).performClick();
		ShadowLooper.idleMainLooper();
		System.out.println("SPOKEN " + shadowOf(tts).getSpokenTextList());

		// the camera key counts as a clap: an acknowledgement, then the recognizer
		Intent recognizer = cameraKey(cook);
		System.out.println("REC " + recognizer.getExtras());
		shadowOf(cook).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("next step", "text step"))));
		ShadowLooper.idleMainLooper();
		System.out.println("SPOKEN " + shadowOf(tts).getSpokenTextList());
		// cancelled recognizer
		shadowOf(cook).receiveResult(cameraKey(cook), Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		// error
		shadowOf(cook).receiveResult(cameraKey(cook), RecognizerIntent.RESULT_NETWORK_ERROR, null);
		ShadowLooper.idleMainLooper();
		System.out.println("SPOKEN " + shadowOf(tts).getSpokenTextList());

		// the menu
		shadowOf(cook).clickMenuItem(R.id.m_manualmodeselect);
		System.out.println("STATUS " + status.getText());
		shadowOf(cook).clickMenuItem(R.id.m_clapmodeselect);
		System.out.println("STATUS " + status.getText());
		shadowOf(cook).clickMenuItem(R.id.m_manualmodeselect);
		System.out.println("STATUS " + status.getText());

		// Back: the transcript offer
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("OFFER " + shadowOf(offer).getTitle() + " / " + shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent mail = shadowOf(cook).getNextStartedActivity();
		System.out.println("MAIL " + mail + " " + mail.getExtras());
		System.out.println("FIN " + cook.isFinishing());
	}

	private static Intent cameraKey(ExecuteRecipeActivity cook) {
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
		shadowOf(check).receiveResult(asked, answer, new Intent());
		return check;
	}

	private static void assertResult(Activity check, int code, String extra, boolean value) {
		assertTrue(check.isFinishing());
		assertEquals(code, shadowOf(check).getResultCode());
		assertEquals(value, shadowOf(check).getResultIntent().getBooleanExtra(extra, !value));
	}

	/** A cooking screen whose speech check (request 9990) is answered with the check screen's result. */
	private static ExecuteRecipeActivity cookingScreenAfter(Activity check) {
		ShadowAlertDialog.reset();
		ExecuteRecipeActivity cook = startCookingScreen();
		Intent asked = shadowOf(cook).getNextStartedActivityForResult().intent;
		assertEquals(SpeechInitializationActivity.class.getName(), asked.getComponent().getClassName());
		shadowOf(cook).receiveResult(asked, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		return cook;
	}

	private static ExecuteRecipeActivity startCookingScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DbRecipeRepository.initializeDb(RuntimeEnvironment.getApplication());
		Recipe recipe = new Recipe("Salt water", new ArrayList<Step>(Arrays.asList(new Step("Boil the water."),
				new Step("Add the salt."), new Step("Stir well."))), new ArrayList<Ingredient>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecuteRecipeActivity.class);
		intent.putExtra(ActivityCommunicationHelper.RECIPE_ID, DbRecipeRepository.getInstance().saveRecipe(recipe));
		return Robolectric.buildActivity(ExecuteRecipeActivity.class, intent).setup().get();
	}
}
