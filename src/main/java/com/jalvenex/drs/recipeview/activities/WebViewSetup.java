package com.jalvenex.drs.recipeview.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prepares the WebView that shows a recipe's source page: links open inside it, scripts run, and
 * loading progress goes to the activity's progress bar.
 */
public class WebViewSetup {

	public static void setWebView(final EditRecipeActivity activity, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, a link loads in this WebView instead of a browser
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.updateProgress(progress);
				super.onProgressChanged(view, progress);
			}
		});
	}
}
