/*
 * Runs the same text-to-speech voice-data check as a startActivityForResult target, but also
 * stores the last reported success in a static flag that later instances in the process share.
 * onCreate reads the flag to decide whether to run the platform check or to finish at once with
 * success. The check's answer arrives in onActivityResult and becomes a success result, an install
 * request, or a failure. Each boolean result also rewrites the flag, so the order of reads and
 * writes in onCreate decides which path is taken.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.TextView;

import com.jalvenex.drsapplib.R;
import com.jalvenex.drs.speaker.TextSpeakerAndroid;

/**
 * Simple Activity that makes sure they are initialized and that tts is working.
 */
public class SpeechInitializationThenLaunchActivity extends Activity {
    private static final String D_LOG = SpeechInitializationThenLaunchActivity.class.getName();
    private TextView status;
    /**
     * Read in onCreate and written by setResult(boolean). Trace: onCreate sets it false, and a
     * PASS sets it true, so the next instance checks again. A missing-data or failed outcome
     * leaves it false, so the next instance skips the check and reports success, which sets it
     * true again.
     */
    private static boolean checkForLanguageDataSuccessful = true;
    public static final String SUCCESSFUL_INITIALIZATION = "SINIT";
    public static final String REQUIRED_INIT = "RINIT";
    public static final int REQUIRED_INITIALIZE = 7770;
    public static final int INITIALIZE = 9990;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speechinit);
        status = (TextView) findViewById(R.id.tv_lang_status);

        Log.d(D_LOG, "checking for language data");
        setStatus("The language data needed for speech was not installed. Please allow this device to download the data. After it is done, start again");
        // The flag is copied here, before setResult(false) below overwrites it; testing the flag
        // after that call would always take the skip branch.
        boolean checkNeeded = checkForLanguageDataSuccessful;
        // These are the defaults: the last of the two calls leaves INITIALIZE with SINIT false as
        // the result, in case the activity closes before the check answers.
        setInit(false);
        setResult(false);
        if (checkNeeded) {
            checkTTSInstalled();
        } else {
            Log.d(D_LOG, "no need to check for language data, ending activity");
            this.setStatus("check complete");
            this.setInit(false);
            this.setResult(true);
            this.finish();
        }
    }

    /**
     * check to see if tts is installed
     */
    private void checkTTSInstalled() {
        Log.d(D_LOG, "checking to see if tts is installed");
        try {
            // An ActivityNotFoundException here means nothing handles the voice-data check action,
            // so failure is reported and the activity finishes.
            RecipeActivityLauncher.languageDataCheckActivity(this);
        } catch (ActivityNotFoundException e) {
            completeCheckFailure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(D_LOG, "result of checking for language data: " + resultCode);
        switch (requestCode) {
        // Request codes other than the voice-data check are passed to the base class untouched.
        case TextSpeakerAndroid.SPEECH_DATA_CHECK_CODE:
            switch (resultCode) {
            case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                Log.d(D_LOG, "Pico is installed okay");
                setStatus("check complete: This device is capable of speech");
                completeCheck();
                break;
            case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
            // These answers start the platform's data install, and setInit(true) then replaces the
            // result with code 7770 and RINIT true. The flag is not touched here, so it stays
            // false from onCreate.
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:

                Log.d(D_LOG, "Need language stuff: " + resultCode);
                setStatus("The language data needed for speech was not installed. Please allow this device to download the data. After it is done, you can continue.");
                RecipeActivityLauncher.languageDownloadLanguageData(this);
                this.setInit(true);
                // we'll need to re-init, so bail
                finish();
                break;
            case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
            // CHECK_VOICE_DATA_FAIL and any unlisted answer end with the failure result.
            default:
                // no tts installed. bail on everything
                Log.d(D_LOG, "Got a failure. TTS apparently not available");
                completeCheckFailure();
                break;
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * complete the check
     */
    private void completeCheck() {

        Log.d(D_LOG, "try to create the remy communicator to make sure I can");
        // On success the result becomes 9990 with SINIT true and the flag becomes true; an
        // exception here falls back to the failure path.
        try {
            Log.d(D_LOG, "done creating");
            setResult(true);
            finish();
        } catch (Exception e) {
            Log.d(D_LOG, "failed remy creation");
            completeCheckFailure();
        }

    }

    private void completeCheckFailure() {
        Log.d(D_LOG, "check failed");
        this.setResult(false);
        this.finish();
    }

    /**
     * set the result of the init
     * 
     * @param successful
     *            true if successful
     */
    private void setResult(boolean successful) {
        Intent result = new Intent();
        result.putExtra(SUCCESSFUL_INITIALIZATION, successful);
        setResult(INITIALIZE, result);
        // This static field is written through this, and its value is shared by every instance in
        // the process.
        this.checkForLanguageDataSuccessful = successful;
    }

    /**
     * set result to indicate we needed to initialize
     * @param needed
     */
    private void setInit(boolean needed) {
        Intent result = new Intent();
        result.putExtra(REQUIRED_INIT, needed);
        // This replaces any result set earlier; only the last setResult before finish reaches the
        // caller.
        setResult(REQUIRED_INITIALIZE, result);

    }

    /**
     * set status message
     * 
     * @param setTo
     */
    private void setStatus(String setTo) {
        this.status.setText(setTo);
    }

}
