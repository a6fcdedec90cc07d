/*
 * Holds the state of one picture-import request: three photo file names, an email address and a
 * paid flag. It decides when all of them are ready, so the activity can enable submit. Each slot
 * starts as the empty name, which counts as unset; setPicName and clearPicName fill and empty a
 * slot by index 0 to 2. submit runs on a background thread. It builds a PictureTranscriptRequest
 * from the email, the names and the stored user id, posts it as JSON, reads it back and then posts
 * the images against the stored revision.
 */
package com.jalvenex.drs.recipeio.picture;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.preferences.Preferences;
import com.jalvenex.drs.recipeio.web.couch.CouchDbAccessorPic;
import com.jalvenex.drs.recipeio.web.couch.ToJsonConverterPicRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportPicControl {
    private static final String D_LOG = ImportPicControl.class.getName();
    /**
     * The list index is the picture slot, and an empty string marks an empty slot; the constructor
     * adds three entries so that set(which) works for indexes 0 to 2.
     */
    private List<String> pics = new ArrayList<String>();
    private boolean paid;
    private static final String DEFAULT_PIC_NAME = "";
    private String email;

    public ImportPicControl() {
        pics.add(DEFAULT_PIC_NAME);
        pics.add(DEFAULT_PIC_NAME);
        pics.add(DEFAULT_PIC_NAME);
        // ALLOW_FREE is false, so paid starts false and becomes true only through setPaid; until
        // then hasAllFields returns false.
        this.paid = ImportPictureActivity.ALLOW_FREE ? true : false;
    }

    public boolean hasAllFields() {

        // All three checks must pass; for example, a valid email and three pictures without
        // payment still return false.
        return isEmailSet() && allPicsSet() && isPaid();
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return this.paid;
    }

    private boolean allPicsSet() {
        // Stops at the first empty name; an empty list, which setPics can supply, counts as all
        // set.
        boolean allset = true;
        for (String pic : pics) {
            if (!picSet(pic)) {
                allset = false;
                break;
            }
        }
        return allset;
    }

    private boolean isEmailSet() {
        // The null check must come first because validateEmail calls length on its argument.
        return email != null && validateEmail(email);
    }

    public void setPicName(String picName, int which) {
        // which must be 0 to 2 for the list built in the constructor; List.set throws
        // IndexOutOfBoundsException for any other index.
        pics.set(which, picName);
    }

    public boolean validateEmail(String emailEntered) {
        return emailEntered.length() > 2 && emailEntered.contains("@")
                && emailEntered.contains(".");
    }

    public void setEmail(String emailEntered) {
        Log.d(D_LOG, "set email to: " + emailEntered);
        this.email = emailEntered;

    }

    public String getPic(int which) {
        return pics.get(which);
    }

    public boolean isSet(int which) {
        return picSet(pics.get(which));
    }

    private boolean picSet(String pic) {
        // Calls length on the name, so slots must not hold null.
        return pic.length() > 0;
    }

    public void setPics(List<String> pics) {
        // Stores the given list itself rather than copying its entries, so later setPicName calls
        // write into the caller's list.
        this.pics = pics;
    }

    /**
     * Counts the non-empty names; for example, ["a.jpg", "", "b.jpg"] gives 2.
     */
    public int countPics() {
        int numPics = 0;
        for (String pic : pics) {
            if (pic.length() > 0) {
                numPics++;
            }
        }
        return numPics;
    }

    private void submitDetails(Activity context) {
    }

    public void submitByEmail(Activity context) {
        Log.d(D_LOG, "submitting");

    }

    /**
     * Called on the background thread by ExecuteSubmitTask. The JSON document is posted first and
     * then read back to get its _rev, which postImages needs. Returns false when the document
     * can't be made or read back; JSON errors are logged and not rethrown.
     */
    public boolean submit(Activity context) {

        Log.d(D_LOG, "done starting submit");
        submitDetails(context);

        // Built from the fields as they are at call time; the user id is read from preferences
        // through the activity context.
        PictureTranscriptRequest request = new PictureTranscriptRequest(email,
                pics, Preferences.getUserId(context));

        try {
            Log.d(D_LOG, "creating a request...");
            JSONObject obj = ToJsonConverterPicRequest.toJson(request);
            CouchDbAccessorPic.postJson(request.getId(), obj);
            Log.d(D_LOG, "posting images...");
            JSONObject stored = CouchDbAccessorPic.get(request.getId());
            if (stored == null) {
                Log.d(D_LOG, "the request was not stored");
                return false;
            }
            // getString throws JSONException when the stored document has no _rev, and the catch
            // below turns that into false.
            CouchDbAccessorPic.postImages(request, stored.getString("_rev"));
            Log.d(D_LOG, "done");
            return true;

        } catch (JSONException e) {
            Log.d(D_LOG, "error converting", e);
            return false;
        }

    }

    public void clearPicName(int lastImageIndex) {
        // Puts the empty name back, so isSet and hasAllFields treat the slot as unset again.
        pics.set(lastImageIndex, DEFAULT_PIC_NAME);

    }

    public void sendJsonTest() {

        // Overwrites the stored email, so later hasAllFields and submit calls see this address.
        this.email = "tester@mail.example";
        PictureTranscriptRequest request = new PictureTranscriptRequest(email,
                pics, "tester");

        try {

            JSONObject obj = ToJsonConverterPicRequest.toJson(request);
            // Posts only the JSON document; no read-back and no image upload follow.
            CouchDbAccessorPic.postJson(request.getId(), obj);
        } catch (JSONException e) {
            Log.d(D_LOG, "error converting", e);
        }

    }
}
