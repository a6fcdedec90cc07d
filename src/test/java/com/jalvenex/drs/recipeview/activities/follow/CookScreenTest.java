package com.jalvenex.drs.recipeview.activities.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.tts.TextToSpeech;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.database.RecipeDbInteraction;
import com.jalvenex.drs.database.RecipePreloader;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drsapplib.R;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Issue 9: the cooking screen opened as the app opens it, on the bundled recipes in the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class CookScreenTest {
	private Context app;
	private ActivityController<ExecuteRecipeGastFragment> ctl;
	private ExecuteRecipeGastFragment act;

	@Before
	public void loadBundledRecipes() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new DbRecipeRepository();
		DbRecipeRepository.initializeDb(app);
		RecipePreloader.loadRecipesFromAssets(app, new RecipeDbInteraction(app));
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.serviceInfo = new ServiceInfo();
		recognizer.serviceInfo.packageName = "recognizer";
		recognizer.serviceInfo.name = "recognizer.Service";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowTextToSpeech open(String name) {
		long id = DbRecipeRepository.getInstance().getRecipe(name).getUniqueId();
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		RecipeActivityLauncher.executeRecipe(list, id);
		ctl = Robolectric.buildActivity(ExecuteRecipeGastFragment.class, shadowOf(list).getNextStartedActivity()).setup();
		act = ctl.get();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
		return tts;
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private List<String> items() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter a = d.getListView().getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			items.add(a.getItem(i).toString());
		}
		return items;
	}

	@Test
	public void explore() {
		ShadowTextToSpeech tts = open("Gazpacho");
		System.out.println("ITEMS " + items());
		System.out.println("STEP " + text(R.id.tv_current_step) + " | " + text(R.id.tv_current_ingredients) + " | " + text(R.id.tv_stepXofY));
		System.out.println("LANG " + tts.getCurrentLanguage() + " spoken " + tts.getSpokenTextList());
	}
}
