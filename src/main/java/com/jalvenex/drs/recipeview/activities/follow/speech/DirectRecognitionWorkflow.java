/*
 * Runs a hands-free listening loop in which Android's SpeechRecognizer is driven directly, each
 * recognized alternative goes to the dialog held by the DialogCommunicator, and the reply to the
 * first understood alternative is spoken. When that speech ends, onDoneSpeaking starts listening
 * again unless the communicator is finishing. A full result with nothing understood speaks the
 * idontunderstand string and listens again, while recognizer errors restart listening under a
 * retry counter. The activatorStarted flag keeps start from launching twice until stop clears it,
 * and the recognizer is created on demand and released by stopRecognizing.
 */
package com.jalvenex.drs.recipeview.activities.follow.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.recipeview.activities.follow.DialogCommunicator;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteWorkflow;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteWorkflowProgressListener;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;

import java.util.List;

import root.gast.speech.SpeechRecognitionUtil;
import root.gast.speech.text.WordList;

public class DirectRecognitionWorkflow implements ExecuteWorkflow, RecognitionListener, TextDoneSpeakingListener {
    private static final String TAG = "DirectRecognitionWorkflow";
    private static final String D_LOG = DirectRecognitionWorkflow.class.getName();
    protected String messageSpeech;
    protected String messageInstructionHeader;
    private SpeechRecognizer recognizer;
    /**
     * Set by the first start and cleared only by stop, so extra start calls in between do nothing;
     * restarts through recognizeSpeechDirectly bypass this flag.
     */
    private boolean activatorStarted = false;
    private Activity context;
    private DialogCommunicator communicator;
    /**
     * Counts consecutive audio and other errors in onError, capped at 10 retries; reset to 0 by
     * every results callback and by no-match or timeout errors.
     */
    private int triesIncrement;
    private String language;
	/**
	 * Last sound level from onRmsChanged, -1 until the first report; only used in onError's log.
	 */
	private float lastRmsB=-1;
	private ExecuteWorkflowProgressListener progress;

    public DirectRecognitionWorkflow(Activity context, DialogCommunicator communicator, String language) {
        this.context = context;
        this.communicator = communicator;
        this.language = language;
        this.messageSpeech = StringResourceUtil.getMessage(context, R.string.SpeechHeader, R.array.SpeechInstructions, false);
        this.messageInstructionHeader = context.getResources().getString(R.string.SpeechModeListening);
        triesIncrement = 0;
    }

    @Override
    public void start() {
        if (!activatorStarted) {
            Log.d(D_LOG, "started");
            activatorStarted = true;
            // Recognition is posted to the UI thread because Android requires SpeechRecognizer
            // calls on the main thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRecognizing();
                }
            });
        }
    }

    @Override
    public void stop() {
        Log.d(D_LOG, "stopped");
        activatorStarted = false;
        // Clearing the flag first lets a later onDoneSpeaking call to start begin listening again.
        stopRecognizing();
        communicator.stopSpeaking();
    }

    @Override
    public void stopThenSayThenRestart(ManualActions action)
    {
    	stop();
		Log.d(D_LOG, "now say manual action");
    	// Passing this as the listener makes onDoneSpeaking restart listening once the manual
    	// action has been spoken.
    	communicator.sayManualAction(action, false, this);
    }

    @Override
    public void stopThenStart(ExecuteWorkflow workflow) {
        stop();
        Log.d(D_LOG, "stopped, now start: " + workflow.getName());
        // Control passes to the other workflow; this one stays stopped until started again.
        workflow.start();
    }

    public void startRecognizing() {
        recognizeSpeechDirectly();
    }

    @Override
    public void onDoneSpeaking() {
        Log.d(TAG, "on done speaking");
        // Reached after a reply from interpret or a manual action; stop has already cleared the
        // flag, so start goes ahead.
        if (communicator.isFinishing()) {
            Log.d(D_LOG, "is finishing, don't restart");
        } else {
            Log.d(D_LOG, "restart");
            start();
        }
    }

    private void recognizeSpeechDirectly() {
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // English is the default voice name, and a non-null language is mapped through
        // LanguageKey.match instead.
        String speechKey=LanguageKey.English.getVoiceName();
        if (language != null) {
            speechKey = LanguageKey.match(language).getVoiceName();
        }
        Log.d(D_LOG, "recognizing speech in language: " + speechKey);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechKey);
        // Partial results let an answer be acted on before the speaker finishes;
        // receiveWhatWasHeard treats them differently from full results.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000);
        // The recognizer comes from getSpeechRecognizer, so a fresh one is created here if
        // stopRecognizing released the old one.
        SpeechRecognitionUtil.recognizeSpeechDirectly(
                context,
                recognizerIntent,
                this, getSpeechRecognizer());
    }

    public void stopRecognizing() {
        if (getSpeechRecognizer() != null) {
            getSpeechRecognizer().stopListening();
            getSpeechRecognizer().cancel();
            getSpeechRecognizer().destroy();
            // Dropping the reference after stopListening, cancel and destroy makes the next use
            // create a new recognizer.
            recognizer = null;
        }
    }


    @Override
    public void onResults(Bundle results) {
        Log.d(TAG, "full results");
        receiveResults(results, false);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.d(TAG, "partial results");
        receiveResults(partialResults, true);

    }

    @SuppressWarnings("unchecked")
    private void receiveResults(Bundle results, boolean partial) {
        List<String> heard;
        float scores[];
        if (results != null) {
            // check the results for the string
            // if we find it, great
            // if we don't pass what we heard to the work flow
            if (results.containsKey(SpeechRecognizer.RESULTS_RECOGNITION)) {
                heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Bundle.getFloatArray gives null when the recognizer sent no confidence scores.
                scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
                receiveWhatWasHeard(heard, scores, partial);
            } else {
                Log.d(TAG, "no results");
            }
        } else {
            Log.d(TAG, "no results");
        }
        // Any results callback, even one with no recognition list, resets the error retry count.
        triesIncrement = 0;
    }

    /**
     * Alternatives are tried in the recognizer's order, and the first one understood wins. If none
     * of a full result is understood, "don't understand" is spoken and listening restarts.
     */
    private void receiveWhatWasHeard(List<String> heard, float[] scores, boolean partial) {
        boolean heardTargetWord = false;

        // For example, with ["next step", "text step"], "next step" is tried first, and if it is
        // understood the loop stops and "text step" is never interpreted.
        for (String possible : heard) {
            // just try all of them.
            WordList wordList = new WordList(possible);
            boolean isIn = interpret(wordList, scores);
            if (isIn) {
                Log.d(TAG, "HEARD IT!");
                heardTargetWord = true;
                break;
            }
        }

        // Partial results with nothing understood are ignored so the user is not interrupted
        // mid-sentence; only a full result triggers the "don't understand" reply.
        if (!heardTargetWord && !partial) {
            Log.d(D_LOG, "Did not hear targetWord");
            sayDontUnderstandThenRestart();
        } else {
            Log.d(D_LOG, "Heard targetWord");
        }
    }

    /**
     * Plays the communicator's beep and then listens again directly, without going through start
     * or its flag.
     */
    private void sayBeepThenRestart() {
        communicator.sayBeep(new TextDoneSpeakingListener() {
            @Override
            public void onDoneSpeaking() {
                recognizeSpeechDirectly();
            }
        });
    }

    private void sayDontUnderstandThenRestart() {
        Log.d(D_LOG, "don't understand, say so then restart");
        String I_DONT_UNDERSTAND = context.getString(R.string.idontunderstand);
        // Once the message is spoken, listening resumes on the current recognizer without going
        // through start.
        communicator.sayIt(I_DONT_UNDERSTAND, "m", new TextDoneSpeakingListener() {
            @Override
            public void onDoneSpeaking() {
                Log.d(D_LOG, "don't understand complete, restart");
                recognizeSpeechDirectly();
            }

        });

    }

    @Override
    public void onError(int errorCode) {
        // No match or timeout restarts at once with the count reset. Audio errors wait 100 ms and
        // retry while the count is below 10. Other errors retry only while the count is below 10.
        // For example, after ten retries from back-to-back audio errors the count is 10, so the
        // next error restarts nothing.
        if ((errorCode == SpeechRecognizer.ERROR_NO_MATCH) || (errorCode == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            Log.d(TAG, "didn't recognize anything rms: "+lastRmsB);
            // we got nothing, just try again
            triesIncrement = 0;
            recognizeSpeechDirectly();
        } else if ((triesIncrement < 10) && (errorCode == SpeechRecognizer.ERROR_AUDIO)) {
            try {
                // The sleep blocks the thread delivering this callback for 100 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            // audio error: wait briefly, then retry
            triesIncrement++;
            recognizeSpeechDirectly();
        } else {
            Log.d(TAG, "FAILED "+SpeechRecognitionUtil.diagnoseErrorCode(errorCode));

            if (triesIncrement < 10) {
                recognizeSpeechDirectly();
                Log.e(D_LOG, "RECO: Stop forever");
            }
            triesIncrement++;
        }
    }

    /**
     * Created lazily on first use, and the same instance is returned until stopRecognizing releases it.
     */
    private SpeechRecognizer getSpeechRecognizer() {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        }
        return recognizer;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.d(TAG, "ready for speech "+params);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {


    }

    @Override
    public void onRmsChanged(float rmsdB) {
       lastRmsB=rmsdB;


    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * An empty word list maps straight to DONT_UNDERSTAND without consulting the dialog; otherwise
     * the literal text heard is passed to it, and the communicator decides whether the chosen
     * utterance counts as understood.
     */
    public boolean interpret(WordList heard, float confidenceScores[]) {
        SystemUtterance utterance;
        if (heard.getWords().length == 0) {
            utterance = DontUnderstand.DONT_UNDERSTAND;
        } else {
            utterance = communicator.getDialog().getUtteranceToSayNext(new WhatWasSaidLiterally(heard.getSource()));
        }
        boolean isUnderstood = communicator.isUnderstood(utterance);
        if (isUnderstood) {
            // Recognition stops before the reply is spoken, and passing this means onDoneSpeaking
            // restarts listening afterwards.
            stop();
            Log.d(TAG, "UNDERSTOOD! "+utterance.getWhatToSay());
            communicator.sayIt(utterance.getWhatToSay(), "s", this);
        } else {
            Log.d(D_LOG, "NOT UNDERSTOOD " + heard.getSource());
        }

        return isUnderstood;
    }

    @Override
    public String getName() {
        // Used in stopThenStart's log when control moves between workflows.
        return "Direct";
    }

    @Override
    public String getInstructions() {
        return messageSpeech;
    }

    @Override
    public String getInstructionHeader() {
        return messageInstructionHeader;
    }

}
