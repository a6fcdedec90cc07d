/*
 * Starts a pouchdb-server process once for the class on a free loopback port, creates an empty
 * database in it and points the app at it through the couchdb.pictures.url system property. The
 * main test opens the picture screen from the recipe list, answers three camera requests by
 * writing bytes to the file each intent names, checks the email field, reports payment and
 * submits. It then reads the stored document and its attachments back over HTTP, and deletes the
 * database so that a second submission must fail. Class setup and teardown own the server process,
 * its temporary working directory and the property.
 */
package com.jalvenex.drs.recipeio.picture;

import static com.jalvenex.drs.recipeio.CardImportExportTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.preferences.Preferences;
import com.jalvenex.drsapplib.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo import screen: its form, the payment gate, and the upload of a paid request to a
 * CouchDB-compatible server (npm's pouchdb-server, installed under src/test/couch) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureImportScreenTest {
    /**
     * Shared by every test in the class: the server process, its working directory, and the
     * database URL, which ends in a slash so that document paths can be appended.
     */
    private static Process couch;
    private static File couchDir;
    private static String database;

    @BeforeClass
    public static void startCouch() throws Exception {
        File server = new File("src/test/couch/node_modules/.bin/pouchdb-server");
        assertTrue("install it with: npm ci --prefix src/test/couch", server.canExecute());
        int port;
        // Binding port 0 on loopback asks the system for a free port; the socket is closed again
        // so the server can bind that port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        couchDir = Files.createTempDirectory("couch").toFile();
        // Server output and errors go to out.txt in the temporary directory.
        couch = new ProcessBuilder(server.getAbsolutePath(), "-m", "-n", "-o", "127.0.0.1", "-p", String.valueOf(port))
                .directory(couchDir).redirectErrorStream(true).redirectOutput(new File(couchDir, "out.txt")).start();
        database = "http://127.0.0.1:" + port + "/pictest/";
        // Until the server listens, the PUT throws IOException, and it is retried every 200 ms for
        // up to 60 s or until the process exits. A reply other than 201 is an assertion error, not
        // an IOException, so it fails at once instead of retrying.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                HttpURLConnection create = (HttpURLConnection) new URL(database).openConnection();
                create.setRequestMethod("PUT");
                assertEquals(201, create.getResponseCode());
                break;
            } catch (IOException notYet) {
                assertTrue("pouchdb-server did not start", couch.isAlive() && System.currentTimeMillis() < end);
                Thread.sleep(200);
            }
        }
        // Set only once the database exists, so the app never sees a URL that isn't ready.
        System.setProperty("couchdb.pictures.url", database);
    }

    @AfterClass
    public static void stopCouch() throws Exception {
        // Teardown clears the property, then stops the process with a 10-second grace before a
        // forced kill. Deleting in reverse path order removes children before their parents, so
        // each directory is empty when it is deleted.
        System.clearProperty("couchdb.pictures.url");
        if (couch != null) {
            couch.destroy();
            if (!couch.waitFor(10, TimeUnit.SECONDS)) {
                couch.destroyForcibly().waitFor();
            }
        }
        if (couchDir != null) {
            try (Stream<Path> files = Files.walk(couchDir.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    @Test
    public void threeShotsAndAnEmailFillTheFormAndAPaidRequestIsStoredWithItsPictures() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecipeSelection list = Robolectric.buildActivity(RecipeSelection.class).setup().get();
        ListView recipes = list.findViewById(R.id.lv_recipeList);
        waitFor(() -> recipes.getAdapter() != null && recipes.getAdapter().getCount() > 0);
        shadowOf(list).clickMenuItem(R.id.m_import_image);
        // The screen is built from the intent the menu item started, so it receives whatever the
        // list put into that intent.
        ImportPictureActivity screen = Robolectric.buildActivity(ImportPictureActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Button submit = screen.findViewById(R.id.btn_submit_pictures);
        // Below R the framework has the media provider scan the camera's file Uri; Robolectric has none.
        screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;

        // The bytes written for each shot are kept so they can be compared with the uploaded
        // attachments.
        byte[][] shots = takeThreeShots(screen);

        TextView email = screen.findViewById(R.id.et_pic_email);
        email.setText("cook");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An invalid address is rejected with a toast and the field is cleared.
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals("", email.getText().toString());
        email.setText("cook@mail.example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A valid email alone does not enable the submit button.
        assertFalse("unpaid", submit.isEnabled());

        // Nothing in the app pays: the test alone reports a successful payment.
        new PicturePaymentHandler(screen).paymentSucceeded("paid by the test");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The upload runs off the main thread, so the test waits for the success dialog's title.
        waitFor(() -> "Successfully submitted".equals(String.valueOf(shadowOf(latest()).getTitle())));

        // _all_docs with include_docs returns each document's body; exactly one row means one
        // submission stored one request.
        JSONArray rows = new JSONObject(new String(get(database + "_all_docs?include_docs=true"), StandardCharsets.UTF_8)).getJSONArray("rows");
        assertEquals(1, rows.length());
        JSONObject request = rows.getJSONObject(0).getJSONObject("doc");
        assertEquals("cook@mail.example", request.getString("email_"));
        assertEquals(Preferences.getUserId(screen), request.getString("user_"));
        for (int i = 0; i < 3; i++) {
            // Attachments pic1 to pic3 must hold exactly the bytes written for slots 1 to 3, in
            // that order.
            assertArrayEquals(shots[i], get(database + request.getString("_id") + "/pic" + (i + 1)));
        }

        // a request that the server does not keep is reported as failed
        HttpURLConnection drop = (HttpURLConnection) new URL(database).openConnection();
        drop.setRequestMethod("DELETE");
        assertEquals(200, drop.getResponseCode());
        latest().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The new shots' bytes are not kept, since this round only checks the failure report.
        takeThreeShots(screen);
        email.setText("cook@mail.example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        new PicturePaymentHandler(screen).paymentSucceeded("paid by the test");
        submit.performClick();
        waitFor(() -> String.valueOf(shadowOf(latest()).getTitle()).startsWith("Failed to submit."));
    }

    private static byte[][] takeThreeShots(ImportPictureActivity screen) throws IOException {
        byte[][] shots = new byte[3][];
        int[] slots = { R.id.btn_pic1, R.id.btn_pic2, R.id.btn_pic3 };
        for (int i = 0; i < 3; i++) {
            ImageButton slot = screen.findViewById(slots[i]);
            long before = System.currentTimeMillis(); // the camera's file is named by the millisecond: no two taps in one
            while (System.currentTimeMillis() == before) Thread.yield();
            slot.performClick();
            // Each tap starts the camera for a result with request code 101 and the output file's
            // Uri as an extra.
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            assertEquals(101, camera.requestCode);
            // The test plays the camera: it creates the parent directory, writes the shot to the
            // Uri's path and answers RESULT_OK with null data. The slot then shows the check
            // drawable.
            File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            photo.getParentFile().mkdirs();
            shots[i] = ("photo " + i).getBytes(StandardCharsets.UTF_8);
            Files.write(photo.toPath(), shots[i]);
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
            assertEquals(R.drawable.btn_check_on, shadowOf(slot.getDrawable()).getCreatedFromResId());
        }
        return shots;
    }

    @Test
    public void aCameraAnsweringWithAnEmptyIntentMarksTheShot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImportPictureActivity screen = Robolectric.buildActivity(ImportPictureActivity.class).setup().get();
        screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        ImageButton slot = screen.findViewById(R.id.btn_pic1);
        slot.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // A non-null but empty result intent is also accepted as a taken shot.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(R.drawable.btn_check_on, shadowOf(slot.getDrawable()).getCreatedFromResId());
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
