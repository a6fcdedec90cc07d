package com.jalvenex.drs.recipeio.web.couch;

import com.jalvenex.drs.recipeio.picture.PictureTranscriptRequest;
import com.jalvenex.remy.reciperepository.recipeinputter.webpost.BinaryFileUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class CouchDbAccessorPic
{

    private static final String baseURL = "http://couch.example/pictest/";

    private static final Logger logger = Logger.getLogger(CouchDbAccessorPic.class.getName());

    /**
     * The URL is plain concatenation of id and rev. Checked I/O errors are logged and swallowed,
     * so callers cannot detect failure. ConflictDetectedException is unchecked and still
     * propagates.
     */
    public static void postBinary(String id, byte[] stuff, String mimeType, String rev)
    {
	String postTo = baseURL + id + "/attachment?rev=" + rev;

	try
	{
	    logger.debug("posting to " + postTo);
	    WebPoster.putWithBinary(postTo, stuff, mimeType);
	}
	catch (UnsupportedEncodingException e)
	{
	    logger.error("error posting", e);
	}
	catch (ClientProtocolException e)
	{
	    logger.error("error posting", e);
	}
	catch (IOException e)
	{
	    logger.error("error posting", e);
	}
    }

    public static void postImages(PictureTranscriptRequest ptr, String rev)
    {
	// Each file is read fully into memory and sent with the same rev.
	for (String img : ptr.getPaths())
	{
	    byte[] bytes = BinaryFileUtil.readBytes(img);
	    postBinary(ptr.getId(), bytes, "image/jpeg", rev);
	}
    }

    public static void postJson(String id, JSONObject convo)
    {
	String postTo = baseURL + id;

	try
	{
	    logger.debug("putting: ");
	    // WebPoster.put returns "" for HTTP errors other than 412, so an empty log here means the
	    // server rejected the document.
	    String posted = WebPoster.put(postTo, convo.toString());
	    logger.debug("posted to json " + posted);
	}
	catch (UnsupportedEncodingException e)
	{
	    logger.error("error posting", e);
	}
	catch (ClientProtocolException e)
	{
	    logger.error("error posting", e);
	}
	catch (IOException e)
	{
	    logger.error("error posting", e);
	}
    }

    public static void writeImageFromDocument(String docid)
    {
	get(docid);
    }

    /**
     * Returns null when the request fails, the status is an error, or the body is not valid JSON.
     * Errors are only logged.
     */
    public static JSONObject get(String docid)
    {
	String url = baseURL + docid;
	JSONObject jobj = null;
	try
	{
	    // false, so "?conflicts=true" is not appended.
	    String response = WebPoster.get(url, false);

	    try
	    {
		jobj = new JSONObject(response);
		logger.debug("retrieved: " + jobj);
	    }
	    catch (JSONException e)
	    {
		logger.error(e);
	    }

	    logger.debug(response);
	}
	catch (UnsupportedEncodingException e)
	{
	    logger.error(e);
	}
	catch (ClientProtocolException e)
	{
	    logger.error(e);
	}
	catch (IOException e)
	{
	    logger.error(e);
	}
	return jobj;
    }
}
