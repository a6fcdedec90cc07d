/*
 * Drives the newer cooking screen, ExecuteRecipeGastFragment, as opened by RecipeActivityLauncher
 * on the bundled recipes. open starts it, then startSpeaking fires the newest text-to-speech
 * engine's init listener with SUCCESS so the mode dialog can appear. Tests pick a mode and steer
 * the screen with buttons, with recognizer results delivered through ShadowSpeechRecognizer, or
 * with microphone peaks queued on Microphone. Microphone replaces the MediaRecorder shadow for the
 * whole class, and its static state is reset before each test. waitFor keeps idling the main
 * looper while the screen's background work consumes that state.
 */
package com.jalvenex.drs.recipeview.activities.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeview.activities.EditRecipeScreenTest;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The cooking screen opened as the app opens it, on the bundled recipes in the real
 * database, with Robolectric's speech engine and recognizer and a microphone fed by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CookScreenTest.Microphone.class)
public class CookScreenTest {
	private Context app;
	/**
	 * Controller of the cooking screen, for pause, resume and teardown.
	 */
	private ActivityController<ExecuteRecipeGastFragment> ctl;
	private ExecuteRecipeGastFragment act;
	/**
	 * Shadow of the engine now in use; startSpeaking replaces it when the screen makes a new one.
	 */
	private ShadowTextToSpeech tts;

	/** A microphone whose clip peaks the test queues; it can also be made to fail. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		/**
		 * Peaks handed out one per getMaxAmplitude call. It is a concurrent queue since the test
		 * fills it while the recording code drains it.
		 */
		static final Queue<Integer> peaks = new ConcurrentLinkedQueue<Integer>();
		static volatile boolean broken;
		/**
		 * Number of start calls, including ones that then fail.
		 */
		static volatile int starts;
		/**
		 * The recorder most recently started, whose state the clap test checks after leaving the
		 * mode.
		 */
		static volatile Microphone last;

		@Implementation
		protected void start() {
			// Counted before the failure check, so a broken start still counts.
			starts++;
			last = this;
			if (broken) {
				throw new IllegalStateException("no microphone");
			}
			super.start();
		}

		@Implementation
		protected int getMaxAmplitude() {
			Integer peak = peaks.poll();
			// An empty queue reads as silence, 0.
			return peak == null ? 0 : peak;
		}
	}

	@Before
	public void loadBundledRecipes() throws Exception {
		app = RuntimeEnvironment.getApplication();
		EditRecipeScreenTest.loadBundledRecipes(app);
		// Reports a microphone and registers a service for the RecognitionService interface, so
		// the device looks able to record and to recognize speech.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.serviceInfo = new ServiceInfo();
		recognizer.serviceInfo.packageName = "recognizer";
		recognizer.serviceInfo.name = "recognizer.Service";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
		// The statics outlive a test, so they are reset here.
		Microphone.peaks.clear();
		Microphone.broken = false;
		Microphone.starts = 0;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main thread while the app's own background tasks run, until done. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// A 20-second deadline; each pass idles the looper so results the background work posts to
		// the main thread can run.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(20);
		}
	}

	/** Opens the recipe from a list screen and lets text to speech start. */
	private void open(String name) {
		long id = DbRecipeRepository.getInstance().getRecipe(name).getUniqueId();
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		RecipeActivityLauncher.executeRecipe(list, id);
		// The screen is built from the intent the launcher started from a blank host, so it gets
		// the launcher's extras.
		ctl = Robolectric.buildActivity(ExecuteRecipeGastFragment.class, shadowOf(list).getNextStartedActivity()).setup();
		act = ctl.get();
		// The engine has to be started before the mode dialog appears or anything is spoken.
		tts = startSpeaking();
	}

	private static ShadowTextToSpeech startSpeaking() {
		// Shadow of the newest engine, created by the screen during setup or after a resume.
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
		return engine;
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private AlertDialog dialog() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private List<String> modes() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < dialog().getListView().getAdapter().getCount(); i++) {
			items.add(dialog().getListView().getAdapter().getItem(i).toString());
		}
		return items;
	}

	private void pick(String mode) {
		// Clicks the item at the position of the given label in the mode list.
		shadowOf(dialog()).clickOnItem(modes().indexOf(mode));
		idle();
	}

	private void click(int id) {
		act.findViewById(id).performClick();
		idle();
	}

	private void menu(int id) {
		shadowOf(act).clickMenuItem(id);
		idle();
	}

	/** Shown step text, "step X of Y", and the last thing spoken. */
	private void assertStep(String step, String xOfY, String said) {
		assertTrue(text(R.id.tv_current_step), text(R.id.tv_current_step).startsWith(step));
		assertEquals(xOfY, text(R.id.tv_stepXofY));
		// Only the start of the last utterance is compared.
		assertTrue(tts.getLastSpokenText(), tts.getLastSpokenText().startsWith(said));
	}

	private ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	private static Bundle heard(String... hypotheses) {
		Bundle b = new Bundle();
		// Hypotheses in order under the recognizer's results key, the first being the most likely.
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(hypotheses)));
		return b;
	}

	@Test
	public void showsTheStepOffersTheModesAndReadsInTheRecipesLanguage() {
		open("Gazpacho");
		assertEquals(Arrays.asList("Speech", "Clap", "Manual"), modes());
		assertEquals("Step 1 of 3", text(R.id.tv_stepXofY));
		assertEquals("Trocea los tomates, el pepino pelado, el pimiento y el ajo.", text(R.id.tv_current_step));
		// The ingredients panel lists bullets, with amounts and names in the recipe's text, here
		// Spanish.
		assertTrue(text(R.id.tv_current_ingredients), text(R.id.tv_current_ingredients).contains("\u2022 2 lb tomates maduros\n"));
		pick("Manual");
		assertEquals(act.getString(R.string.ManualModeListening), text(R.id.tv_listening));
		click(R.id.tv_current_step);
		// Tapping the step text repeats it in Spanish, and the engine's language is set to
		// Spanish.
		assertTrue(tts.getLastSpokenText(), tts.getLastSpokenText().startsWith("Este paso es paso 1: Trocea los tomates"));
		assertEquals("es", tts.getCurrentLanguage().getLanguage());

		// a recipe without steps, on a device without a microphone: manual starts without asking
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
		Recipe pancakes = DbRecipeRepository.getInstance().getRecipe("Simple Pancakes");
		// A copy of the list is walked, since removeStep changes the recipe's own list.
		for (Step s : new ArrayList<Step>(pancakes.getSteps())) {
			pancakes.removeStep(s);
		}
		long id = DbRecipeRepository.getInstance().saveRecipe(pancakes);
		ShadowDialog.reset();
		open("Simple Pancakes");
		// No mode dialog is shown: without a microphone, manual mode starts directly.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(act.getString(R.string.ManualModeListening), text(R.id.tv_listening));
		// Even with no steps, the counter reads "Step 1 of 1".
		assertEquals("Step 1 of 1", text(R.id.tv_stepXofY));
		assertTrue(text(R.id.tv_current_ingredients), text(R.id.tv_current_ingredients).contains("\u2022 1 1/2 cup flour\n\u2022 1 tablespoon sugar\n"));
		ctl.pause().stop().destroy();
		// Closing the screen leaves the stored recipe without steps.
		assertEquals(0, DbRecipeRepository.getInstance().getRecipe(id).getSteps().size());
	}

	@Test
	public void manualModeMovesWithPreviousNextAndRepeat() {
		open("Simple Pancakes");
		pick("Manual");
		click(R.id.btn_nextStep);
		assertStep("Beat the milk", "Step 2 of 5", "The next step is: Beat the milk");
		click(R.id.btn_nextStep);
		click(R.id.btn_previousStep);
		// Next twice, then Previous: 1 to 2 to 3 and back to 2, so Previous speaks step 2.
		assertStep("Beat the milk", "Step 2 of 5", "The previous step is: Beat the milk");
		// Tapping the step's area repeats the step with its number.
		click(R.id.ly_current_clickable);
		assertStep("Beat the milk", "Step 2 of 5", "The current step is step 2: Beat the milk");
	}

	@Test
	public void speechModeAnswersEachHypothesisWhole() {
		open("Simple Pancakes");
		pick("Speech");
		assertEquals(act.getString(R.string.SpeechModeListening), text(R.id.tv_listening));
		// The recognizer is asked for US English for this English recipe.
		assertEquals("EN-US", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		// "xylophone" is not a command, so the next hypothesis, "go to step 3", is taken.
		recognizer().triggerOnResults(heard("xylophone", "go to step 3"));
		idle();
		assertStep("Pour the wet mixture", "Step 3 of 5", "Going to step 3: Pour the wet mixture");
		// After answering, the recognizer isn't destroyed and keeps listening.
		assertFalse("listening again", recognizer().isDestroyed());

		// still speaking: a partial result that isn't a command is let be
		int said = tts.getSpokenTextList().size();
		recognizer().triggerOnPartialResults(heard("how much"));
		idle();
		assertEquals(said, tts.getSpokenTextList().size());
		// "how much flour" is answered with the flour amount, 1 1/2 cup spoken as "1 and one-half
		// cups", and the step stays.
		recognizer().triggerOnResults(heard("how much flour"));
		idle();
		assertStep("Pour the wet mixture", "Step 3 of 5", "1 and one-half cups of flour");

		Intent listening = recognizer().getLastRecognizerIntent();
		recognizer().triggerOnResults(heard("xylophone"));
		idle();
		// When no hypothesis is understood, the screen says so and starts listening again with a
		// new recognizer intent.
		assertEquals(act.getString(R.string.idontunderstand), tts.getLastSpokenText());
		assertTrue("listening again", listening != recognizer().getLastRecognizerIntent());
	}

	@Test
	public void clapModeCountsClapsAndStopsRecordingWhenLeft() throws Exception {
		open("Simple Pancakes");
		pick("Clap");
		assertEquals(act.getString(R.string.ClapModeListening), text(R.id.tv_listening));
		// each round: the peak kept since start, then one peak a second; a quiet second ends the claps
		int loud = 30000;
		// The three rounds hold two, four and one loud peaks, and they are answered with next,
		// previous and the current step, in that order.
		Microphone.peaks.addAll(Arrays.asList(0, loud, loud, 0, /* */ 0, loud, loud, loud, loud, 0, /* */ 0, loud, 0));
		waitFor(() -> tts.getSpokenTextList().size() == 3);
		List<String> said = tts.getSpokenTextList();
		assertTrue(said.get(0), said.get(0).startsWith("The next step is: Beat the milk"));
		assertTrue(said.get(1), said.get(1).startsWith("The previous step is: Whisk"));
		assertStep("Whisk", "Step 1 of 5", "The current step is step 1: Whisk");

		// a button during a round
		waitFor(() -> Microphone.starts == 4);
		click(R.id.btn_nextStep);
		waitFor(() -> tts.getSpokenTextList().size() == 4);
		assertStep("Beat the milk", "Step 2 of 5", "The next step is: Beat the milk");

		waitFor(() -> Microphone.starts == 5);
		menu(R.id.m_manualmodeselect);
		// Switching to manual releases the last recorder, and no new recording starts, so the
		// count stays at 5.
		waitFor(() -> Microphone.last.getState() == ShadowMediaRecorder.STATE_RELEASED);
		assertEquals(act.getString(R.string.ManualModeListening), text(R.id.tv_listening));
		Thread.sleep(200);
		idle();
		assertEquals(5, Microphone.starts);
	}

	@Test
	public void aRecordingFailureDoesNotLoop() throws Exception {
		Microphone.broken = true;
		open("Simple Pancakes");
		pick("Clap");
		// The broken microphone throws on its first start. The waits that follow show no second
		// start and nothing spoken.
		waitFor(() -> Microphone.starts >= 1);
		Thread.sleep(300);
		idle();
		Thread.sleep(300);
		idle();
		assertEquals(1, Microphone.starts);
		assertEquals(0, tts.getSpokenTextList().size());
	}

	@Test
	public void recipePanelModeMenuHelpAndCancel() {
		open("Simple Pancakes");
		pick("Manual");
		Fragment panel = act.getSupportFragmentManager().findFragmentById(R.id.frag_recipe);
		// The recipe panel starts hidden. The toggle button shows it with the full list, and the
		// menu item hides it again.
		assertTrue(panel.isHidden());
		click(R.id.btn_recipe_toggle);
		assertFalse(panel.isHidden());
		assertEquals("Simple Pancakes", text(R.id.tv_recipeTitle));
		assertTrue(((ListView) act.findViewById(R.id.lv_ingredientsAndSteps)).getAdapter().getCount() > 12);
		menu(R.id.m_show_recipe);
		assertTrue(panel.isHidden());

		menu(R.id.m_speechmodeselect);
		assertEquals(act.getString(R.string.SpeechModeListening), text(R.id.tv_listening));
		assertFalse(recognizer().isDestroyed());
		menu(R.id.m_manualmodeselect);
		assertEquals(act.getString(R.string.ManualModeListening), text(R.id.tv_listening));
		// Leaving speech mode destroys the recognizer.
		assertTrue(recognizer().isDestroyed());

		menu(R.id.m_helpselect);
		assertEquals("Cooking Screen Help", shadowOf(dialog()).getTitle().toString());

		open("Simple Pancakes");
		// Cancel in a fresh screen's mode dialog closes the screen.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(act.isFinishing());
	}

	@Test
	public void pauseAndResumeKeepStepModeAndLanguage() {
		open("Gazpacho");
		pick("Speech");
		click(R.id.btn_nextStep);
		ctl.pause();
		ctl.resume();
		idle();
		assertEquals(act.getString(R.string.SpeechModeListening), text(R.id.tv_listening));
		// After pause and resume, the mode is kept and the recognizer is asked for Spanish, the
		// language of Gazpacho.
		assertEquals("ES-US", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertFalse(recognizer().isDestroyed());
		// "siguiente" moves from step 2 to step 3.
		recognizer().triggerOnResults(heard("siguiente"));
		idle();
		tts = startSpeaking(); // speaking needs a new engine after the pause
		assertEquals("es", tts.getCurrentLanguage().getLanguage());
		assertStep("Cuela la sopa", "Step 3 of 3", "El próximo paso es: Cuela la sopa");
	}
}
