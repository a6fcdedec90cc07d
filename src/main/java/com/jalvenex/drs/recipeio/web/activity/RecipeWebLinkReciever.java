/*
 * Activity that receives a shared link. On creation it logs the intent's action, extras and
 * categories. It then takes the url from the shared text extra and passes it to
 * ImportActivityUtil, registering itself as the callback. It finishes when the import flow reports
 * that it is done.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Set;

public class RecipeWebLinkReciever extends Activity implements ImportDoneCallback {


  private static final String D_LOG = RecipeWebLinkReciever.class.getName();
  private ImportActivityUtil util;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    util = new ImportActivityUtil(this, this);

    handleImportFromIntentIfPresent();
  }

  private boolean handleImportFromIntentIfPresent() {
    boolean intentPresent = false;
    // The import starts only if the intent has both an action and extras; otherwise nothing runs
    // and the activity stays open.
    if (getIntent() != null && getIntent().getAction() != null && getIntent().getExtras() != null){
      intentPresent = true;
      String action = getIntent().getAction();
      Log.d(D_LOG, "action: " + action);
      Set<String> keySet = getIntent().getExtras().keySet();
      for (String k : keySet){
        Log.d(D_LOG, "found extra for key: " + k + " is " + getIntent().getExtras().get(k));
      }
      if (getIntent().getCategories() != null){
        Set<String> categories = getIntent().getCategories();
        for (String cat : categories){
          Log.d(D_LOG, "cat: " + cat);
        }
      }

      String url = getUrlFromIntent();
      util.handleImport(url);
    }
    return intentPresent;
  }

  @Override
  public void importDone() {
    //nothing more to do
    finish();
  }

  private String getUrlFromIntent() {
    // The whole EXTRA_TEXT value is used as the url; a missing extra gives null, which
    // handleImport reports as no url selected.
    String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
    return url;
  }
}
