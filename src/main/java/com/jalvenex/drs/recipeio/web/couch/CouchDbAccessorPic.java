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

    // The picture database's address; the system property couchdb.pictures.url sets another.
    private static final String baseURL = System.getProperty("couchdb.pictures.url", "http://couch.example/pictest/");

    private static final Logger logger = Logger.getLogger(CouchDbAccessorPic.class.getName());

    /**
     * Stores the bytes as the document's attachment of the given name and returns the document's
     * new rev (the given one if the put failed). Checked I/O errors are logged and swallowed.
     * ConflictDetectedException is unchecked and still propagates.
     */
    public static String postBinary(String id, String name, byte[] stuff, String mimeType, String rev)
    {
	String postTo = baseURL + id + "/" + name + "?rev=" + rev;

	try
	{
	    logger.debug("posting to " + postTo);
	    return new JSONObject(WebPoster.putWithBinary(postTo, stuff, mimeType)).getString("rev");
	}
	catch (JSONException e)
	{
	    logger.error("error posting", e);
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
	return rev;
    }

    public static void postImages(PictureTranscriptRequest ptr, String rev)
    {
	// Each file is read fully into memory and sent as pic1, pic2, ... with the rev the last put gave.
	for (int i = 0; i < ptr.getPaths().size(); i++)
	{
	    byte[] bytes = BinaryFileUtil.readBytes(ptr.getPaths().get(i));
	    rev = postBinary(ptr.getId(), "pic" + (i + 1), bytes, "image/jpeg", rev);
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
