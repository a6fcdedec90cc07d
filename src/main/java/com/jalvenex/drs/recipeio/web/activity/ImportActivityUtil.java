/*
 * Coordinates one web import for an Activity. handleImport validates the url, shows a progress
 * dialog and starts a worker thread. The Handler created here receives the worker's DONE_IMPORT
 * message and routes it to doneImport. On success the worker's recipe is saved. On failure an
 * error dialog offers to email a report. Both paths end by invoking the optional
 * ImportDoneCallback, but on failure only if the dialog is not canceled.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvenex.drs.CommonRecipeActivityMethods;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ErrorImportingDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.remy.commonobjects.recipe.Recipe;

public class ImportActivityUtil {

  private Activity context;
  private ProgressWithHenri henri;

  private GetContentsAndConvertThemThread worker;

  /**
   * Bundle keys and the message code shared with the worker thread; both sides must use the same
   * values.
   */
  public final static String SUCCESS = "success";
  public static final String ERROR_MESSAGE = "error";
  public static final int DONE_IMPORT = 9870;
  public static final String SITE_TRIED = "Site_tried";


  private static final String D_LOG = ImportActivityUtil.class.getName();

  /**
   * The handler is created during construction, so it is tied to the constructing thread's looper
   * and doneImport runs there; both activities shown build this object in onCreate, on the UI
   * thread.
   */
  private Handler myGUIUpdateHandler = new Handler(){
    @Override
    public void handleMessage(Message msg){
      Log.d("recipe handler", "handling message: " + msg.what);
      if (msg.what == DONE_IMPORT){
        // A missing success flag defaults to true.
        boolean successful = msg.getData().getBoolean(SUCCESS, true);
        String errorMessage = msg.getData().getString(ERROR_MESSAGE);
        String siteTried = msg.getData().getString(SITE_TRIED);
        doneImport(successful, errorMessage, siteTried);
      }
    }
  };
  private ImportDoneCallback importDone;

  public ImportActivityUtil(Activity callingConext, ImportDoneCallback done){
    this.context = callingConext;
    this.importDone= done;
  }

  public ImportActivityUtil(Activity context){
    this(context, null);
  }

  public Handler getHandler(){
    return this.myGUIUpdateHandler;
  }
    
  void handleImport(final String url){
    Log.d(D_LOG, "selected import of url: " + url);
    // A url shorter than three characters, such as an empty string, counts as missing.
    if (url == null || url.length() < 3){
      SimpleDialogUtil.makeInfoDialog(context, 
          "Import failed", 
          "No url selected. " );
    } else if (SupportedSiteChecker.isSupportedUrl(url)){      
      // The progress dialog is shown on the UI thread before the worker starts; doneImport later
      // relies on henri being set.
      context.runOnUiThread(new Runnable(){
        @Override
        public void run() {
          henri = new ProgressWithHenri(context);
          henri.showHenri("Retrieving recipe from: " + url + "\n(This may take several minutes)...");
        }
      });

      // The worker is kept in a field so that doneImport can fetch the recipe it found.
      worker = new GetContentsAndConvertThemThread(url, myGUIUpdateHandler, context);
      Thread recipeImportThread = new Thread(worker);
      recipeImportThread.start();
    } else {
      Log.d(D_LOG, url + " is not supported");
      SimpleDialogUtil.makeInfoDialog(context, 
          "Import failed", 
          "This website is not currently supported. " );
    }
  }

  private void doneImport(boolean successful, String errorMessage, String siteTried){
    Log.d(D_LOG, "done importing");
    if (successful){
      // Reads the recipe straight from the worker; the DONE_IMPORT message signals that the worker
      // has finished writing it.
      Recipe foundRecipe = worker.getFoundRecipe();
      henri.setTextStatus("saving recipe...");
      CommonRecipeActivityMethods.handleSave(context, foundRecipe);
      henri.hideHenriOnUiThread(context);
      callback();
    } else {
      // A null message, for example from an exception without text, becomes a "No recipe found"
      // line that names the site.
      if (errorMessage == null){
        errorMessage = "No recipe found on: " + siteTried;
      }
      Log.e(D_LOG, "error importing: " + errorMessage);
      final ErrorImportingDialog errorImporting = new ErrorImportingDialog("Failed to Import", context, errorMessage);
      // Final copies let the anonymous flow listener capture these values.
      final String siteTriedF = siteTried;
      final Context contextF = context;
      final String errorF = errorMessage;
      ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone(){
        public void flowDone(boolean canceled){
          if (!canceled){
            boolean yes = errorImporting.getBooleanResult();
            if (yes){
              EmailImportFailed.reportFailedImport(siteTriedF, contextF, errorF);
            } else{
              Log.d(D_LOG, "chose not to report");
            } 
            callback();
          }
        }
      };
      DialogFlow.executeDialogSequence(whenDone, errorImporting);
      // The progress dialog is hidden after the error dialog sequence has been launched.
      henri.hideHenriOnUiThread(context);
    }
  }

  private void callback() {
    if (this.importDone != null){
      Log.d(D_LOG, "calling import done");
      importDone.importDone();
    }
  }
}
