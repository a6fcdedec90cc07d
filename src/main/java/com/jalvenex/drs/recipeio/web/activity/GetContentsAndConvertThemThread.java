/*
 * Background task that downloads a page, converts it into a Recipe and reports the outcome to a
 * Handler. run fetches the page; when nothing comes back it picks an error text based on
 * connectivity, and otherwise it imports the recipe and fills in a language if none is set. Each
 * path through run posts exactly one DONE_IMPORT message. The found recipe is kept in a field, and
 * the receiving side reads it through getFoundRecipe after that message arrives.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvenex.drs.LanguageChecker;
import com.jalvenex.drs.recipeio.web.WebGetter;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.AllRecipesWebImport;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportFailedException;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportMain;

public class GetContentsAndConvertThemThread implements Runnable {
  private static final String D_LOG = GetContentsAndConvertThemThread.class.getName();
  private String url;
  /**
   * Receives the single result message, which is then handled on the thread this Handler is bound
   * to.
   */
  private Handler sendBackTo;
  /**
   * Written on the worker thread and read by the caller only after the result message; it stays
   * null when the first import attempt throws.
   */
  private Recipe foundRecipe;
  private Context context;

  public GetContentsAndConvertThemThread(String url, Handler sendBackTo, Context context){
    this.url = url;
    this.sendBackTo = sendBackTo;
    this.context = context;
  }

  private String correctwww(String url){
    //inserts "www." after the scheme when the url has no www
    return url.contains("www") ? url : url.replaceAll("\\/\\/", "//www.");
  }

  @Override
  public void run() {
    Log.d(D_LOG, "get contents of url " + url);
    // A null url ends the task with a failure message before any network access.
    if (url == null){
      sendMessage(false, "Unable to import. Invalid Url");
    } else {
      String contents = WebGetter.getAbsoluteSiteContents(url);
      boolean success = false;
      // With no contents, connectivity decides the text: a connected device is told the request
      // timed out, and an offline one is told to retry later.
      if (contents == null){
        success = false;
        if (NetworkConnectionChecker.checkIsConnected(context)){
          sendMessage(success, "Unable to import because the network timed out. Please try again.");
        } else {
          sendMessage(success, "Unable to import because there is no internet connection. Try again later.");
        }
      } else {
        Log.d(D_LOG, "got page of length: " + contents.length()); 
        WebImportMain webIn = new WebImportMain();
        AllRecipesWebImport.isDetail(url);
        String errorMessage = "no error";
        try{
          foundRecipe = webIn.importRecipe(contents, url);
          // A recipe whose metadata carries no language gets the device's current language.
          if (!foundRecipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.LANG))
            foundRecipe.getMetadata().addLanguage(LanguageChecker.getCurrentLanguage(context));
          success = true;
        } catch (WebImportFailedException webInException){
          errorMessage = webInException.getMessage();
        } catch (Exception e){
          errorMessage = e.getMessage();
        }
        Log.d(D_LOG, "found recipe: " + foundRecipe + " set with language: " + LanguageChecker.getCurrentLanguage(context));
        // On failure, when the importer's validity check rejects the page contents, that check's
        // explanatory string replaces the exception message.
        if (!success && !AllRecipesWebImport.contentsShouldBeValid(contents)){
          errorMessage = AllRecipesWebImport.getShouldBeValidErrorString();
        }
        sendMessage(success, errorMessage);
      }
    }
  }

  private void importRecipe(WebImportMain webIn, String contents) {
    try{
      foundRecipe = webIn.importRecipe(contents, url);
    } catch (WebImportFailedException e){
      e.getMessage();
    } catch (Exception e){
      e.getMessage();
    }
    Log.d(D_LOG, "found recipe: " + foundRecipe);
  }

  /**
   * Packs the success flag, the error text and the tried url under the bundle keys that
   * ImportActivityUtil reads back in its handler.
   */
  private void sendMessage(boolean success, String errorMessage) {
    Log.d(D_LOG, "sending message");
    Message m = new Message();
    m.what = ImportActivityUtil.DONE_IMPORT;
    Bundle bundle = new Bundle();
    bundle.putBoolean(ImportActivityUtil.SUCCESS, success);
    bundle.putString(ImportActivityUtil.ERROR_MESSAGE, errorMessage);
    bundle.putString(ImportActivityUtil.SITE_TRIED, url);
    m.setData(bundle);
    sendBackTo.sendMessage(m);
  }

  public Recipe getFoundRecipe() {
    return foundRecipe;
  }
}
