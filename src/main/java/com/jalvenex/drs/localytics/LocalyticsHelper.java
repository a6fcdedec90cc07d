/*
 * Turns user actions into Localytics events. Each public reporting method builds a fresh map
 * holding one or two attributes, taken from an enum constant's name or a string it was given, and
 * passes it with a fixed event name to the SDK's static tagEvent. Instances keep no fields, so
 * each call stands alone.
 */
package com.jalvenex.drs.localytics;

import android.app.Activity;

import com.localytics.android.Localytics;
import com.jalvenex.drsapplib.R;

import java.util.HashMap;
import java.util.Map;

public class LocalyticsHelper {

    private static final String D_LOG = LocalyticsHelper.class.getName();

    private static final String START_WEB_IMPORT = "start_web_import";
    private static final String WEB_URL = "web_url";

    private static final String START_IMPORT = "start_import";
    private static final String IMPORT_MENU = "import_menu";

    private static final String RECIPE_SELECTION_ACTION = "recipe_selection_action";

    /**
     * Start-screen button events go out under these upper-case names, which are different strings
     * from the lower-case recipe_selection_action used by recipeSelectionAction.
     */
    private static final String WHICH_START_BUTTON = "WHICH_START_BUTTON";
    private static final String WHICH_START_BUTTON_ACTION = "RECIPE_SELECTION_ACTION";

    private static final String START_IMPORT_SITE = "start_import_site";
    private static final String IMPORT_SITE = "import_site";

    private static final String START_EDIT = "start_edit";
    private static final String WHICH_RECIPE = "which_recipe";
    private static final String WHICH_RECIPE_GLOBAL = "which_recipe_global";

    private static final String START_EXECUTE = "start_execute";
    private static final String EXECUTE_MENU = "execute_menu";

    /**
     * This holds the same text as RECIPE_SELECTION_ACTION, so recipeSelectionAction uses one
     * string as both the event name and the attribute key.
     */
    private static final String RECIPE_SELECTION = "recipe_selection_action";

    public LocalyticsHelper(Activity activity) {
        activity.getResources().getString(R.string.localyticskey);
    }

    private void openUpload()
    {

    }


    public void onPause() {

    }

    public void onDestroy() {

    }

    public void importActivity() {

    }

    public void exportActivity() {

    }

    /**
     * The URL goes out exactly as given; a null baseUrl is still put into the HashMap, which
     * accepts null values.
     */
    public void activityWebImport(String baseUrl) {

        Map<String, String> values = new HashMap<String, String>();
        values.put(WEB_URL, baseUrl);
        tagEvent(START_WEB_IMPORT, values);
    }

    /**
     * Wraps a single attribute pair in a new map and tags it, just like the map overload below.
     */
    private void tagEvent(String event, String arg, String val) {
        Map<String, String> vals = new HashMap<String, String>();
        vals.put(arg, val);
         Localytics.tagEvent(event, vals);

    }

    private void tagEvent(String event, Map<String, String> vals) {
        Localytics.tagEvent(event, vals);
    }


    /**
     * The value is the constant's name, e.g. IMAGE is sent as import_menu=IMAGE; a null option
     * throws NullPointerException before any event is tagged.
     */
    public void activityImport(HowImportChoiceEnum whichMenuOption) {

        Map<String, String> values = new HashMap<String, String>();
        values.put(IMPORT_MENU, whichMenuOption.toString());
        tagEvent(START_IMPORT, values);
    }

    public void activityStartScreenButton(String whichButton) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(WHICH_START_BUTTON_ACTION, whichButton);
        tagEvent(WHICH_START_BUTTON, values);
    }

    public void activityImportWhichSite(String whichSiteName) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(IMPORT_SITE, whichSiteName);
        tagEvent(START_IMPORT_SITE, values);

    }


    /**
     * The numeric id is always sent as decimal text, and a missing global id is reported as
     * unknown_global_id so both attributes are present, e.g. recipe 42 with no global id gives
     * which_recipe=42, which_recipe_global=unknown_global_id.
     */
    public void editActivityStarted(long recipeid, String globalId) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(WHICH_RECIPE, String.valueOf(recipeid));
        if (globalId != null) {
            values.put(WHICH_RECIPE_GLOBAL, String.valueOf(globalId));
        } else {
            values.put(WHICH_RECIPE_GLOBAL, "unknown_global_id");
        }
        tagEvent(START_EDIT, values);

    }

    public void recipeSelectionAction(RecipeSelectionActionEnum whichMenuOption) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(RECIPE_SELECTION_ACTION, whichMenuOption.toString());
        tagEvent(RECIPE_SELECTION, values);
    }

    /**
     * Uses the same name-based encoding as activityImport, e.g. SPEECH is sent as
     * execute_menu=SPEECH.
     */
    public void cookActivityStarted(ExecuteMenuEnum whichMenuOption) {
        Map<String, String> values = new HashMap<String, String>();
        values.put(EXECUTE_MENU, whichMenuOption.toString());
        tagEvent(START_EXECUTE, values);

    }
}
