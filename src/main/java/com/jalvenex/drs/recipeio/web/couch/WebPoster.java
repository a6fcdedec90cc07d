/*
 * Sends single HTTP requests with Apache HttpClient and returns the response body as a string.
 * Each method builds its own DefaultHttpClient and executes one request through a
 * BasicResponseHandler. It shuts the connection manager down in finally, so no client or
 * connection is shared between calls. The three PUT methods turn a 412 status into
 * ConflictDetectedException and return an empty string for other error statuses. post and get let
 * HttpResponseException propagate to the caller.
 */
package com.jalvenex.drs.recipeio.web.couch;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.log4j.Logger;

public class WebPoster
{

    private static final Logger logger = Logger.getLogger(WebPoster.class.getName());

    public static String post(String absoluteUrl, String stuff) throws UnsupportedEncodingException, IOException,
	    ClientProtocolException
    {
	logger.debug("getting site: " + absoluteUrl);

	DefaultHttpClient httpclient = new DefaultHttpClient();

	HttpPost post = new HttpPost(absoluteUrl);

	// The string body is encoded as UTF-8 before sending.
	StringEntity myEntity = new StringEntity(stuff, HTTP.UTF_8);
	post.setEntity(myEntity);

	// Create a response handler
	ResponseHandler<String> responseHandler = new BasicResponseHandler();
	String responseBody;
	try
	{
	    // BasicResponseHandler returns the body only for statuses below 300 and otherwise throws
	    // HttpResponseException. Unlike in the PUT methods, that exception leaves this method.
	    responseBody = httpclient.execute(post, responseHandler);
	}
	finally
	{
	    // Runs even when execute throws, releasing the connection; the client is never reused
	    // afterwards.
	    httpclient.getConnectionManager().shutdown();
	}

	return responseBody;

    }

    public static String put(String absoluteUrl, String stuff) throws UnsupportedEncodingException, IOException,
	    ClientProtocolException
    {
	logger.debug("getting site: " + absoluteUrl);

	DefaultHttpClient httpclient = new DefaultHttpClient();

	HttpPut post = new HttpPut(absoluteUrl);
	logger.debug("request line: " + post.getRequestLine());

	StringEntity myEntity = new StringEntity(stuff, HTTP.UTF_8);
	// The body is a JSON document, and the server reads it only when it is labelled so.
	myEntity.setContentType("application/json");
	post.setEntity(myEntity);

	// Create a response handler
	ResponseHandler<String> responseHandler = new BasicResponseHandler();
	// Starts empty, so an error status other than 412 makes the method return an empty string
	// rather than throw.
	String responseBody = "";
	try
	{
	    responseBody = httpclient.execute(post, responseHandler);
	}
	catch (HttpResponseException e)
	{
	    logger.fatal("http error: " + e.getStatusCode(), e);

	    // Only 412 Precondition Failed becomes ConflictDetectedException. Because it is unchecked,
	    // it passes callers that catch only IOException and its subclasses.
	    if (e.getStatusCode() == HttpStatus.SC_PRECONDITION_FAILED)
	    {
		throw new ConflictDetectedException("conflict", e);
	    }
	}
	finally
	{
	    httpclient.getConnectionManager().shutdown();
	}

	return responseBody;

    }

    public static String putWithBinary(String absoluteUrl, byte[] stuff, String mimeType)
	    throws UnsupportedEncodingException, IOException, ClientProtocolException
    {
	logger.debug("getting site: " + absoluteUrl);

	DefaultHttpClient httpclient = new DefaultHttpClient();

	HttpPut post = new HttpPut(absoluteUrl);
	logger.debug("request line: " + post.getRequestLine());

	ByteArrayEntity bae = new ByteArrayEntity(stuff);
	// mimeType becomes the request's Content-Type header, for example image/jpeg for pictures.
	bae.setContentType(mimeType);

	post.setEntity(bae);

	// Create a response handler
	ResponseHandler<String> responseHandler = new BasicResponseHandler();
	String responseBody = "";
	try
	{
	    responseBody = httpclient.execute(post, responseHandler);
	}
	catch (HttpResponseException e)
	{
	    logger.fatal("http error: " + e.getStatusCode(), e);

	    if (e.getStatusCode() == HttpStatus.SC_PRECONDITION_FAILED)
	    {
		throw new ConflictDetectedException("conflict", e);
	    }
	}
	finally
	{
	    httpclient.getConnectionManager().shutdown();
	}

	return responseBody;

    }

    public static String putViaStream(String absoluteUrl, String file, String mimeType)
	    throws UnsupportedEncodingException, IOException, ClientProtocolException
    {
	logger.debug("getting site: " + absoluteUrl);

	DefaultHttpClient httpclient = new DefaultHttpClient();

	HttpPut put = new HttpPut(absoluteUrl);
	logger.debug("request line: " + put.getRequestLine());

	InputStream fis = new FileInputStream(file);
	// A length of -1 marks the size as unknown, so HttpClient streams the file chunked instead of
	// needing its length up front.
	InputStreamEntity myEntity = new InputStreamEntity(fis, -1);
	myEntity.setContentType(mimeType);
	put.setEntity(myEntity);

	// Create a response handler
	ResponseHandler<String> responseHandler = new BasicResponseHandler();
	String responseBody = "";
	try
	{
	    responseBody = httpclient.execute(put, responseHandler);
	}
	catch (HttpResponseException e)
	{
	    logger.fatal("http error: " + e.getStatusCode(), e);

	    if (e.getStatusCode() == HttpStatus.SC_PRECONDITION_FAILED)
	    {
		throw new ConflictDetectedException("conflict", e);
	    }
	}
	finally
	{
	    httpclient.getConnectionManager().shutdown();
	    // The file stream is closed after the client shuts down, whether the request succeeded or
	    // threw.
	    fis.close();
	}

	return responseBody;

    }

    public static String get(String absoluteUrl, boolean wantsConflicts) throws UnsupportedEncodingException,
	    IOException, ClientProtocolException
    {
	if (wantsConflicts)
	{
	    absoluteUrl += "?conflicts=true";
	}
	logger.debug("getting site: " + absoluteUrl);

	DefaultHttpClient httpclient = new DefaultHttpClient();

	HttpGet httpget = new HttpGet(absoluteUrl);

	// Create a response handler
	ResponseHandler<String> responseHandler = new BasicResponseHandler();
	String responseBody;
	try
	{
	    // Error statuses throw HttpResponseException out of this method. This includes a missing
	    // document, which CouchDB reports with 404.
	    responseBody = httpclient.execute(httpget, responseHandler);
	}
	finally
	{
	    httpclient.getConnectionManager().shutdown();
	}

	return responseBody;
    }
}
