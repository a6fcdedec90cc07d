/*
 * Browsing screen for picking a recipe page. A WebView loads a starting url, taken from the intent
 * or from a resource default, and the import button hands the url currently shown to
 * ImportActivityUtil. The button starts disabled and is enabled through SupportedSiteChecker when
 * the WebView client intercepts navigation or the back key moves back. Page loading progress and
 * titles are mirrored into the window title bar, and WebView state is saved and restored when the
 * activity is recreated.
 */
package com.jalvenex.drs.recipeio.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jalvenex.drs.recipeview.activities.dialog.ProgressWithHenri;
import com.jalvenex.drsapplib.R;

public class ImportFromWebActivity extends Activity {

  private WebView webview;
  private ImageButton importButton;
  private ImageButton importAllButton;
  private GetContentsAndConvertThemThread worker;

  private ProgressWithHenri henri;
  private ImportActivityUtil util;

  public static final String INTENT_START_AT_SITE = "StartSite";

  /**
   * Intent extra flag; when it is true, every intercepted url gets NO_REDIRECT_URL appended before
   * loading.
   */
  public static final String INTENT_ADD_NO_REDIRECT = "INTENT_ADD_NO_REDIRECT";
  public static final String NO_REDIRECT_URL = "?no_redirect=true";


  private static final String D_LOG = ImportFromWebActivity.class.getName();
  private boolean addNoRedirect;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //show a progress bar in the title bar
    getWindow().requestFeature ( Window.FEATURE_PROGRESS );
    // The content view must be set after the window feature request, because features cannot be
    // requested once content is set.
    setContentView(R.layout.webimport);

    addNoRedirect = false;
    // The flag is read only when the extra exists; otherwise it stays false.
    if (getIntent() != null && getIntent().hasExtra(INTENT_ADD_NO_REDIRECT)){
      addNoRedirect = getIntent().getBooleanExtra(INTENT_ADD_NO_REDIRECT, false);
    }


    String startingUrl = getStartingUrl();

    util = new ImportActivityUtil(this);
    henri = new ProgressWithHenri(this);

    webview = (WebView) findViewById(R.id.webview);
    webview.getSettings().setJavaScriptEnabled(true);
    webview.loadUrl(startingUrl);

    importButton = (ImageButton) findViewById(R.id.btn_importWebsite);
    importButton.setOnClickListener(new View.OnClickListener(){
      public void onClick(View v) {
        util.handleImport((webview.getUrl()));
      }
    });
    // Stays disabled until the WebView client or the back key enables it.
    importButton.setEnabled(false);

    webview.setWebViewClient(new HelloWebViewClient(importButton, this));
    //set the webview's progress listener to update the title bar progress
    webview.setWebChromeClient(new WebChromeClient(){
      public void onProgressChanged(WebView view, int progress) {
        Log.d(D_LOG, "progress");
        //set progress is on a scale of 0 - 10000, progress ranges from 0-100
        updateProgress(progress);
        super.onProgressChanged(view, progress);
      }
      public void onReceivedTitle(WebView view, String title) {
        //web page title
        setTitle(title);
        super.onReceivedTitle(view, title);
      }
    });

    // When the activity is recreated, the saved WebView state is restored over the freshly loaded
    // starting page.
    if (savedInstanceState != null) {
      webview.restoreState(savedInstanceState);
    }
  }

  private String getStartingUrl() {
    String startingUrl;
    // The intent extra takes precedence over the resource default.
    if ((getIntent()).hasExtra(INTENT_START_AT_SITE)){
      Log.d(D_LOG, "intent");
      startingUrl = (getIntent()).getStringExtra(INTENT_START_AT_SITE);
    } else {
      Log.d(D_LOG, "no intent");
      startingUrl = getResources().getString(R.string.baseWebImportSite);
    }
    return startingUrl;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    //Handles the back button to move backwards in the webview
    boolean ret = false;

    // Back moves through WebView history when possible and consumes the key; otherwise the default
    // handling runs, which closes the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
      webview.goBack();
      String currentUrl = webview.getUrl();
      SupportedSiteChecker.possiblyEnable(currentUrl, importButton);
      ret = true;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

  /**
   * WebView progress runs from 0 to 100 and the title bar expects 0 to 10000, so 45 percent
   * becomes 4500.
   */
  public void updateProgress(final int progress) {
    //set the activity's title bar progress
    getWindow().setFeatureInt ( Window.FEATURE_PROGRESS , progress * 100 );
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
   */
  protected void onSaveInstanceState(Bundle outState) {
    // Only the WebView state is written into the bundle.
    webview.saveState(outState);
  }

  /**
   * Keeps every intercepted navigation inside this WebView rather than handing it elsewhere, and
   * enables the import button along the way.
   */
  private class HelloWebViewClient extends WebViewClient  {
    private ImageButton buttonToEnable;
    private Activity activity;

    public HelloWebViewClient(ImageButton buttonToEnable, Activity activity){
      this.buttonToEnable = buttonToEnable;
      this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url){
      
      Log.d(D_LOG, "loading url: " + url + " add no redirect: " + addNoRedirect);
      SupportedSiteChecker.possiblyEnable(url, buttonToEnable);
      
      // Appends the marker only once; a url that already ends in it is loaded unchanged.
      if (addNoRedirect && !url.endsWith(NO_REDIRECT_URL)){
        url = url + NO_REDIRECT_URL;
      }
      
      view.loadUrl(url);
      // Returning true tells the WebView that this code has handled the load.
      return true;
    }
    /**
     * A load error shows only a short toast carrying the error description.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
      Toast.makeText(activity, "Problem with the web page "+ description, Toast.LENGTH_SHORT).show();
    }
  }



  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.web_import_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the done item finishes the activity, yet every item is reported as handled.
    if (item.getItemId() == R.id.m_importdone) {
      finish();
    }

    return true;
  }

}
