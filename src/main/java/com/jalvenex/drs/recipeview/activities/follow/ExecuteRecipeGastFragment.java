/*
 * Runs a recipe step by step once text-to-speech is ready: onSuccessfulInit leads to
 * continueSetup, which builds the DialogCommunicator, inflates and wires the layout, loads the
 * recipe from the intent and picks a speech, clap or manual workflow, either restored from saved
 * state or chosen in a dialog. The communicator holds the recipe and its step model, and buttons
 * and menu items act through the current workflow, whose speaking callbacks refresh the views.
 * Pausing marks the communicator finishing and stops the workflow, and resuming clears the flag
 * and restarts it. Saved state keeps the step index and the workflow's class name.
 */
package com.jalvenex.drs.recipeview.activities.follow;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvenex.drs.LanguageChecker;
import com.jalvenex.drs.LocaleUpdateUtil;
import com.jalvenex.drs.ManualActions;
import com.jalvenex.drs.MenuCustomizer;
import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.localytics.LocalyticsHelper;
import com.jalvenex.drs.recipeview.activities.ActivityCommunicationHelper;
import com.jalvenex.drs.recipeview.activities.ExecPropertyUtil;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.gen.DialogGenerator;
import com.jalvenex.drs.recipeview.activities.follow.clapper.ClapperWorkflow;
import com.jalvenex.drs.recipeview.activities.follow.frag.RecipeViewFragment;
import com.jalvenex.drs.recipeview.activities.follow.manual.ManualFollowWorkflow;
import com.jalvenex.drs.recipeview.activities.follow.speech.DirectRecognitionWorkflow;
import com.jalvenex.drs.recipeview.activities.help.HelpDialogHtmlFile;
import com.jalvenex.drs.recipeview.util.FragmentUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import root.gast.audio.util.AudioUtil;

/**
 *
 * This activity will run through a recipe, aka engage execute
 */
public class ExecuteRecipeGastFragment extends SpeechRecognizingAndSpeakingActivity implements
								ExecuteWorkflowProgressListener
{


	// THE DEBUG LOG
	private static final String D_LOG = ExecuteRecipeGastFragment.class.getName();
	
	/**
	 * Shows the current workflow's instruction header, or Speaking, Listening or Stopped as speech
	 * callbacks and stops arrive.
	 */
	private TextView listeningStatus;
	
	/**
	 * Created in continueSetup only after text-to-speech is ready, so it is null until then, and
	 * methods that can run earlier check it for null.
	 */
	private DialogCommunicator communicator;
	
	private TextView recipeCurrentIngredients;
	private TextView recipeCurrentStep;

	private TextView stepXofY;

	private Button buttonNext;
	
	private Button buttonPrevious;
	
	private ImageButton buttonRepeat;
	
	private HelpDialogHtmlFile helpDialog;
	
	/**
	 * Step index handed to moveToStep when the recipe loads; it is 0 by default, or the value read
	 * from the saved bundle in onCreate.
	 */
	private int startWithStep;
	
	private String lang;
		
	private boolean isListeningForActivation;
	
	private static final String WAS_LISTENING_STATE = "WAS_LISTENING";
	
	private String SAVED_CURRENT_STEP = "savedCurrent";
	
	private String SAVED_WORKFLOW_SELECTION = "workflowSaved";
	
	/**
	 * Fully qualified class name of the workflow that ran before a state save; when non-null,
	 * selectWorkflow restarts that kind of workflow instead of showing the choice dialog.
	 */
	private String workflowWasRunning;
	
	private int NO_WORKFLOW_SELECTED = -1;
	
	private int startWithWorkflow;
	
	/**
	 * The workflow now in charge; it is null until the first one starts and is replaced in
	 * startWorkflow(ExecuteWorkflow).
	 */
	private ExecuteWorkflow workflow;
	
	/**
	 * Recipe overview fragment from the layout, hidden at setup and shown through a back-stack
	 * transaction by doRecipeToggle.
	 */
	private RecipeViewFragment recipeFrag;
	
	/**
	 * Cleared by directSpeechNotAvailable; while false, the speech option is left out of the mode
	 * dialog.
	 */
	private boolean directSpeechAvailable = true;
	
	private boolean speechAvailable = true;
	
	private LocalyticsHelper local;
	
	/**
	 * Decides whether onPrepareOptionsMenu shows and enables the speech-mode menu group and the
	 * first menu item.
	 */
	private boolean enableMenus = true;
		

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		// An empty bundle is treated like no bundle, so the starting step stays at 0.
		if(savedInstanceState != null && !savedInstanceState.isEmpty())
		{
			Log.d(D_LOG,"startFrom saved");
			// Falls back to step 0 when the key is missing.
			startWithStep = savedInstanceState.getInt(SAVED_CURRENT_STEP, 0);
			startWithWorkflow = savedInstanceState.getInt(SAVED_WORKFLOW_SELECTION, NO_WORKFLOW_SELECTED);
		}


		local = new LocalyticsHelper(this);
		
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected Locale getTtsLocale()
	{
	
		// we need to get the locale for text to speech from the recipe.

		Recipe runThis = ActivityCommunicationHelper.getRecipe(getIntent());

		// Maps the recipe's language metadata to a Locale through LanguageChecker, reading the
		// recipe from the intent on each call.
		Locale ttsLocale = LanguageChecker.getLanguageLocale(this, runThis.getMetadata().getLanguage());

		Log.d(D_LOG, "TTS Locale: " + ttsLocale);
		return ttsLocale;

	}
	
	@Override
	public void onSuccessfulInit(TextToSpeech tts)
	{
		super.onSuccessfulInit(tts);
		
		// The rest of the setup has to wait for this point because the communicator is built with
		// getTts().
		continueSetup();


	}

	/**
	 * continue set-up after the TTS engine has been created.
	 */
	private void continueSetup()
	{
		Log.d(D_LOG,"creating communicator, but don't check for language");
		// no need to check for language issues here
	
		Recipe runThis = ActivityCommunicationHelper.getRecipe(getIntent());
		
		
		// The communicator gets the recipe's LANG metadata and the live TTS engine, and the last
		// argument is passed as null.
		communicator = new DialogCommunicator(this, 
				runThis.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.LANG), 
				getTts(),null);
		// Registers this activity so that speaking starts and stops are reported back to
		// startedSpeaking and stoppedSpeaking.
		communicator.setProgressListener(this);

		if(LocaleUpdateUtil.isOverride(this))
		{
			
			// Only when a locale override is in effect is the app locale switched to the recipe's,
			// and this happens before getUIReady inflates the layout.
			LocaleUpdateUtil.updateLocaleForRecipe(this,runThis);
		}
		
		getUIReady();
	}
	
	private void getUIReady()
	{
		Log.d(D_LOG,"getting ui ready");
		// The views must exist before loadRecipe runs, because forceRedraw and the workflow status
		// text write into them.
		setupUiConnections();
		loadRecipe();

	}

	
	private void loadRecipe()
	{
		Log.d(D_LOG,"loading a recipe");
		startRecipeFromIntent();
		forceRedraw();
	}
	
	/**
	 * Redraws the step text, the ingredient list and the step counter from the communicator's
	 * current step.
	 */
	public void forceRedraw()
	{
		setCurrent();
		
		Log.d(D_LOG,"done redrawing");
	}

	@Override
	public void startedSpeaking()
	{
		// Speech callbacks can arrive off the UI thread, so the views are only changed through
		// runOnUiThread.
		this.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// Redraws the step as well, so the text on screen matches the communicator's
				// current step when speech begins.
				listeningStatus.setText(getResources().getString(R.string.Speaking));
				setCurrent();
			}
		});
		
	}

	@Override
	public void stoppedSpeaking()
	{
		this.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// Only the status text changes here; the step views keep what startedSpeaking
				// drew.
				listeningStatus.setText(getResources().getString(R.string.Listening));
			}
		});
		
	}
	
	
	
	/**
	 * Does nothing while communicator is null, which is the case until text-to-speech setup has
	 * finished.
	 */
	private void setCurrent()
	{
		// set the current ingredients into the message box

		if(communicator != null){
		
			Step current = communicator.getModel().getStepModel().getCurrentStep();
			
			// Fills the stepxofy format with the current step number as text and the total step
			// count; for step 3 of an 8-step recipe, the arguments are "3" and 8.
			String stepXofYText = String.format(getResources().getString(R.string.stepxofy), 
					String.valueOf(current.getStepNumber()),
					communicator.getModel().getRecipe().getSteps().size());
			
			stepXofY.setText(stepXofYText);
			
			
			StringBuilder sb = new StringBuilder();
			
			
			// Each ingredient becomes one line made of a bullet, the amount written with fractions
			// in the recipe's language, and a newline, so two ingredients give two bullet lines
			// with a trailing newline.
			for (Ingredient ing : current.getIngredients())
			{
				
							
				String ingString = ing.toFractionizedString(communicator.getModel().getRecipe().getMetadata().getLanguage());
				
				sb.append("\u2022 ");
				sb.append(ingString);
				sb.append("\n");
			}
			recipeCurrentIngredients.setText(sb.toString());
			
			
			// set the statement by the read aloud text element
			recipeCurrentStep.setText(current.getText());
		}
			
	}
	
	@TargetApi(11)
	private void setupUiConnections()
	{
		
		// The layout is inflated only here, after TTS is ready, so the view fields below are null
		// before this point.
		setContentView(R.layout.follow);
				
	
		listeningStatus = (TextView) findViewById(R.id.tv_listening);
		recipeCurrentIngredients = (TextView) findViewById(R.id.tv_current_ingredients);
		recipeCurrentStep = (TextView) findViewById(R.id.tv_current_step);
		stepXofY = (TextView)findViewById(R.id.tv_stepXofY);

	
		// FragmentUtil decides whether an action bar can be shown, and is given the id of the
		// button bar.
		FragmentUtil.showActionBarIfCan(this,R.id.ly_execute_buttons);
		
		
		// The recipe fragment starts hidden, and doRecipeToggle shows it on demand.
		recipeFrag = (RecipeViewFragment)getSupportFragmentManager().findFragmentById(R.id.frag_recipe);
		
		// A NullPointerException while hiding the fragment is rethrown as a RuntimeException,
		// which ends setup.
		try{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(recipeFrag);
			ft.commit();
		}catch(NullPointerException npe){
			throw new RuntimeException("Something really bad has happened. I think the fragments were not found");
		}
			
		
		
		Log.d(D_LOG,"created the messages");
		
		// The listeners act through whatever workflow is current at the time of the tap, not the
		// one present when they are attached.
		setNavigationButtons();
	}
	


	private void setNavigationButtons()
	{
		// Tapping the step area, the ingredient area or either text view asks the workflow to
		// stop, say the REPEAT action and restart.
		View.OnClickListener repeatClicker = new View.OnClickListener(){
			
			@Override
			public void onClick(View v)
			{
				workflow.stopThenSayThenRestart(ManualActions.REPEAT);
				Log.d(D_LOG,"starting workflow after repeat button");

			}
		};
		
		findViewById(R.id.ly_current_clickable).setOnClickListener(repeatClicker);
		findViewById(R.id.sv_current_ingredients_clickable).setOnClickListener(repeatClicker);
		
		findViewById(R.id.sv_current_step_clickable).setOnClickListener(repeatClicker);
		
		recipeCurrentIngredients.setOnClickListener(repeatClicker);
		recipeCurrentStep.setOnClickListener(repeatClicker);
		
		View buttonPrevious = findViewById(R.id.btn_previousStep);
	
		
		buttonPrevious.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{

				// Previous goes through the same stop, say and restart call with PREVIOUS, leaving
				// the step move to the workflow.
				workflow.stopThenSayThenRestart(ManualActions.PREVIOUS);

						
			}
		});
		
		View buttonNext = findViewById(R.id.btn_nextStep);
		buttonNext.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
			    
				// Next does the same with NEXT.
				workflow.stopThenSayThenRestart(ManualActions.NEXT);

			}
		});
		
	
		View.OnClickListener recipeToggleClicker = new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				
				doRecipeToggle();
				
			}};
		View recipeToggle = findViewById(R.id.btn_recipe_toggle);
		recipeToggle.setOnClickListener(recipeToggleClicker);
		

	
	}

	private void doRecipeToggle()
	{
		// Showing adds the transaction to the back stack, so hiding is done by popping that entry,
		// and the Back key undoes it in the same way.
		if(recipeFrag.isHidden())
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.addToBackStack("show recipe");
			ft.show(recipeFrag);
			ft.commit();
		}
		else
		{
			getSupportFragmentManager().popBackStack();
		}
	}
	

	
	/**
	 * The order is: reset the database, read the recipe, patch an empty step list, give the recipe
	 * to the communicator and fragment, move to startWithStep, and then pick a workflow.
	 */
	private void startRecipeFromIntent()
	{
		//since this happens when the recipe is started
		//we should reinitialize the db
		DbRecipeRepository.reinitializeDb(this);
		
		
	    // set up the ingredients and the current recipe
	    // steps
	    Recipe runThis = ActivityCommunicationHelper.getRecipe(getIntent());
	    
	    if(runThis == null){
	    	Log.w(D_LOG,"the recipe wasn't found");
	    }
	    
		Log.d(D_LOG, "switching to recipe: "+runThis.getName() + " with "+ runThis.getSteps().size()+" steps.");
	
		// A recipe with no steps gets an all-ingredients step so there is something to show;
		// onDestroy removes that step again.
		if(runThis.getSteps().size() == 0){
			Log.e(D_LOG,"there are no steps");
			runThis.addAllIngredientsStepOnlyIfStepsAreEmpty();
		}
		communicator.startRecipe(runThis);
		recipeFrag.setRecipe(runThis);
		
		
		if(communicator.getModel().getStepModel().getCurrentStep() == null){
			Log.e(D_LOG,"null first step");
			// then show the ingredients...
			runThis.addAllIngredientsStepOnlyIfStepsAreEmpty();
		}
		
		
		// METADATA language, etc.
		lang = communicator.getModel().getRecipe().getMetadata().get(RecipeMetadataSet.METADATA_TYPES.LANG);

	    Log.d(D_LOG, "starting at " + startWithStep +" with language: "+lang);
	    // set the first step
	    communicator.getModel().getStepModel().moveToStep(startWithStep);
	
	    
		
		Log.d(D_LOG, "setting language " + lang);


		// Workflow selection comes last, after the model is already on the right step.
		selectWorkflow();
	}


	
	private void restartWhatWasRunning()
	{
		
		// Compares the saved class name with the speech and clap workflow classes; any other name,
		// including the manual workflow's, starts manual mode.
		if(workflowWasRunning.equals((DirectRecognitionWorkflow.class.getName()))){
			startSpeech();
		}
		else if(workflowWasRunning.equals(ClapperWorkflow.class.getName())){
			startClapper();
		}
		// okay, try to recover from this error, we should still be in the recipe view
		else{ startManual(); }
	
	}

	
	private void selectWorkflow(){
		
		if(workflowWasRunning != null){
			restartWhatWasRunning();
		}
		else {
			Log.d(D_LOG,"showing select workflow box");
		
			// Without a TTS engine, an error dialog is shown and no workflow starts.
			if(getTts() == null){
				Log.e(D_LOG,"no text to speech");
				DialogGenerator.createInfoDialog(this, getResources().getString(R.string.d_error), "Unable to speak.").show();
			}
			else{
		
				
			final ListDialog selectExecMode;
			
			final String SPEECH_MODE_SELECTION_NAME = getResources().getString(R.string.control_option_speech);
			final String CLAP_MODE_SELECTION_NAME = getResources().getString(R.string.control_option_clap);
			final String MANUAL_MODE_SELECTION_NAME= getResources().getString(R.string.control_option_manual);	
			
			final List<String> items = new ArrayList<String>();
			
			final boolean enableSpeech = ExecPropertyUtil.isEnableSpeech(this);
			final boolean enableClap = ExecPropertyUtil.isEnableClap(this);
			
			// Speech is offered only when direct recognition is available and enabled in settings,
			// clap needs a microphone and its own setting, and manual is always added last.
			if(directSpeechAvailable && enableSpeech){
				items.add(SPEECH_MODE_SELECTION_NAME);
			}
			
			// only add the clap option, if the mic exists
			if(AudioUtil.hasMicrophone(this) && enableClap){
				items.add(CLAP_MODE_SELECTION_NAME);
			}
			items.add(MANUAL_MODE_SELECTION_NAME);
				
			String howInteractMessage = getResources().getString(R.string.how_interact);
			
			selectExecMode = new ListDialog(howInteractMessage,this,items);
			

		
			// set up the listen action
			ExecuteWhenFlowDone pickMode = new ExecuteWhenFlowDone()
			{

				@Override
				public void flowDone(boolean canceled)
				{			
					// Cancelling the dialog closes the activity.
					if(canceled){
						
						finish();
					}
					else{
						String selected = selectExecMode.getTextResult();
								
						
						// The choice is matched against the localized labels in order, so if two
						// labels were equal, the earlier mode would win.
						if( selected.equals(SPEECH_MODE_SELECTION_NAME))
						{
				
							
							startSpeech();
							
						}
						else if(selected.equals(CLAP_MODE_SELECTION_NAME)){
					
							startClapper();
						}
						else
						{
							startManual();
						}
							
					}	
					
				
				

				}	

			};
			
			// When only the manual entry is in the list, the dialog is skipped; for example,
			// speech turned off with no microphone gives a list of size 1.
			if(items.size() == 1){
				Log.d(D_LOG,"only one selection, don't show the possible selection");
				startManual();
				
			}
			else{
				DialogFlow.executeDialogSequence(pickMode, selectExecMode);
			}
			}
		
		}
	}

	
	private void startSpeech(){
		startWorkflow(new DirectRecognitionWorkflow(this,communicator, lang));
	}
	
	private void startClapper(){
		startWorkflow(new ClapperWorkflow(this,communicator));
	}
	
	private void startManual(){
	
		startWorkflow(new ManualFollowWorkflow(this,communicator));
	}

	private void startWorkflow(ExecuteWorkflow workflowToStart)
	{
		Log.d(D_LOG,"starting "+workflowToStart.getName());
		
		// With nothing running, the new workflow starts directly; otherwise the running one is
		// asked to stop and then start the new one.
		if(workflow == null){
			workflowToStart.start();
		}
		else{
			
			Log.d(D_LOG,workflow.getName()+" was running");
			workflow.stopThenStart(workflowToStart);
		}
		
		// The field is replaced after the start, so button and menu handlers use the new workflow
		// from here on.
		workflow = workflowToStart;
	
		setStatusTextFromWorkflow(workflowToStart);
		
	}

	
	@Override
	protected void speechNotAvailable()
	{
		Log.d(D_LOG,"Speech not available");
	
		speechAvailable = false;
	}
	
	@Override
	protected void directSpeechNotAvailable()
	{
	
		Log.d(D_LOG,"Direct speech not available");
		
		directSpeechAvailable = false;
	}
	

	/**
	 * Ends the communicator through done() and stops the workflow; it runs on both pause and
	 * destroy.
	 */
	private void shutDown()
	{
	
		if(communicator != null)
		{
			communicator.done();
		}
		
	
		// turn off the workflow
		stopWorkflow();
	}

	
	@Override
	protected void receiveWhatWasHeard(List<String> heard, float[] confidenceScores)
	{
		// ignore for this activity
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean onKeyDown;
		
		// For Back or Home, the communicator is marked finishing first; both branches still pass
		// the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			
			Log.d(D_LOG,"registered a back or home key press");
			
			if(communicator != null){
				communicator.setIsFinishing(true);
			}
			
		
			onKeyDown = super.onKeyDown(keyCode, event);
			
		
		}
		
		else{
			onKeyDown = super.onKeyDown(keyCode, event);
			
		}
		
		return onKeyDown;
	}

	@Override
	protected void onRestart()
	{
		Log.d(D_LOG,"on restart");
		super.onRestart();
	}

	
	
	
	/**
	 * Restarts the kept workflow on resume; on a first resume before TTS setup, workflow is null
	 * and only a log line results.
	 */
	private void startWorkflow()
	{
		if(workflow != null)
		{
			Log.d(D_LOG,"starting workflow: " + workflow.getName());
			workflow.start();
			setStatusTextFromWorkflow(workflow);
		}
		else{
			Log.d(D_LOG,"no workflow set");
		}
	
		
	}
	
	private void stopWorkflow()
	{
		if(workflow != null)
		{
			Log.d(D_LOG,"stopping workflow: " + workflow.getName());
			listeningStatus.setText("Stopped");
			workflow.stop();
		}
		
	}
		
	
	private void setStatusTextFromWorkflow(ExecuteWorkflow workflowIn)
	{
		Log.d(D_LOG,"set status text based on workflow");
		// The status is cleared when there is no workflow, and the null check on listeningStatus
		// covers calls made before the layout exists.
		if(workflowIn == null){
			Log.e(D_LOG,"no workflow");
			if(listeningStatus != null){
		
				listeningStatus.setText("");
			}
		
		}
		else{
			Log.d(D_LOG,"set header to: " + workflowIn.getInstructionHeader());
			if(listeningStatus != null){
		
				listeningStatus.setText(workflowIn.getInstructionHeader());
			}
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		
		// save the information that I'm listening if I'm listening
		outState.putBoolean(WAS_LISTENING_STATE, isListeningForActivation);
		
		Log.d(D_LOG,"saved listening state: "+isListeningForActivation);
	
		// Stores the running workflow's class name so that onRestoreInstanceState can bring it
		// back through workflowWasRunning.
		if(workflow != null){
			outState.putString(SAVED_WORKFLOW_SELECTION, workflow.getClass().getName());
			
		}
		
		doRetain(outState);
		
		super.onSaveInstanceState(outState);
	}
	
	
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		
		if(savedInstanceState != null){
			// Read before the superclass restores its views; doRestore then reads the same key
			// again.
			workflowWasRunning = savedInstanceState.getString(SAVED_WORKFLOW_SELECTION);
			doRestore(savedInstanceState);
			Log.d(D_LOG,"restored workflowWasRunning : " + workflowWasRunning);
		}
		
		
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void doRetain(Bundle bundle)
	{
		if(bundle != null){
			
			Log.d(D_LOG,"onRetainNonConfigurationInstance");
			
			int currentStepWasOn = 0;
			
			if(communicator == null)
			{
				Log.d(D_LOG,"no communicator to save");
			}
			else{
				
				// Saves the current step's index, which onCreate later reads into startWithStep; 0
				// is stored when there is no communicator yet.
				currentStepWasOn = communicator.getModel().getStepModel().getCurrentStep().getStepIndex();
				Log.d(D_LOG,"saving current step: "+currentStepWasOn);
				
			}
			bundle.putInt(SAVED_CURRENT_STEP, currentStepWasOn);
			
	
			if (workflow != null ){
				
				
				bundle.putString(SAVED_WORKFLOW_SELECTION, workflow.getClass().getName());
			} 
		
		}
	
		
		
	}

	private void doRestore(Bundle bundle)
	{
		if(bundle != null)
		{
			
			Log.d(D_LOG, "restore from last config");
	
			int currentStepWasOn = bundle.getInt(SAVED_CURRENT_STEP);
			
			if(communicator == null){
				Log.d(D_LOG,"THE communicator was null, not setting current step");
			}
			else{
		
				// Moves the step only when the communicator already exists; otherwise the step
				// comes from startWithStep, read in onCreate.
				communicator.getModel().getStepModel().moveToStep(currentStepWasOn);
		
			}
				
			workflowWasRunning = bundle.getString(SAVED_WORKFLOW_SELECTION);
	
			Log.d(D_LOG,"restoring from last configuration currentStep: " + currentStepWasOn + " and workflow: " + workflowWasRunning);
		}

	}
	
	


	@Override
	protected void onPause()
	{
		// Marked finishing before shutDown stops the communicator and the workflow; onResume
		// clears the flag again.
		if(communicator != null){
			communicator.setIsFinishing(true);
		}
		
		shutDown();
		
		Log.d(D_LOG,"ON PAUSE stop");
		
		if(local != null){
			local.onPause();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{

		super.onResume();
		
		Log.d(D_LOG,"ON RESUME");
		
		if(communicator != null){
			Log.d(D_LOG,"is finishing? " + communicator.isFinishing());
			// Clears the flag set by onPause, and the kept workflow is then restarted.
			communicator.setIsFinishing(false);
		}
		
		startWorkflow();
	
	}

	@Override
	protected void onDestroy()
	{
		Log.d(D_LOG,"STOPPED ON DESTROY");
		// turn off the communicator
		if(communicator != null){
			communicator.setIsFinishing(true);
			
			// Removes the all-ingredients step, if one was added at load time, before shutting
			// down.
			if(communicator.getModel().getRecipe() != null){
				communicator.getModel().getRecipe().removeAllIngredientsStepIfExists();
			}
		}
		
		shutDown();
		
		super.onDestroy();
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.execute_menu, menu);
		 // MenuCustomizer adjusts the inflated menu for this screen.
		 MenuCustomizer.customizeExecute(menu, this);
		
		return true;
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		if(enableMenus){
			Log.d(D_LOG,"enabling menu items");
			menu.setGroupVisible(R.id.m_speechmodemenu, true);
			menu.setGroupEnabled(R.id.m_speechmodemenu, true);
			
			// Index 0 is whichever item comes first in the menu order.
			menu.getItem(0).setEnabled(true);
			
		}
		else{
			
			Log.d(D_LOG,"disabling menu items");
			menu.setGroupVisible(R.id.m_speechmodemenu, false);
			menu.setGroupEnabled(R.id.m_speechmodemenu, false);
			
				
			// disables the first menu item ...
    		menu.getItem(0).setEnabled(false);
			
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		if (item.getItemId() == R.id.m_show_recipe){
		
			
			doRecipeToggle();
		}
		else if(item.getItemId() == R.id.m_clapmodeselect){
			// A mode item switches only when the current workflow is a different type; with no
			// workflow, instanceof is false, so any mode starts.
			if(!(workflow instanceof ClapperWorkflow)){
				startClapper();
			}
		}
		else if(item.getItemId() == R.id.m_speechmodeselect){
			Log.d(D_LOG,"selected speech mode");
			if(!(workflow instanceof DirectRecognitionWorkflow)){
				startSpeech();
			}
		}
		else if(item.getItemId() == R.id.m_manualmodeselect){
			Log.d(D_LOG,"selected manual mode");
			if(!(workflow instanceof ManualFollowWorkflow)){
				startManual();
			}
		}
		else if (item.getItemId() == R.id.m_helpselect){
			Log.d(D_LOG,"selected help");
			// The help dialog is built once and reused for later taps.
			if(helpDialog == null){
				helpDialog = new HelpDialogHtmlFile("Cooking Screen Help",this,R.raw.executionhelpdirect);
			}
			helpDialog.getDialog().show();
		}
	
		
		// Returns true for every item, including ones that match no branch.
		return true;
	}	
	

}
