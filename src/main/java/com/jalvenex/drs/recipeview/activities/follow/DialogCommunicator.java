/*
 * Speaks a recipe dialog's replies through an Android TextToSpeech engine and records both sides
 * of the exchange in a transcript. startRecipe builds the HenriDialog that supplies the reply
 * text, so it must run before any manual action or say call. Every spoken line goes through sayIt,
 * which logs it and notifies listeners. It then attaches a completion listener and speaks,
 * rebuilding the engine once if speaking fails. Completion callbacks reach the caller's listener
 * and the progress listener, and done stops and releases whichever engine is current.
 */
package com.jalvenex.drs.recipeview.activities.follow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.TextView;

import com.lanlaria.speech.speaker.TextDoneSpeakingListener;
import com.lanlaria.speechcommon.dialog.SayNothing;
import com.lanlaria.speechcommon.dialog.WhatWasSaidLiterally;
import com.lanlaria.speechcommon.dialog.helpers.AcknowledgeTracker;
import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.drs.AboutToSayListener;
import com.jalvenex.drs.LanguageChecker;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.ProductionConstant;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.dialog.lang.LanguageVocabulary;
import com.jalvenex.remy.commonobjects.dialog.systemutterance.DontUnderstand;
import com.jalvenex.remy.commonobjects.domainmodel.RecipeDomainModel;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.dialogmanager.HenriDialog;
import com.jalvenex.remy.dialogmanager.dialoghelpers.TranscriptTracker;

import java.util.List;
import java.util.Locale;

import root.gast.speech.text.WordList;
import root.gast.speech.tts.TextToSpeechUtils;
import root.gast.speech.voiceaction.VoiceActionCommand;

@SuppressLint("NewApi")
public class DialogCommunicator implements VoiceActionCommand {

  private final static String D_LOG = "remyCom";

  /**
   * Speaker labels written into the transcript for system and user turns.
   */
  private static final String SYSTEM = "henri";
  private static final String USER = "user";

  /**
   * How-said codes stored with transcript entries: manual, clapped and spoken user input, and "mr"
   * for the system's replies to manual actions.
   */
  public static final String MANUAL_INPUT = "m";
  public static final String CLAPPED_INPUT = "c";
  public static final String SPOKEN_INPUT = "s";
  public static final String MANUAL_RESPONSE = "mr";

  /**
   * Null until startRecipe runs; every method that asks for reply text dereferences it.
   */
  private HenriDialog dialog;
  private AcknowledgeTracker ackTrack;
  private TranscriptTracker transcript;
  private boolean isFinishing;
  private int stepWas = -1;
  private RecipeDomainModel model;
  private TextView listeningStatus;
  private String listeningOne;
  private String listeningTwo;
  /**
   * sayIt may shut this engine down and replace it, so the object passed to the constructor can
   * stop being the one in use.
   */
  private TextToSpeech tts;
  private AboutToSayListener sayListener;
  private Activity currentActivity;
  private Locale ttsLocale;
  public static final String SAY_BEEP = "[beep]";
  private ExecuteWorkflowProgressListener progressListener;

  /**
   * The locale is derived from the language key and is applied only when sayIt rebuilds the
   * engine; the engine passed in keeps its own language setting.
   */
  public DialogCommunicator(Activity currentActivity, String lang, TextToSpeech tts,
      Locale useThisLocaleForEnglish) {
    this.ackTrack = new AcknowledgeTracker(LanguageVocabulary.getAcknowledge(lang));
    this.transcript = new TranscriptTracker(100);
    this.tts = tts;
    this.currentActivity = currentActivity;
    this.ttsLocale = LanguageChecker.getLanguageLocale(currentActivity, LanguageKey.match(lang));
    this.isFinishing = false;
  }

  public void toggleListening() {
  }

  @Override
  public boolean interpret(WordList heard, float[] confidenceScores) {
    return false;
  }

  /**
   * Speaks the literal word "ok" and logs it with the "cl" code.
   */
  public void sayOk(TextDoneSpeakingListener listener) {
    sayIt("ok", "cl", listener);
  }

  /**
   * Passing the SAY_BEEP token makes sayIt map it to a raw sound resource, so the engine plays a
   * chirp instead of reading the text.
   */
  public void sayBeep(TextDoneSpeakingListener listener) {
    sayIt(SAY_BEEP, "cl", listener);
  }

  public void acknowledge() {
  }

  public void sayManualAction(ManualActions action) {
    this.sayManualAction(action, false);
  }

  /**
   * Overloads default to a non-clap origin and no completion listener.
   */
  public void sayManualAction(ManualActions action, boolean originatedFromClap) {
    this.sayManualAction(action, originatedFromClap, null);
  }

  /**
   * Logs the request under a fixed word ("next", "current" or "previous") with origin "c" or "m",
   * then speaks the dialog's reply. Any other ManualActions value is neither logged nor spoken,
   * and action must be non-null because equals is called on it.
   */
  public void sayManualAction(ManualActions action, boolean originatedFromClap,
      TextDoneSpeakingListener listener) {

    Log.d(D_LOG, "saying manual action: " + action + " with listener: "
        + (listener == null ? null : listener.getClass().getName()));
    String orignation = manualOriginationString(originatedFromClap);

    if (action.equals(ManualActions.NEXT)) {
      transcript.add(USER, "next", orignation);
      sayNext(listener);
    } else if (action.equals(ManualActions.REPEAT)) {
      transcript.add(USER, "current", orignation);
      sayCurrent(listener);
    } else if (action.equals(ManualActions.PREVIOUS)) {
      transcript.add(USER, "previous", orignation);
      sayPrevious(listener);
    }
  }

  /**
   * Reply text comes from the dialog and is logged as "mr", whether the action came from a button
   * or a clap.
   */
  private void sayNext(TextDoneSpeakingListener listener) {
    String whatToSay = dialog.sayNext();
    sayIt(whatToSay, MANUAL_RESPONSE, listener);
  }

  private void sayPrevious(TextDoneSpeakingListener listener) {
    String whatToSay = dialog.sayPrevious();
    sayIt(whatToSay, MANUAL_RESPONSE, listener);
  }

  private void sayCurrent(TextDoneSpeakingListener listener) {
    String whatToSay = dialog.sayRepeat();
    sayIt(whatToSay, MANUAL_RESPONSE, listener);
  }

  /**
   * For example, true yields "c" and false yields "m".
   */
  private String manualOriginationString(boolean originatedFromClap) {

    return originatedFromClap ? CLAPPED_INPUT : MANUAL_INPUT;
  }

  /**
   * Stops and releases the engine held in the field at this moment, which may be one that sayIt
   * rebuilt.
   */
  public void done() {
    tts.stop();
    tts.shutdown();
  }


  public String getTranscript() {

    // The transcript is serialised with the current app version from ProductionConstant.
    return transcript.toString(ProductionConstant.getCurrentVersion());
  }

  public boolean hasTranscript() {
    return transcript.hasUtterances();
  }

  /**
   * The order of steps matters here. The beep sound is registered before speak, so the engine can
   * map the token. The line is logged before speaking, so it is recorded even if speaking fails.
   * The listener is attached before speak, so callbacks for this utterance reach it. QUEUE_FLUSH
   * drops anything still queued, so a new line cuts off the previous one. whatToSay must be
   * non-null because equals is called on it.
   */
  public void sayIt(final String whatToSay, String howSaid, final TextDoneSpeakingListener listener) {
    if (whatToSay.equals(SAY_BEEP)) {
      tts.addSpeech(SAY_BEEP, "com.jalvenex.drs", R.raw.didnotunderstand_chirp_low_three);
    }
    transcript.add(SYSTEM, whatToSay, howSaid);
    if (sayListener != null) {
      sayListener.aboutToSay(whatToSay);
    }
    if (progressListener != null) {
      progressListener.startedSpeaking();
    }

    setTtsListener(listener);
    if (tts.speak(whatToSay, TextToSpeech.QUEUE_FLUSH, TextToSpeechUtils.EMPTY_PARAMS) == TextToSpeech.ERROR) {
      Log.e(D_LOG, "ERROR speaking");
      // The field is replaced, so later calls, stopSpeaking and done all use the new engine, which
      // speaks the recipe's language. The init status is not checked; the retry happens once.
      final String whatToSayF = whatToSay;
      // recreate the engine and retry once it is initialised
      tts.shutdown();
      // Inside onInit the field already refers to the new engine, so the language, listener and
      // retry all apply to it.
      tts = new TextToSpeech(currentActivity, new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
          tts.setLanguage(ttsLocale);
          setTtsListener(listener);
          if (tts.speak(whatToSayF, TextToSpeech.QUEUE_FLUSH, TextToSpeechUtils.EMPTY_PARAMS) == TextToSpeech.ERROR) {
            Log.e(D_LOG, "still failed");
          } else {
            Log.e(D_LOG, "it worked this time!");
          }
        }
      });
    }
  }

  public void setProgressListener(ExecuteWorkflowProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * An error is only logged. stoppedSpeaking fires either way, and nothing happens when no
   * progress listener is set.
   */
  private void doDoneSpeakingCallbacks(boolean error) {
    if (progressListener != null) {
      if (error) {
        Log.d(D_LOG, "ERROR SPEAKING!");
      }
      progressListener.stoppedSpeaking();
    }
  }

  /**
   * Chooses the callback API by platform level. On API 15 and above, onError notifies only the
   * progress listener, and onDone notifies the progress listener and then the caller; both run on
   * the engine's callback thread, not the UI thread. On older platforms completion is posted to
   * the UI thread, and the progress listener hears about it only when a caller listener was given.
   */
  private void setTtsListener(final TextDoneSpeakingListener listener) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId) {
          doDoneSpeakingCallbacks(true);
        }

        @Override
        public void onDone(String utteranceId) {
          doDoneSpeakingCallbacks(false);
          Log.d(D_LOG, "onDone");
          if (listener != null) {
            listener.onDoneSpeaking();
          }
        }
      });
    } else {
      tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
        @Override
        public void onUtteranceCompleted(String utteranceId) {
          Log.d(D_LOG, "on utterance completed");
          if (listener == null) {
            Log.d(D_LOG, "no listener");
          } else {
            Log.d(D_LOG, "Listener is: " + listener.getClass().getName());
            if (currentActivity == null) {
              Log.d(D_LOG, "current activity NULL");
            }
            currentActivity.runOnUiThread(new Runnable() {
              public void run() {
                listener.onDoneSpeaking();
                if (progressListener != null) {
                  progressListener.stoppedSpeaking();
                }
              }
            });
            Log.d(D_LOG, "done calling onDoneSpeaking");
          }
        }
      });
    }
  }

  /**
   * An empty hypothesis list returns DONT_UNDERSTAND without logging or speaking anything.
   * Otherwise only the first hypothesis is logged, but all of them are passed to the dialog to
   * choose the reply. The reply is spoken with "u" if uncertain, else "c".
   */
  public SystemUtterance say(List<String> whatWasHeard, final TextDoneSpeakingListener listener) {
    final SystemUtterance sysUtterance;
    if (whatWasHeard.size() == 0) {
      sysUtterance = DontUnderstand.DONT_UNDERSTAND;
    } else {
      transcript.add(USER, whatWasHeard.get(0), SPOKEN_INPUT);
      sysUtterance = dialog.getUtteranceToSayNext(new WhatWasSaidLiterally(whatWasHeard));
      String whatToSay = sysUtterance.getWhatToSay();
      Log.d(D_LOG, "heard a " + sysUtterance);
      if (sysUtterance.isUncertain()) {
        Log.d(D_LOG, "system was uncertain");
      }
      sayIt(whatToSay, uncertainString(sysUtterance.isUncertain()), listener);
    }
    return sysUtterance;
  }

  public RecipeDomainModel getModel() {
    return model;
  }

  /**
   * Replaces both the dialog and its domain model, so calling it again restarts from a fresh
   * dialog for the new recipe.
   */
  public void startRecipe(Recipe runThis) {
    Log.d("recipe", "running this recipe: " + runThis.getName());
    this.dialog = new HenriDialog(runThis);
    this.model = dialog.getDomainModel();
  }

  private String uncertainString(boolean uncertain) {
    return uncertain ? "u" : "c";
  }

  /**
   * SayNothing and DontUnderstand count as not understood; every other utterance counts as
   * understood.
   */
  public boolean isUnderstood(SystemUtterance utterance) {
    if (utterance instanceof SayNothing | utterance instanceof DontUnderstand) {

      return false;
    }
    return true;
  }

  public boolean isUncertain(SystemUtterance utterance) {
    return utterance.isUncertain();
  }

  public HenriDialog getDialog() {
    return this.dialog;
  }

  /**
   * The flag is only stored here and read back through isFinishing.
   */
  public void setIsFinishing(boolean b) {
    this.isFinishing = b;
  }

  public boolean isFinishing() {
    return this.isFinishing;
  }

  /**
   * Unlike done, this only stops the current utterance and leaves the engine usable for later
   * speech.
   */
  public void stopSpeaking() {
    tts.stop();
  }


}
