/*
 * Drives the cooking screen's clap workflows under Robolectric, with the microphone's peak
 * amplitude replaced by a queue of peaks the test fills. The test saves a two-step recipe, opens
 * ExecuteRecipeActivity with its id, passes the speech check and completes text-to-speech
 * initialisation, then picks clap mode and expects the next step to be spoken. It then switches to
 * speech mode and expects one clap to produce "yes?" followed by a recognizer intent. Each wait
 * sleeps and idles the main looper in turns, so work posted to the UI thread gets to run.
 */
package com.lanlaria.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeview.activities.ActivityCommunicationHelper;
import com.jalvenex.drs.recipeview.activities.ExecuteRecipeActivity;
import com.jalvenex.drs.recipeview.activities.SpeechInitializationActivity;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The clapper on the older cooking screen: the microphone's peaks reach Clapper through
 * BenRecorder, and the clap mode and speech mode workflows act on the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClapperTest.ShadowMicrophone.class)
public class ClapperTest {

	/** The microphone: each read gives the next peak queued by the test, then silence. */
	@Implements(MediaRecorder.class)
	public static class ShadowMicrophone extends ShadowMediaRecorder {
		/**
		 * Static so the test can fill it from outside the shadow instance; a concurrent queue
		 * because the test thread adds peaks while the recorder may be read on another thread.
		 */
		static final Queue<Integer> PEAKS = new ConcurrentLinkedQueue<Integer>();

		@Implementation
		protected int getMaxAmplitude() {
			// An empty queue reads as 0, silence, which also ends a clap sequence once one clap
			// has been counted.
			Integer peak = PEAKS.poll();
			return peak == null ? 0 : peak;
		}
	}

	@Test
	public void twoClapsGoToTheNextStepAndAClapInSpeechModeAsksForSpeech() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DbRecipeRepository.initializeDb(RuntimeEnvironment.getApplication());
		new DbRecipeRepository(); // a fresh recipe cache: the static one outlives an earlier test's database
		Recipe recipe = new Recipe("Clap soup", new ArrayList<Step>(Arrays.asList(
				new Step("Boil the water."), new Step("Add the salt."))), new ArrayList<Ingredient>());
		// The returned id is what the activity receives through the RECIPE_ID extra to load this
		// recipe.
		long id = DbRecipeRepository.getInstance().saveRecipe(recipe);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecuteRecipeActivity.class);
		intent.putExtra(ActivityCommunicationHelper.RECIPE_ID, id);
		ExecuteRecipeActivity activity = Robolectric.buildActivity(ExecuteRecipeActivity.class, intent)
				.setup().get();
		// the speech check passes
		Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Answering the check request with SINIT set to true counts as a passed speech check; the
		// following onInit SUCCESS finishes the engine's setup.
		shadowOf(activity).receiveResult(check, SpeechInitializationActivity.INITIALIZE, new Intent().putExtra("SINIT", true));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		// clap mode: one loud clip after the quiet start, then another loud clip
		ShadowMicrophone.PEAKS.addAll(Arrays.asList(0, 20000, 20000));
		// The latest dialog is taken to be the mode choice, where item 1 is clap mode.
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(modes).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		// Peaks 0, 20000, 20000 give two claps, since each 20000 is at least 10000 above the quiet
		// level of 0; the silence that follows ends the sequence with a count of 2.
		waitUntilSpoken(tts, "Add the salt");

		// speech mode (high sensitivity): one clap is acknowledged, then the recognizer starts
		shadowOf(activity).clickMenuItem(R.id.m_speechmodeselect);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		// The count of earlier utterances lets the later check read the first thing spoken after
		// the clap.
		int spokenBefore = shadowOf(tts).getSpokenTextList().size();
		// 0 then 20000 is one clap, and the silence after it ends the sequence.
		ShadowMicrophone.PEAKS.addAll(Arrays.asList(0, 20000));
		Intent recognizer = null;
		for (int i = 0; i < 300 && recognizer == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			// Other activities started meanwhile are taken from the queue and skipped.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null && RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(started.getAction())) {
				recognizer = started;
			}
		}
		assertTrue("recognizer started after a clap", recognizer != null);
		assertEquals("yes?", shadowOf(tts).getSpokenTextList().get(spokenBefore));
		activity.finish();
	}

	private static void waitUntilSpoken(TextToSpeech tts, String text) throws InterruptedException {
		String last = null;
		// At most 300 tries of 100 ms each, stopping early once the last utterance contains the
		// text.
		for (int i = 0; i < 300 && (last == null || !last.contains(text)); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			last = shadowOf(tts).getLastSpokenText();
		}
		assertTrue("spoken: " + last, last != null && last.contains(text));
	}
}
