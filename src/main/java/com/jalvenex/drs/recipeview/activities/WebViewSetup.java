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
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.updateProgress(progress);
				super.onProgressChanged(view, progress);
			}
		});
	}
}
