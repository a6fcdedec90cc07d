/*
 * Sends plain HTTP GET requests and returns the response body as a String, or null when the
 * request fails. getSiteContents prefixes a relative path with the base address, and
 * getAbsoluteSiteContents uses the URL as given. Both go through getSite, which logs and swallows
 * IO failures, and getRequest, which builds a new client for each call and shuts it down
 * afterwards. composeFileName adds .xml to an id that lacks it.
 */
package com.jalvenex.drs.recipeio.web;

import android.content.Context;
import android.util.Log;

import com.jalvenex.drsapplib.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public class WebGetter {

	private static final String D_LOG = WebGetter.class.getName();

	public static String getSiteContents(Context context, String relativeUrl) {
		// The library's base address is the baseRecipeXmlsSite string, unless the system property of that name is set.
		String urlComposed = System.getProperty("baseRecipeXmlsSite", context.getString(R.string.baseRecipeXmlsSite)) + relativeUrl;

		// No separator is inserted, so either the base must end with "/" or relativeUrl must start
		// with one.
		return getSite(urlComposed);

	}
	
	public static String getAbsoluteSiteContents(String absoluteUrl) {
		
		return getSite(absoluteUrl);

	}

	private static String getSite(String urlComposed) {
		String site = null;
		try {

			// Both catches above IOException are its subclasses, so they must come before it or
			// they would be unreachable and fail to compile. Every failure leaves site null.
			site = getRequest(urlComposed);

		} catch (UnsupportedEncodingException e) {
			String littleError = e.getMessage();
			Log.e(D_LOG, "UnsupportedEncodingException error " + littleError);
		} catch (ClientProtocolException e) {
			String littleError = e.getMessage();
			Log.e(D_LOG, "ClientProtocolException error " + littleError);
		} catch (IOException e) {
			String littleError = e.getMessage();
			Log.e(D_LOG, "IOException error " + littleError);
		}
		return site;
	}

	private static String getRequest(String absoluteUrl)
			throws UnsupportedEncodingException, IOException,
			ClientProtocolException {
		String actualUrl = absoluteUrl;

		Log.d(D_LOG, "getting site: " + actualUrl);

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet get = new HttpGet(actualUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		String usrAgentMore = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.1 (KHTML, like Gecko) Chrome/22.0.1207.1 Safari/537.1";
		HttpProtocolParams.setUserAgent(httpclient.getParams(),
				usrAgentMore);

		// The user agent is set on both the client's parameters and the request's.
		HttpProtocolParams.setUserAgent(get.getParams(), usrAgentMore);

		// Create a response handler
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		String responseBody;
		try {
			// BasicResponseHandler returns the body for statuses below 300 and throws
			// HttpResponseException, an IOException, otherwise, so error pages reach callers as
			// null.
			responseBody = httpclient.execute(get, responseHandler);
		} finally {
			// The finally block shuts the connection manager down even when execute throws; each
			// call creates its own client, which is never reused.
			httpclient.getConnectionManager().shutdown();
		}

		return responseBody;
	}

	/**
	 * Examples: "12" becomes "12.xml" and "12.xml" is unchanged. The check is case-sensitive, so
	 * "12.XML" becomes "12.XML.xml", and a null argument throws NullPointerException.
	 */
	public static String composeFileName(String uriOrRecipeIdRequested) {
		String site = uriOrRecipeIdRequested;
		if (!uriOrRecipeIdRequested.endsWith(".xml")) {
			site = uriOrRecipeIdRequested + ".xml";
		}

		return site;
	}

}
