package com.jalvenex.drs.recipeview.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.jalvenex.drs.ProductionConstant;
import com.jalvenex.drs.RecipeBrowseByCategory;
import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeio.picture.ImportPictureActivity;
import com.jalvenex.drs.recipeio.web.activity.ImportFromWebActivity;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.drs.recipeview.activities.follow.ExecuteRecipeGastFragment;
import com.jalvenex.drs.recipeview.activities.shoppinglist.ShoppingListActivity;
import com.jalvenex.drs.speaker.TextSpeakerAndroid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for launching the various activities.
 */
public class RecipeActivityLauncher {
    
	/**
	 * @return true if the device runs Android 1.5, where the recipe reader is not available
	 */
	public static boolean checkIfCanExecuteRecipe(Activity a){
		// Returns true only on Android 1.5, so callers treat true as "cannot run the recipe
		// reader".
		return ProductionConstant.isAndroid15(a);
	}
	
	
    /**
     * Log tag shared by every launch method in this class.
     */
    private static final String D_LOG = RecipeActivityLauncher.class.getName();
    
    /**
     * Run the recipe selection as activity
     * 
     * @param launchingActivity
     */
    public static void executeSelect(Activity launchingActivity) {
        Log.d(D_LOG, "starting select recipe");
        Intent selectRecipe = new Intent(launchingActivity, RecipeSelection.class);
        launchingActivity.startActivity(selectRecipe);
    }

    /**
     * run the recipe selection with category filter.
     * 
     * @param launchingActivity
     * @param categorySelectedWith
     */
    public static void executeSelect(Activity launchingActivity, String categorySelectedWith) {
    	// A null display name leaves the name extra off the intent altogether.
    	executeSelect(launchingActivity, categorySelectedWith, null);
    }
    public static void executeSelect(Activity launchingActivity, String categorySelectedWith,
            String nameForCategory) {
        Log.d(D_LOG, "starting select recipe with category: " + categorySelectedWith);
        
        Intent selectRecipe = new Intent(launchingActivity, RecipeSelection.class);
        // The filter extra is set even when the category is null; only the display name extra is
        // optional.
        selectRecipe.putExtra("INTENT_SHOW_FOR_CATEGORY_FILTER",
                categorySelectedWith);
        if (nameForCategory != null) {
            selectRecipe.putExtra("INTENT_SHOW_FOR_CATEGORY_FILTER_NAME",
                    nameForCategory);
        }
        launchingActivity.startActivity(selectRecipe);
    }

    /**
     * launch the browse by category activity
     * 
     * @param launchingActivity
     */
    public static void executeBrowseByCategory(Activity launchingActivity) {
        Log.d(D_LOG, "start browse by cat");
        Intent browse = new Intent(launchingActivity, RecipeBrowseByCategory.class);
        launchingActivity.startActivity(browse);
    }

    /**
     * execute shopping list activity
     * @param launchingActivity activity that is launching the shopping list activity
     */
    public static void executeShoppingList(Activity launchingActivity){
    	Log.d(D_LOG, "starting executeShoppingList");
    	Intent shopping = new Intent(launchingActivity, ShoppingListActivity.class);
    	launchingActivity.startActivity(shopping);
    }
    /**
     * execute the recipe that that i'm given the id for
     * 
     * @param launchingActivity
     * @param idOfRecipe
     */
    public static void executeRecipe(Activity launchingActivity, long idOfRecipe) {
        Log.d(D_LOG, "starting execute recipe for " + idOfRecipe);
        String buildNumber = android.os.Build.VERSION.SDK;
        Log.e(D_LOG, " build number is: " + buildNumber);
        
        // On Android 1.5 only an info dialog is shown and no activity is started.
        if (checkIfCanExecuteRecipe(launchingActivity)){
        		SimpleDialogUtil.makeInfoDialog(launchingActivity, "Android Upgrade Required", "Recipe Reader feature is not available in Android 1.5. Please wait until you get a new version of Android.");
        }else{
        	Intent executeRecipe;
        	// API level 4 or lower gets ExecuteRecipeActivity, level 5 and up gets
        	// ExecuteRecipeGastFragment.
        	if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT){
        		executeRecipe = new Intent(launchingActivity, ExecuteRecipeActivity.class);
        	}else{
        		executeRecipe = new Intent(launchingActivity, ExecuteRecipeGastFragment.class);
        	}
            // Both readers receive the recipe id under the same RECIPE_ID key.
            executeRecipe.putExtra(ActivityCommunicationHelper.RECIPE_ID, idOfRecipe);
            launchingActivity.startActivity(executeRecipe);
        }
    }

    /**
     * Execute edit to edit the recipe.
     * 
     * @param launchingActivity
     * @param idOfRecipe
     */
    public static void executeEdit(Context launchingActivity, long idOfRecipe) {
        Log.d(D_LOG, "starting edit recipe for " + idOfRecipe);
        Intent editRecipe = new Intent(launchingActivity, EditRecipeActivity.class);
        // The editor reads the id under RECIPE_ID, the same key the recipe reader uses.
        editRecipe.putExtra(ActivityCommunicationHelper.RECIPE_ID, idOfRecipe);
        launchingActivity.startActivity(editRecipe);
    }

    /**
     * launch the web import activity
     * 
     * @param launchingActivity
     */
    public static void executeWeb(Context launchingActivity) {
        Log.d(D_LOG, "launching web activity");
        Intent webImport = new Intent(launchingActivity, ImportFromWebActivity.class);
        launchingActivity.startActivity(webImport);        
    }
    
    /**
     * launch the web import activity with a site already given
     * 
     * @param launchingActivity
     * @param startingUrl url to suggest as what we import from
     * @param addNoRedirect no-redirect flag passed on to the web import activity
     */
    public static void executeWeb(Context launchingActivity, String startingUrl, boolean addNoRedirect) {
        Log.d(D_LOG, "launching web import activity for url: " + startingUrl);
        Intent webImport = new Intent(launchingActivity, ImportFromWebActivity.class);
        // These two keys have to match the ones ImportFromWebActivity reads back.
        webImport.putExtra("StartSite", startingUrl);
        webImport.putExtra("INTENT_ADD_NO_REDIRECT", addNoRedirect);
        launchingActivity.startActivity(webImport);        
    }

    /**
     * checks for language data
     * 
     * @param parentActivity
     */
    public static void languageDataCheckActivity(Activity parentActivity) {
        Log.d(D_LOG, "launching language data activity");
        Intent check = new Intent();
        // The installed speech engine answers this action; with no engine, startActivityForResult
        // throws ActivityNotFoundException, which the speech init activities catch.
        check.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        Log.d(D_LOG, "launching speech check");
        // The speech init activities match this request code in onActivityResult.
        parentActivity.startActivityForResult(check, TextSpeakerAndroid.SPEECH_DATA_CHECK_CODE);

    }
    
    /**
     * launches installation of data 
     * 
     * @param activity activity making the installation data
     */
    public static void languageDownloadLanguageData(Activity activity) {
        Intent install = new Intent();
        // Opens the engine's data installer; no result comes back to the caller.
        install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        activity.startActivity(install);
    }
    
    /**
     * launch the simple activity to make sure text to speech is installed
     * 
     * @param launchingActivity
     */
    public static void executeSpeechInitialization(Activity launchingActivity) {
        Log.d(D_LOG, "starting speech initialization");
        Intent speechInit = new Intent(launchingActivity, SpeechInitializationActivity.class);
        // The result comes back under request code SpeechInitializationActivity.INITIALIZE.
        launchingActivity.startActivityForResult(speechInit,
                SpeechInitializationActivity.INITIALIZE);
    }
    
    /**
     * activity for importing from picture
     * 
     * @param launchingActivity activity starting the import
     */
    public static void executeImportFromPicture(Activity launchingActivity) {
        Log.d(D_LOG, "starting ImportPictureActivity");
        Intent importPicture = new Intent(launchingActivity, ImportPictureActivity.class);
        launchingActivity.startActivity(importPicture);
    }
    
    
    
    /**
     * constant for taking a picture
     */
    public static final int PICTURE_ACTIVITY_CODE = 101;
    /**
     * Returns the path the camera is told to write to. The picture exists only after the camera
     * returns with PICTURE_ACTIVITY_CODE, so the caller has to keep this path to find it.
     */
    public static String launchTakePhoto(Activity launchingActivity) {
        // The millisecond timestamp keeps names apart, e.g. photo1300000000000.jpg in the TEMP
        // folder on the card.
        String path = FileDirectories.getInRootOnCard(FileDirectories.TEMP) + File.separator+"photo" + System.currentTimeMillis()+".jpg";
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File image = new File(path);
        Uri uriSavedImage = Uri.fromFile(image);

        // With EXTRA_OUTPUT set, the camera saves to the file rather than returning the image in
        // the result intent.
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        launchingActivity.startActivityForResult(takePicture, PICTURE_ACTIVITY_CODE);
        
        return path;
    }
    
    /**
     * check whether this device is one known to have the image capture bug
     * @return true if we suspect bug
     */
    public static boolean hasImageCaptureBug(){
    	// The list is rebuilt on every call.
    	List<String> brokenDevices = new ArrayList<String>();
    	brokenDevices.add("android-devphone1/dream_devphone/dream");
        brokenDevices.add("generic/sdk/generic");
        brokenDevices.add("vodafone/vfpioneer/sapphire");
        brokenDevices.add("tmobile/kila/dream");
        brokenDevices.add("verizon/voles/sholes");
        brokenDevices.add("google_ion/google_ion/sapphire"); 
    	// Matches BRAND/PRODUCT/DEVICE exactly and case-sensitively, e.g. "generic/sdk/generic".
    	if (brokenDevices.contains( Build.BRAND+"/"+Build.PRODUCT+"/"+Build.DEVICE)){
    		return true;
    	}
        return false;
    }
    
    /**
     * launch a good old fashioned web page
     * 
     * @param launchingActivity
     * @param urlToLaunch
     */
    public static void launchWebPage(Context launchingActivity, String urlToLaunch) {
        Intent launchWebPage = makeWebLaunchIntent(urlToLaunch);
        launchingActivity.startActivity(launchWebPage);
    }

    /**
     * make the launch for the web site
     * 
     * @param urlAddress
     * @return view intent for the address
     */
    private static Intent makeWebLaunchIntent(String urlAddress) {
                
        // Uri.parse does not validate the string; an address with no app to handle it fails only
        // when started.
        Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse(urlAddress));
        return i;
    }
}
