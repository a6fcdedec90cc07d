/*
 * Starts the app the way a device launcher does: it resolves the package's MAIN/LAUNCHER intent
 * through the package manager and builds whichever activity that names. It then clicks each
 * start-screen control and reads the intent that the shadow activity recorded. The handler
 * captured when the instance is built, and put back after each test, keeps the JVM-wide crash
 * handler that the start screen installs from leaking into later tests.
 */
package com.jalvenex.drs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvenex.drs.recipeview.activities.shoppinglist.ShoppingListActivity;
import com.jalvenex.drsapplib.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application class and launcher start, and the start screen's
 * buttons open the recipe list, the shopping list and the logo's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /** The start screen installs the app's crash handler for the whole JVM: put back what was there. */
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /**
     * The activity the manifest names as MAIN/LAUNCHER, started the way the launcher starts it.
     */
    static Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one match is required, so a second launcher entry fails here instead of get(0)
        // silently taking the first.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // The same launch intent is handed to the built activity, so it sees the launcher's action
        // and category; setup() takes it through create, start and resume, so its views exist for
        // the clicks.
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void launcherButtonsOpenRecipesShoppingListAndLogoPage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DrsApplication);
        Activity start = startLauncher();
        assertTrue(start instanceof DrsStartScreenActivity);

        // getNextStartedActivity removes the intent it returns, so each click's result is checked
        // before the next click; both the button and the ly_all area must open the recipe list.
        start.findViewById(R.id.btn_recipes).performClick();
        assertEquals(RecipeSelection.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.ly_all).performClick();
        assertEquals(RecipeSelection.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btn_shoppinglist).performClick();
        assertEquals(ShoppingListActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // The logo opens no app component: it sends a VIEW intent, so the action and the Uri from
        // the logourl string are compared instead of a class name.
        start.findViewById(R.id.iv_startuplogo).performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(start.getString(R.string.logourl)), web.getData());
    }
}
