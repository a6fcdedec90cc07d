/*
 * Serves fixed HTML and recipe XML from an in-memory map through the JDK HttpServer on a loopback
 * port, and points the recipe library base URL at it with a system property. The tests then drive
 * the recipe list's web import routes. Each successful route ends with the app starting the recipe
 * editor with a database id; editorOpened drains started intents until it finds that one, then
 * loads the recipe by its id. Network state, the in-app WebView and shared-text intents are
 * simulated through Robolectric shadows, and the main looper is idled after clicks so that posted
 * work runs.
 */
package com.jalvenex.drs.recipeio.web;

import static com.jalvenex.drs.recipeio.CardImportExportTest.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeio.web.activity.ImportFromWebActivity;
import com.jalvenex.drs.recipeio.web.activity.RecipeWebLinkReciever;
import com.jalvenex.drs.recipeview.activities.ActivityCommunicationHelper;
import com.jalvenex.drs.recipeview.activities.EditRecipeActivity;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Importing from recipe sites, from a link shared to the app and from the recipe library, with the
 * pages and library files served by a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebImportScreenTest {
    /**
     * Request path to response body; any path not in the map is answered with 404.
     */
    private static final Map<String, String> FILES = new HashMap<>();
    private static HttpServer server;
    private static String site;

    @BeforeClass
    public static void serve() throws Exception {
        FILES.put("/curtido.html", "<html><head><title>Curtido</title></head><body><div id=\"hrecipe\"><h2 class=\"fn\">Web Curtido</h2>"
                + "<ul><li class=\"ingredient\">1 red cabbage</li></ul><ol class=\"instructions\"><li>Shred the cabbage.</li></ol></div></body></html>");
        FILES.put("/library/recipeindex.xml", "<?xml version=\"1.0\"?><RecipeList><Recipe name=\"Banana Bread\" url=\"banana-bread\"/>"
                + "<Recipe name=\"Corn Bread\" url=\"corn-bread\"/><Recipe name=\"Lemon Tart\" url=\"lemon-tart\"/></RecipeList>");
        // File names come from the titles, so Corn Bread becomes /library/corn-bread.xml, matching
        // the index's url attribute. Banana Bread is listed in the index but has no file.
        for (String name : asList("Corn Bread", "Lemon Tart")) {
            FILES.put("/library/" + name.toLowerCase().replace(' ', '-') + ".xml", "<?xml version=\"1.0\"?><Recipe><RecipeMetadataSet>"
                    + "<RecipeMetadata name=\"NAME\" value=\"" + name + "\"/></RecipeMetadataSet><Ingredients/>"
                    + "<Steps><Step order=\"1\" text=\"Bake the " + name + ".\"/></Steps></Recipe>");
        }
        // Port 0 takes a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = FILES.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends a 404 with no body; a 200 declares the exact byte length of the
            // UTF-8 body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The trailing slash lets library names be appended directly.
        System.setProperty("baseRecipeXmlsSite", site + "library/");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("baseRecipeXmlsSite");
    }

    @Test
    public void siteListOpensTheBrowserWhoseButtonImportsThePageOrOffersAReport() {
        RecipeSelection list = startList(null);
        ConnectivityManager network = list.getSystemService(ConnectivityManager.class);
        // The active network is saved so it can be restored after simulating having none.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(list).clickMenuItem(R.id.m_import_sites);
        // With no active network, the sites menu shows only this message.
        assertEquals("A network connection is required", shadowOf(latest()).getMessage().toString());

        shadowOf(network).setActiveNetworkInfo(connected);
        shadowOf(list).clickMenuItem(R.id.m_import_sites);
        // Choosing the first site starts the in-app browser with that site's address as an extra.
        shadowOf(latest()).clickOnItem(0);
        idle();
        Intent browse = shadowOf(list).getNextStartedActivity();
        assertEquals("http://www.allrecipes.com", browse.getStringExtra(ImportFromWebActivity.INTENT_START_AT_SITE));

        ImportFromWebActivity web = Robolectric.buildActivity(ImportFromWebActivity.class, browse).setup().get();
        WebView page = web.findViewById(R.id.webview);
        ImageButton importPage = web.findViewById(R.id.btn_importWebsite);
        // Import stays disabled until a page has been followed.
        assertFalse(importPage.isEnabled());
        // follow goes through the app's own WebViewClient, as a link click would, and the URL
        // check shows that the client loaded the page.
        follow(page, site + "curtido.html");
        importPage.performClick();
        Recipe saved = editorOpened(web);
        assertEquals("Web Curtido", saved.getName());
        assertEquals("Shred the cabbage.", saved.getSteps().get(0).getText());

        // gone.html is not in the map, so the server answers 404 and the import fails.
        follow(page, site + "gone.html");
        importPage.performClick();
        waitFor(() -> "Failed to Import".equals(String.valueOf(shadowOf(latest()).getTitle())));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The failure dialog's button starts a chooser, and the report intent is wrapped inside it
        // as EXTRA_INTENT.
        Intent report = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = report.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(web.getString(R.string.SafeEmailWebErrorDisclaimer)) && text.contains(site + "gone.html"));
    }

    @Test
    public void browserRouteOpensABrowserAndASharedLinkIsImported() {
        RecipeSelection list = startList(null);
        shadowOf(list).clickMenuItem(R.id.m_import_allweb);
        // The all-web route asks first, and its positive button is labelled with the open-browser
        // string.
        assertEquals(list.getString(R.string.d_io_open_browser), latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.google.com", browser.getDataString());

        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, site + "curtido.html");
        // The manifest routes plain-text SEND intents to the link receiver.
        assertEquals(RecipeWebLinkReciever.class.getName(), list.getPackageManager().resolveActivity(shared, 0).activityInfo.name);
        RecipeWebLinkReciever receiver = Robolectric.buildActivity(RecipeWebLinkReciever.class, shared).setup().get();
        assertEquals("Web Curtido", editorOpened(receiver).getName());
        // The receiver finishes itself once it has handed the recipe to the editor.
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void libraryRecipeIsFetchedByNameOrPickedFromTheIndexByTitleWords() {
        // A VIEW intent whose text is a library key makes the list fetch that key's XML directly,
        // without the index dialog.
        RecipeSelection byName = startList(new Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, "lemon-tart"));
        Recipe tart = editorOpened(byName);
        assertEquals("Lemon Tart", tart.getName());
        assertEquals("Bake the Lemon Tart.", tart.getSteps().get(0).getText());

        RecipeSelection list = startList(null);
        ((EditText) list.findViewById(R.id.tv_search)).setText("bread");
        shadowOf(list).clickMenuItem(R.id.m_import_library);
        // The index is downloaded off the main thread, so the wait ends once the latest dialog has
        // a list.
        waitFor(() -> latest().getListView() != null);
        ListView index = latest().getListView();
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < index.getAdapter().getCount(); i++) {
            titles.add(index.getAdapter().getItem(i));
        }
        assertEquals(asList("Banana Bread", "Corn Bread"), titles);
        shadowOf(latest()).clickOnItem(1);
        assertEquals("Bake the Corn Bread.", editorOpened(list).getSteps().get(0).getText());
    }

    private RecipeSelection startList(Intent intent) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecipeSelection list = Robolectric.buildActivity(RecipeSelection.class, intent).setup().get();
        // Only a plain start waits for the list to fill; a start with an intent is awaited through
        // the editor intent instead.
        if (intent == null) {
            ListView recipes = list.findViewById(R.id.lv_recipeList);
            waitFor(() -> recipes.getAdapter() != null && recipes.getAdapter().getCount() > 0);
        }
        return list;
    }

    /** A link followed in the in-app browser. */
    private static void follow(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        assertEquals(url, page.getUrl());
    }

    /** Waits for the editor to be started and gives the recipe it was started for. */
    private static Recipe editorOpened(Activity from) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] edit = new Intent[1];
        waitFor(() -> {
            // Each call removes one intent from the queue, so intents for other screens are passed
            // over and discarded.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(EditRecipeActivity.class.getName())) {
                edit[0] = next;
            }
            return edit[0] != null;
        });
        // The id defaults to -1 when the extra is missing.
        return DbRecipeRepository.getInstance().getFromDbAndCache(edit[0].getLongExtra(ActivityCommunicationHelper.RECIPE_ID, -1));
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
