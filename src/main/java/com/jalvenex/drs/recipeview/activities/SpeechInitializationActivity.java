/*
 * Checks whether text-to-speech voice data is present and reports the outcome to whichever
 * activity started this one with startActivityForResult. onCreate sets a pessimistic default
 * result and fires the platform's voice-data check. onActivityResult then turns the check's answer
 * into a success result, a request to install data, or a failure, and finishes. The outcome is
 * reported through two result codes, REQUIRED_INITIALIZE with the RINIT extra and INITIALIZE with
 * the SINIT extra. Each setResult call replaces the one before, so the caller sees only the code
 * set last before finish.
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
public class SpeechInitializationActivity extends Activity {
    private static final String D_LOG = SpeechInitializationActivity.class.getName();
    private TextView status;
    /**
     * Static, so its value carries over to the next instance in the same process.
     */
    private static boolean checkForLanguageDataSuccessful = true;
    /**
     * Intent extra keys: SINIT carries the success boolean, and RINIT carries whether voice data
     * had to be installed.
     */
    public static final String SUCCESSFUL_INITIALIZATION = "SINIT";
    public static final String REQUIRED_INIT = "RINIT";
    /**
     * These result codes tell the caller which extra to read: 7770 goes with RINIT and 9990 with
     * SINIT. 9990 is also the request code RecipeActivityLauncher.executeSpeechInitialization uses
     * to start this activity.
     */
    public static final int REQUIRED_INITIALIZE = 7770;
    public static final int INITIALIZE = 9990;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speechinit);
        // status must be bound after setContentView and before any setStatus call, because
        // setStatus dereferences it.
        status = (TextView) findViewById(R.id.tv_lang_status);

        Log.d(D_LOG, "checking for language data");
        setStatus("The language data needed for speech was not installed. Please allow this device to download the data. After it is done, start again");
        // These are the defaults: setInit and then setResult leave INITIALIZE with SINIT false as
        // the current result, so an activity closed before the check answers reports failure.
        setInit(false);
        setResult(false);
        if (checkForLanguageDataSuccessful) {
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
            // Starts ACTION_CHECK_TTS_DATA with SPEECH_DATA_CHECK_CODE. An
            // ActivityNotFoundException means nothing can answer the check, so failure is reported
            // at once.
            RecipeActivityLauncher.languageDataCheckActivity(this);
        } catch (ActivityNotFoundException e) {
            completeCheckFailure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(D_LOG, "result of checking for language data: " + resultCode);
        // Only the voice-data check's request code is handled here; any other request code goes to
        // the base class.
        switch (requestCode) {
        case TextSpeakerAndroid.SPEECH_DATA_CHECK_CODE:
            switch (resultCode) {
            case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                Log.d(D_LOG, "Pico is installed okay");
                setStatus("check complete: This device is capable of speech");
                completeCheck();
                break;
            case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
            // Example: MISSING_DATA opens the platform's install screen, and setInit(true) then
            // makes the final result code 7770 with RINIT true.
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:

                Log.d(D_LOG, "Need language stuff: " + resultCode);
                setStatus("The language data needed for speech was not installed. Please allow this device to download the data. After it is done, you can continue.");
                RecipeActivityLauncher.languageDownloadLanguageData(this);
                this.setInit(true);
                // we'll need to re-init, so bail
                finish();
                break;
            case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
            // CHECK_VOICE_DATA_FAIL and any answer not listed above are treated as having no
            // working engine.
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
        // Reports code 9990 with SINIT true and closes; if these calls throw, the failure result
        // is used instead.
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
        // This calls the platform's setResult(int, Intent), not the boolean overload it is
        // declared in.
        setResult(INITIALIZE, result);
    }

    /**
     * set result to indicate we needed to initialize
     * @param needed
     */
    private void setInit(boolean needed) {
        Intent result = new Intent();
        result.putExtra(REQUIRED_INIT, needed);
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
