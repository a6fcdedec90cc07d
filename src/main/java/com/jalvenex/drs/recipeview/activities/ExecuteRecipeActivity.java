/*
 * Runs a loaded recipe on screen while one interaction mode drives the steps: speech, clap or
 * buttons. The workflows share one ExecuteControls, built on a RemyCommunicatorReal that holds the
 * recipe model and the step position. Setup runs in a fixed order. First the speech initialization
 * result arrives, then the communicator is created, the views are laid out and the recipe is
 * loaded at the saved step. Finally the user picks a mode, whose workflow is restarted. Speech and
 * manual callbacks from the base class are handed to the current workflow. Its outcome comes back
 * through workflowDone, which restarts it or falls back to buttons. The step index survives
 * rotation through the retained object and survives recreation through the saved bundle.
 */
package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlaria.speech.ClapAmplitudeDifference;
import com.lanlaria.speech.ResultCodeInterpreter;
import com.lanlaria.speech.SpeechGatheringActivity;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.MenuCustomizer;
import com.jalvenex.drs.RemyCommunicatorReal;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.localytics.ExecuteMenuEnum;
import com.jalvenex.drs.localytics.LocalyticsHelper;
import com.jalvenex.drs.preferences.Preferences;
import com.jalvenex.drs.recipeview.WholeRecipeListAdapter;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmOrNeverAgainDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.TextInformationDialog;
import com.jalvenex.drs.recipeview.activities.execute.ClapWorkflow;
import com.jalvenex.drs.recipeview.activities.execute.ExecuteControls;
import com.jalvenex.drs.recipeview.activities.execute.ExecuteRecipeWorkflow;
import com.jalvenex.drs.recipeview.activities.execute.ManualAndSpeechWorkflow;
import com.jalvenex.drs.recipeview.activities.execute.ManualWorkflow;
import com.jalvenex.drs.recipeview.activities.execute.SpeakManualWorkflow;
import com.jalvenex.drs.recipeview.activities.execute.SpeechWorkflow;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drs.recipeview.util.StringResourceUtil;
import com.jalvenex.drs.transcript.TranscriptEmailer;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a recipe step by step under a speech, clap or manual workflow. onCreate only starts speech
 * initialization. The rest of setup happens in continueSetup, which is reached from
 * onActivityResult after a successful result for request SpeechInitializationActivity.INITIALIZE.
 */
public class ExecuteRecipeActivity extends SpeechGatheringActivity implements ExecuteWhenFlowDone {

	/**
	 * Bundle key for the step index: onSaveInstanceState writes it and onCreate reads it back into
	 * startWithStep.
	 */
	private String SAVED_CURRENT_STEP = "savedCurrent";
	private String SAVED_WORKFLOW_SELECTION = "workflowSaved";
	/**
	 * Sentinel for startWithWorkflow when the bundle holds no mode choice.
	 */
	private int NO_WORKFLOW_SELECTED = -1;
	/**
	 * startWithStep is the index that startRecipeFromIntent passes to moveToStep; it is 0 on a
	 * fresh start.
	 */
	private int startWithStep, startWithWorkflow;
	/**
	 * Holds the Integer step index returned by onRetainNonConfigurationInstance before a
	 * configuration change, or null; restoreFromLastConfiguration applies it after the recipe
	 * loads.
	 */
	private Object lastConfiguration;
	/**
	 * True while the mode dialog is open, so onRestart neither opens a second dialog nor starts a
	 * workflow underneath it.
	 */
	private boolean selectingWorkflow = false;
	private RemyCommunicatorReal communicator;
	/**
	 * The mode currently driving execution; null until a choice is made, and replaced by the menu
	 * items and by the fallback in workflowDone.
	 */
	private ExecuteRecipeWorkflow workflow;
	/**
	 * Created at the end of setup, so a non-null value tells onRestart that continueSetup has run.
	 */
	private ExecuteControls controls;
	private LocalyticsHelper local;
	private WholeRecipeListAdapter recipeListAdapter;
	private TextView recipeStatus; // this the hybrid text status and text instruction panel
	private TextView recipeTitle;
	private TextView recipeSubTitle;
	private TextView recipeInstructions; // this the hybrid text status and text instruction panel
	private ListView recipeView;

	private String messageSpeech, messageManual, messageClap;

	private ImageButton buttonRepeat, buttonNext, buttonPrevious;
	/**
	 * Read only by onPrepareOptionsMenu, so a change takes effect the next time the menu is
	 * prepared.
	 */
	private boolean enableMenus = true;
	/**
	 * Created on the first help request and reused afterwards.
	 */
	private HelpDialogHtmlFile helpDialog;
	private static final String D_LOG = "ExecuteRecipeActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startWithStep = 0;
		startWithWorkflow = NO_WORKFLOW_SELECTED;
		// A non-empty bundle means the system recreated this screen; a missing key falls back to
		// step 0 and to no mode.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			Log.d(D_LOG, "startFrom saved");
			startWithStep = savedInstanceState.getInt(SAVED_CURRENT_STEP, 0);
			startWithWorkflow = savedInstanceState.getInt(SAVED_WORKFLOW_SELECTION, NO_WORKFLOW_SELECTED);
		}
		// Non-null only after a configuration change; it is kept until getUIReady applies it,
		// because the communicator does not exist yet.
		lastConfiguration = getLastNonConfigurationInstance();
		local = new LocalyticsHelper(this);
		// The hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Log.e(D_LOG, "NOTNOTNOT!! FIX THISexecute speech init");
		// Setup stops here; onActivityResult receives the outcome and either calls continueSetup
		// or closes the screen.
		RecipeActivityLauncher.executeSpeechInitialization(this);

		Log.d(D_LOG, "done execute speech init");

	}

	/**
	 * Must run only after speech initialization succeeded. The communicator is built first because
	 * getUIReady loads the recipe into it and registers a listener on it. Controls need the
	 * communicator before selectWorkflow builds any workflow.
	 */
	private void continueSetup() {
		Log.d(D_LOG, "creating communicator, but don't check for language");
		Recipe runThis = ActivityCommunicationHelper.getRecipe(getIntent());
		// The recipe's LANG metadata gives the communicator its language.
		communicator = new RemyCommunicatorReal(this, this, false, runThis.getMetadata().get(METADATA_TYPES.LANG));

		getUIReady();
		final Activity activity = this;

		// Cancelling the first mode choice closes the screen, since no workflow would drive
		// execution.
		ExecuteWhenFlowDone cancelAction = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean wasCanceled) {
				activity.finish();
			}
		};

		controls = new ExecuteControls(getExecuteState(), communicator, this);

		selectWorkflow(cancelAction);

	}

	/**
	 * Part of ExecuteWhenFlowDone; the dialogs here use their own anonymous callbacks instead, so
	 * nothing happens.
	 */
	@Override
	public void flowDone(boolean wasCanceled) {

	}

	/**
	 * The modified flag is cleared first, so the redraw in loadRecipe is not repeated later. The
	 * layout must exist before loadRecipe, because forceRedraw fills its views. A retained step is
	 * applied last, so it overrides startWithStep.
	 */
	private void getUIReady() {
		Log.d(D_LOG, "getting ui ready");
		setModifiedStep(false);
		setupUiConnections();
		loadRecipe();
		communicator.registerSayListener(new PostSaidToInfoBox(this));
		restoreFromLastConfiguration();
	}

	/**
	 * Builds the option list from the enabled modes, always ending with manual, then decides at
	 * once or through a dialog. The choice sets workflow and the clap/manual flags in
	 * executeState. doneSelectingWorkflow then starts the workflow or calls whenCancel. Example:
	 * with speech and clap both disabled, items is just the manual name and no dialog appears.
	 */
	private boolean selectWorkflow(final ExecuteWhenFlowDone whenCancel) {

		Log.d(D_LOG, "showing select workflow box");
		String SPEECH_MODE_SELECTION_NAME = getResources().getString(R.string.control_option_speech);
		String CLAP_MODE_SELECTION_NAME = getResources().getString(R.string.control_option_clap);
		String MANUAL_MODE_SELECTION_NAME = getResources().getString(
				R.string.control_option_manual);

		List<String> items = new ArrayList<String>();
		final boolean enableSpeech = ExecPropertyUtil.isEnableSpeech(this);
		final boolean enableClap = ExecPropertyUtil.isEnableClap(this);

		if (enableSpeech) {
			items.add(SPEECH_MODE_SELECTION_NAME);
		}
		if (enableClap) {
			items.add(CLAP_MODE_SELECTION_NAME);
		}
		items.add(MANUAL_MODE_SELECTION_NAME);

		String howInteractMessage = getResources().getString(R.string.how_interact);

		final ListDialog selectExecMode = new ListDialog(howInteractMessage, this, items);
		ExecuteWhenFlowDone pickMode = new ExecuteWhenFlowDone() {

			@Override
			public void flowDone(boolean canceled) {
				selectingWorkflow = false;
				String selected = selectExecMode.getTextResult();

				// Choices are matched by their displayed resource text. Text matching none of the
				// three names clears workflow, so doneSelectingWorkflow takes the cancel path.
				if (selected.equals(SPEECH_MODE_SELECTION_NAME)) {

					ExecuteWhenFlowDone execFlowDone = new ExecuteWhenFlowDone() {
						@Override
						public void flowDone(boolean canceled) {
							doneSelectingWorkflow(whenCancel); // now actually
																// start it
						}
					};

					// This path takes LOW sensitivity without asking; only the speech menu item
					// lets the user pick, through solicitExecModePreferences.
					ClapAmplitudeDifference diff = ClapAmplitudeDifference.LOW; // default
					executeState.setClapMode(false);
					workflow = new SpeechWorkflow(controls, diff);
					Log.d(D_LOG, "done selecting amplitude with diff: " + diff);
					execFlowDone.flowDone(canceled);

				} else if (selected.equals(CLAP_MODE_SELECTION_NAME)) {

					executeState.setClapMode(true);
					workflow = new ClapWorkflow(controls);
					doneSelectingWorkflow(whenCancel);

				} else if (selected.equals(MANUAL_MODE_SELECTION_NAME)) {
					// Manual mode also marks manual state in executeState and uses
					// ManualAndSpeechWorkflow through setToManualWorkflow.
					executeState.setClapMode(false);
					executeState.setManualState(true);
					setToManualWorkflow();
					doneSelectingWorkflow(whenCancel);
				} else {
					workflow = null;
					setStatusTextFromWorkflow();
					doneSelectingWorkflow(whenCancel);
				}
			}
		};

		if (items.size() == 1) {
			Log.d(D_LOG, "only one selection, don't show the possible selection");
			// Both the text and the index are filled in, so pickMode reads the same result a
			// dialog choice would give.
			selectExecMode.setTextResult(items.get(0));
			selectExecMode.setSelectedItem(0);
			pickMode.flowDone(false);
		} else {
			// Set before the dialog shows; pickMode clears it when the dialog flow ends.
			selectingWorkflow = true;
			DialogFlow.executeDialogSequence(pickMode, selectExecMode);
		}

		// Returns true when workflow is null at this moment. With a dialog still open, the choice
		// has not been made yet.
		return workflow != null ? false : true;
	}

	/**
	 * Lists every ClapAmplitudeDifference by readable name, in enum order, so the chosen row index
	 * maps straight back through values(). For example, picking the second row gives values()[1].
	 * With no selection, LOW is used. A SpeechWorkflow with clap mode off then replaces workflow,
	 * and execFlowDone continues.
	 */
	private void solicitExecModePreferences(final ExecuteWhenFlowDone execFlowDone) {

		Log.d(D_LOG, "selected speech mode");
		List<String> diffItems = new ArrayList<String>();
		for (ClapAmplitudeDifference aDiff : ClapAmplitudeDifference.values()) {
			diffItems.add(aDiff.getReadableString());
		}

		final ListDialog selectAttention = new ListDialog("Set Attention Sensitivity", this,
				diffItems, false);

		ExecuteWhenFlowDone speechAttentionPreferences = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean canceled) {
				ClapAmplitudeDifference diff = ClapAmplitudeDifference.LOW;
				if (selectAttention.hasSelection()) {
					diff = ClapAmplitudeDifference.values()[selectAttention.getSelectedItem()];
				}
				if (diff == null) {
					diff = ClapAmplitudeDifference.LOW;
				}
				executeState.setClapMode(false);
				workflow = new SpeechWorkflow(controls, diff);
				Log.d(D_LOG, "done selecting amplitude with diff: " + diff);
				execFlowDone.flowDone(canceled);
			}
		};

		DialogFlow.executeDialogSequence(speechAttentionPreferences, selectAttention);
	}

	/**
	 * A null workflow means the choice was cancelled. whenCancel is null when onRestart asked, and
	 * then the screen stays open with no mode. Otherwise the mode is reported before it starts.
	 */
	private void doneSelectingWorkflow(final ExecuteWhenFlowDone whenCancel) {
		Log.d(D_LOG, "done selecting workflow");
		if (workflow == null) {
			Log.d(D_LOG, "cancelled workflow selection");
			if (whenCancel != null) {
				Log.d(D_LOG, "calling cancel flow");
				whenCancel.flowDone(true);
			}
		} else {
			Log.d(D_LOG, "selected: " + workflow.getClass().getSimpleName()
					+ " starting it...");
			Log.d(D_LOG, "starting workflow after selectWorkflow");
			reportCurrentWorkflowType();
			startWorkflow();
		}
	}

	/**
	 * ManualAndSpeechWorkflow is assigned to a SpeechWorkflow variable in setToManualWorkflow, so
	 * it is a subtype and must be tested first; in the reverse order, manual mode would be
	 * reported as speech.
	 */
	private void reportCurrentWorkflowType() {
		if (workflow instanceof ManualAndSpeechWorkflow) {
			local.cookActivityStarted(ExecuteMenuEnum.MANUAL);
		} else if (workflow instanceof SpeechWorkflow) {
			local.cookActivityStarted(ExecuteMenuEnum.SPEECH);
		} else if (workflow instanceof ClapWorkflow) {
			local.cookActivityStarted(ExecuteMenuEnum.CLAP);
		} else {
			local.cookActivityStarted(ExecuteMenuEnum.MANUAL);
		}
	}

	private void setupUiConnections() {
		// setContentView must come first, since every findViewById below and in
		// setNavigationButtons searches this layout.
		setContentView(R.layout.executeinstruct);
		recipeStatus = (TextView) findViewById(R.id.tv_listening);
		recipeInstructions = (TextView) findViewById(R.id.tv_execinstructions);
		recipeTitle = (TextView) findViewById(R.id.tv_recipeTitle);
		recipeSubTitle = (TextView) findViewById(R.id.tv_recipeSubTitleExec);
		recipeView = (ListView) findViewById(R.id.lv_ingredientsAndSteps);
		Log.d(D_LOG, "created the messages");
		messageSpeech = StringResourceUtil.getMessage(this, R.string.WaitForClapHeader,
				R.array.WaitForClapInstructions, false);
		messageClap = StringResourceUtil.getMessage(this,
				R.string.WaitForClapHeaderClapMode,
				R.array.WaitForClapInstructionsClapMode, false);
		// These three messages are rebuilt each time the layout is set up.
		messageManual = getResources().getString(R.string.ManualModeInstructions);
		setNavigationButtons();
	}

	@Override
	public void afterSaying(String saying) {
		Log.d(D_LOG , "after saying: " + saying);
		recipeStatus.setText(getResources().getString(R.string.Speaking));
		recipeInstructions.setText(saying);
	}

	/**
	 * Used when switching to buttons: it stops clap listening so nothing keeps reacting to sound,
	 * then redraws if the step moved.
	 */
	private void pauseListeningForGood() {
		if (getClapperController() != null) {
			getClapperController().pauseAndWaitForListeningForClapToStop();
		}
		ifModifiedRedraw();
	}

	/**
	 * Redraws only when a step change was flagged, then clears the flag so a second call does
	 * nothing.
	 */
	private void ifModifiedRedraw() {
		if (getModifiedStep()) {
			Log.d(D_LOG, "step was modified redraw");
			forceRedraw();
		}
		setModifiedStep(false);
	}

	/*
	 * =========================END UI SETUP=======
	 */

	private void setNavigationButtons() {
		// Each button interrupts the running mode and runs a one-off SpeakManualWorkflow for its
		// action. The field workflow is left unchanged, so the selected mode can resume later.
		buttonRepeat = (ImageButton) findViewById(R.id.btn_repeatStep);
		buttonRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				workflow.interrupt();
				Log.d(D_LOG, "starting workflow after repeat button");
				SpeakManualWorkflow manualWorkflow = new SpeakManualWorkflow(
						ManualActions.REPEAT, controls);
				manualWorkflow.restart();
			}
		});

		buttonNext = (ImageButton) findViewById(R.id.btn_nextStep);
		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				workflow.interrupt();

				Log.d(D_LOG, "started a manual workflow");
				SpeakManualWorkflow manualWorkflow = new SpeakManualWorkflow(ManualActions.NEXT,
						controls);

				manualWorkflow.restart();
				// Marks the step as changed so that a later ifModifiedRedraw rebuilds the list at
				// the new position; Repeat does not set it because the step stays the same.
				setModifiedStep(true);

			}
		});
		buttonPrevious = (ImageButton) findViewById(R.id.btn_previousStep);
		buttonPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				workflow.interrupt();
				Log.d(D_LOG, "starting workflow after previous button");
				SpeakManualWorkflow manualWorkflow = new SpeakManualWorkflow(
						ManualActions.PREVIOUS, controls);

				manualWorkflow.restart();
				setModifiedStep(true);

			}
		});
	}

	/**
	 * Called before speech so taps and menu choices cannot overlap what is being said.
	 */
	public void disableUi() {
		Log.d(D_LOG, "disabling the ui");
		disableButtons();
		disableMenus();
	}

	/**
	 * enableButtons also puts the mode's header and instructions back in the panel.
	 */
	public void enableUi() {
		Log.d(D_LOG, "re-enabling the ui");
		enableButtons();
		enableMenus();
		ifModifiedRedraw();

	}

	/**
	 * Requires a non-null workflow. The status text is set before the restart so the panel matches
	 * the mode as it begins.
	 */
	public void startWorkflow() {
		Log.d(D_LOG, "startworkflow() " + workflow.getClass().getSimpleName());
		setStatusTextFromWorkflow();
		workflow.restart();
	}

	@Override
	public void workflowDone(boolean restartList, boolean restartIfNotManual) {
		Log.d(D_LOG, "workflow done: " + restartList + " restartIfNotManual "
				+ restartIfNotManual);
		enableUi();

		boolean isManualWorkflow = false;

		if (workflow instanceof ManualWorkflow || workflow instanceof SpeakManualWorkflow) {
			isManualWorkflow = true;
		}

		if (restartIfNotManual && !isManualWorkflow) {
			Log.d(D_LOG, "the workflow is not manual so restart the workflow");
			restartList = true;
		}

		if (restartList) {
			Log.d(D_LOG, "starting workflow after workflowDone()");
			startWorkflow();
		} else {
			if (!isManualWorkflow) {
				Log.d(D_LOG,
						"setting to manual workflow because the work flow cannot be restarted");
				setToManualWorkflow();
				setStatusTextFromWorkflow();
				String message = "Problem. Switched to buttons instead";
				Log.d(D_LOG, "showing info dialog");
				TextInformationDialog textInfo = new TextInformationDialog(message, this, message);
				textInfo.getDialog().show();
			}
		}

	}

	@Override
	public void aboutToSpeakSoDisableUi() {
		disableUi();
	}

	private void enableMenus() {
		enableMenus = true;
	}

	private void disableMenus() {
		enableMenus = false;
	}

	private void disableButtons() {
		Log.d(D_LOG, "disabled buttons, executing:" + executeState.isExecuting());
		buttonPrevious.setEnabled(false);
		buttonRepeat.setEnabled(false);
		buttonNext.setEnabled(false);
	}

	private void enableButtons() {
		Log.d(D_LOG, "enabled buttons, executing: " + executeState.isExecuting());
		buttonPrevious.setEnabled(true);
		buttonRepeat.setEnabled(true);
		buttonNext.setEnabled(true);

		setStatusTextFromWorkflow();

	}

	@Override
	public void afterDoneSaying(boolean wasModified, boolean understood) {
		setModifiedStep(wasModified);
		Log.d(D_LOG, "received a after done saving message");
		afterSayWhatWasHeard(understood);
	}

	/**
	 * The flag lives in the execute state that is also passed to ExecuteControls, so the workflows
	 * and this screen share one value.
	 */
	private boolean getModifiedStep() {
		return executeState.isModifiedStep();
	}

	private void setModifiedStep(boolean setTo) {
		executeState.setModifiedStep(setTo);
	}

	@Override
	public void receiveWhatWasHeard(List<String> whatWasHeard) {
		if (workflow == null) {
			Log.d(D_LOG, "null workflow, not propagating the recied what was heard");
		} else {
			Log.d(D_LOG, "propagating receive what was spoken to "
					+ workflow.getClass().getName());
			workflow.receiveWhatWasSpoken(whatWasHeard);
		}
	}

	/**
	 * Assumes a workflow is set.
	 */
	protected void afterSayWhatWasHeard(boolean understood) {
		workflow.afterCollectedSpeech(understood);
	}


	@Override
	public void handleSpeechError(int resultCode) {
		boolean network = ResultCodeInterpreter.isNetworkProblem(resultCode);
		String description = ResultCodeInterpreter.description(resultCode);
		String continueCook = getString(R.string.SpeechProblemFix);
		Log.d(D_LOG , "speech error: " + description);
		
		String action;
		
		if (network) {
			action = "I will stop listening. " + continueCook;
			Log.d(D_LOG , "****set exec false, handleSpeechError");
			
			getExecuteState().setExecuting(false);
		} else {
			action = "Please try again or " + continueCook;
		}
		
		
		communicator.sayIt(description + " " + action, "error", null);
	}

	/*
	 * ================START EXECUTION===========
	 */


	public void forceRedraw() {
		// The selected row is read before the adapter is replaced and then set again, so the list
		// stays on the same step after a redraw.
		int position = recipeView.getSelectedItemPosition();
		recipeListAdapter = new WholeRecipeListAdapter(this, communicator
				.getModel().getRecipe());


		recipeView.setAdapter(recipeListAdapter);
		setCurrentStepInView(position);

		recipeTitle.setText(communicator.getModel().getRecipe().getName());

		// Without a subtitle the view is hidden; nothing in this class makes it visible again.
		if (communicator.getModel().getRecipe().getMetadata().has(METADATA_TYPES.SUB_TITLE)) {
			recipeSubTitle.setText(communicator.getModel().getRecipe().getMetadata()
					.get(METADATA_TYPES.SUB_TITLE));
		} else {
			recipeSubTitle.setVisibility(View.GONE);
		}

		Log.d(D_LOG, "done redrawing");
	}

	private void setCurrentStepInView(int position) {
		Log.d(D_LOG, "setting selected step to be: " + position);
		recipeView.setSelection(position);
	}

	/**
	 * The recipe must be started in the communicator before forceRedraw reads its model.
	 */
	private void loadRecipe() {
		Log.d(D_LOG, "loading a recipe");
		startRecipeFromIntent();
		forceRedraw();
	}

	@Override
	public void updateSpeechStopped() {

	}

	@Override
	public void afterDoneManual() {
		enableButtons();
		ifModifiedRedraw();

	}


	private void startRecipeFromIntent() {
		// this method looks up the recipe to run and calls the remy
		// communicator to start executing that recipe
		DbRecipeRepository.reinitializeDb(this);
		Recipe runThis = ActivityCommunicationHelper.getRecipe(getIntent());

		if (runThis == null) {
			Log.w(D_LOG, "the recipe wasn't found");
		}
		Log.d(D_LOG, "switching to recipe: " + runThis.getName());
		if (runThis.getSteps().size() == 0) {
			Log.e(D_LOG, "there are no steps");
		}
		communicator.startRecipe(runThis);
		Log.d(D_LOG, "starting at " + startWithStep);
		// Moves to startWithStep, which is 0 unless the saved bundle held a step.
		communicator.getModel().getStepModel().moveToStep(startWithStep);

		String prompt = getResources().getString(R.string.SpeechHeader);
		String lang = communicator.getModel().getRecipe().getMetadata()
				.get(METADATA_TYPES.LANG);
		Log.d(D_LOG, "setting language " + lang);
		// Recognition uses the SpeechHeader prompt and the recipe's LANG metadata.
		setRecognitionSettings(prompt, lang);

	}

	private void setToManualWorkflow() {
		// This only replaces the mode; callers stop clap listening separately when needed.
		SpeechWorkflow sWorkflow = new ManualAndSpeechWorkflow(controls);
		workflow = sWorkflow;
	}

	/**
	 * Back and Home go through done(), which may show the transcript dialog first. In that case
	 * the screen closes only after the dialog closes. The camera key counts as one
	 * clap for any SpeechWorkflow, including manual mode, and is then passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;

		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d(D_LOG, "registered a back or home key press");
			// The first true lets done pass the key on when no dialog is needed; the last true
			// allows the transcript dialog.
			done(true, event, keyCode, true);
			onKeyDown = true;

		} else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			Log.d(D_LOG, "starting workflow after camera");
			if (workflow instanceof SpeechWorkflow) {
				((SpeechWorkflow) workflow).receiveClaps(1);
			}
			// The key still goes to the base class after counting as a clap.
			onKeyDown = super.onKeyDown(keyCode, event);

		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	public boolean sendKeyEvent(KeyEvent event, int keyCode) {
		// Calls the base handler directly, so a key passed on from done does not come back into
		// this class's onKeyDown and call done again.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		local.onDestroy();
		super.onDestroy();
		// No key or feedback here, so destruction never shows the transcript dialog; it only stops
		// sound and the communicator.
		done();
	}

	private boolean done() {
		return done(false, null, -1, false);
	}

	private boolean done(boolean sendKeyEvent, final KeyEvent event, final int keyCode,
			boolean sendFeedback) {
		// Sound and the communicator stop first, in every case, before the transcript decision.
		cleanUpSound();
		if (communicator != null) {
			communicator.done();
		}

		// Three conditions must all hold for the dialog: the resource switch, the user preference,
		// and a transcript present. The switch is on only when the resource text is "true", in any
		// letter case.
		boolean transcriptEnabled = Boolean.parseBoolean(getResources().getString(
				R.string.enableSendTranscript));
		boolean sendTranscript = Preferences.getSendTranscriptsPreference(this);
		if (communicator != null && communicator.hasTranscript() && sendTranscript
				&& transcriptEnabled) {

			ConfirmOrNeverAgainDialog confirm = new ConfirmOrNeverAgainDialog(
					getResources().getString(R.string.exec_sendfeedback_title), this,
					getResources().getString(R.string.SendTranscriptPrompt));

			final boolean sendKeyEventF = sendKeyEvent;
			final ExecuteRecipeActivity activity = this;

			ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean wasCanceled) {
					// A "never again" answer turns the preference off, so later exits skip the
					// dialog; a confirmed answer emails the transcript with the recipe.
					boolean neverAgain = confirm.isNeverAgain();
					@SuppressWarnings("unused")
					boolean isNotNow = confirm.isNotNow();
					boolean confirmed = confirm.isConfirmed();

					if (confirmed) {
						String transcript = communicator.getTranscript();

						Log.d(D_LOG, "transcript:" + transcript);
						Recipe recipe = communicator.getModel().getRecipe();

						TranscriptEmailer.emailTranscriptAndRecipe(activity, transcript, recipe);
						Log.d(D_LOG, "transcript:" + transcript);
					} else {
						Log.d(D_LOG, "decided not to send transcript");
						if (neverAgain) {
							Log.d(D_LOG, "decided not to never send transcripts");
							Preferences.setSendTranscriptsPreference(activity, false);
						}
					}

					if (sendKeyEventF) {
						// Back acts on its key release, which the dialog took, so the screen closes here.
						activity.finish();
					}

				}
			};

			// When sendFeedback is false the dialog is skipped and the key is not passed on
			// either.
			if (sendFeedback) {
				// confirm first if they want to send feedback
				DialogFlow.executeDialogSequence(whenDone, confirm);
			} else {
				Log.d(D_LOG, "not sending feedback");
			}

		} else {
			Log.d(D_LOG, "nothing to send");
			// With nothing to send, Back goes straight to the default handling.
			if (sendKeyEvent) {
				Log.d(D_LOG, "sending key event");
				sendKeyEvent(event, keyCode);
			}
		}

		// Returns true in every case.
		return true;
	}

	@Override
	public void afterHaltedExecutionBecauseOfError() {
		Log.d(D_LOG, "handling halted because of error");
		pauseAndRestart();
	}

	/**
	 * Stops clap listening before the restart so the new run does not overlap the old listener.
	 */
	private void pauseAndRestart() {
		Log.d(D_LOG, "pause and restart");
		if (getClapperController() != null) {
			getClapperController().pauseAndWaitForListeningForClapToStop();
		}
		Log.d(D_LOG, "starting workflow after pause and restart");
		startWorkflow();
	}

	private void setStatusTextFromWorkflow() {
		Log.d(D_LOG, "set status text based on workflow");
		// Without a mode both panels are cleared.
		if (workflow == null) {
			Log.e(D_LOG, "no workflow");
			recipeStatus.setText("");
			recipeInstructions.setText("");

		} else {
			Log.d(D_LOG, "set header to: " + workflow.getInstructionHeader());
			recipeStatus.setText(workflow.getInstructionHeader());
			Log.d(D_LOG, "set instructions to " + workflow.getInstructions());
			recipeInstructions.setText(workflow.getInstructions());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(D_LOG, "recieved and activity result, sending to speechact first");
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SpeechInitializationActivity.INITIALIZE && data != null) {
			boolean successInit = data.getBooleanExtra("SINIT", true);
			boolean requiredInit = data.getBooleanExtra("RINIT", false);
			if (requiredInit) {
				Log.d(D_LOG, "needed to download the data, don't start this");
				finish();
				return;
			}
			Log.d(D_LOG, "speech done initializing, success: " + successInit);

			if (!successInit) {
				TextInformationDialog dialog = new TextInformationDialog("Info", this,
						"Speech not supported yet on this device.");
				DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
					@Override
					public void flowDone(boolean wasCancelled) {
						finish();
					}
				}, dialog);
			} else {
				continueSetup();
			}
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		Log.d(D_LOG, "onRetainNonConfigurationInstance");
		if (getClapperController() != null) {
			getClapperController().pauseAndWaitForListeningForClapToStop();
		}
		if (workflow != null) {
			Log.d(D_LOG, "interrupting workflow");
			workflow.interrupt();
		}
		int currentStepWasOn = 0;
		if (communicator == null) {
			Log.d(D_LOG, "no communicator to save");
		} else {
			currentStepWasOn = communicator.getModel().getStepModel().getCurrentStepIndex();
			Log.d(D_LOG, "saving current step: " + currentStepWasOn);
		}
		return new Integer(currentStepWasOn);
	}

	private void restoreFromLastConfiguration() {
		if (lastConfiguration != null) {
			Log.d(D_LOG, "restore from last config");
			// The retained value is an Integer. This move comes after startRecipeFromIntent has
			// moved to startWithStep, so the retained step wins.
			int currentStepWasOn = (Integer) lastConfiguration;
			if (communicator == null) {
				Log.d(D_LOG, "THE communicator was null, not setting current step");
			} else {
				communicator.getModel().getStepModel().moveToStep(currentStepWasOn);
			}
			Log.d(D_LOG,
					"restoring from last configuration, ask the user to pick an interaction mode");
			enableMenus = true;

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(D_LOG, "on save instance");
		super.onSaveInstanceState(outState);
		if (communicator != null) {
			outState.putInt(SAVED_CURRENT_STEP, communicator.getModel().getStepModel()
					.getCurrentStepIndex());
		}
	}

	@Override
	public void onPause() {
		Log.d(D_LOG, "on pause");
		local.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(D_LOG, "on resume (do nothing)");
		super.onResume();
	}

	@Override
	protected void onRestart() {
		Log.d(D_LOG, "on restart");
		if (controls == null || selectingWorkflow) {
			Log.d(D_LOG, "setup or mode choice still pending");
		} else if (workflow == null) {
			Log.d(D_LOG, "no workflow yet asking the user");
			selectWorkflow(null);
		} else {
			Log.d(D_LOG, "starting the one that was here");
			startWorkflow();
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {
		Log.d(D_LOG, "on stop");
		Log.d(D_LOG, "interrupting workflow");
		// The running mode is interrupted so it does not keep listening while the screen is
		// hidden; onRestart starts it again.
		if (workflow != null) {
			workflow.interrupt();
		}
		super.onStop();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.execute_menu, menu);
		MenuCustomizer.customizeExecute(menu, this);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before the menu shows, so whatever enableMenus holds at that moment decides it.
		// While disabled, the mode group is hidden and the first item is greyed out.
		if (enableMenus) {
			Log.d(D_LOG, "enabling menu items");
			menu.setGroupVisible(R.id.m_speechmodemenu, true);
			menu.setGroupEnabled(R.id.m_speechmodemenu, true);
			menu.getItem(0).setEnabled(true);
		} else {
			Log.d(D_LOG, "disabling menu items");

			menu.setGroupVisible(R.id.m_speechmodemenu, false);
			menu.setGroupEnabled(R.id.m_speechmodemenu, false);

			menu.getItem(0).setEnabled(false);
		}
		return true;
	}

	/**
	 * Each branch checks a different id, so at most one runs, and the method returns true whatever
	 * the item. Clap mode replaces the workflow and restarts at once. Speech mode waits for the
	 * sensitivity dialog, whose callback replaces the workflow before the restart. Manual mode
	 * stops listening and waits for buttons without restarting.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.m_clapmodeselect) {
			workflow = new ClapWorkflow(controls);
			Log.d(D_LOG, "selected clap mode");
			setStatusTextFromWorkflow();
			pauseAndRestart();
		}

		if (item.getItemId() == R.id.m_speechmodeselect) {
			Log.d(D_LOG, "selected speech mode");

			ExecuteWhenFlowDone execFlowDone = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean canceled) {
					setStatusTextFromWorkflow();
					pauseAndRestart();
				}
			};
			solicitExecModePreferences(execFlowDone);

		}

		if (item.getItemId() == R.id.m_manualmodeselect) {
			Log.d(D_LOG, "selected manual mode");
			setToManualWorkflow();
			pauseListeningForGood();
			setStatusTextFromWorkflow();

		}

		if (item.getItemId() == R.id.m_helpselect) {
			Log.d(D_LOG, "selected help");

			if (helpDialog == null) {
				helpDialog = new HelpDialogHtmlFile("Cooking Screen Help", this, R.raw.executionhelp);
			}
			helpDialog.getDialog().show();
		}

		return true;
	}

}
