/*
 * Converts a picture transcript request to and from JSON. toJson writes only the e-mail and user
 * fields. appendData adds the first picture, base64-encoded, twice: once as a CouchDB-style inline
 * attachment named pic1 and once as the plain field pic_0. fromJson reverses the field form: it
 * decodes pic_0 and writes the bytes to a local file.
 */
package com.jalvenex.drs.recipeio.web.couch;

import android.util.Log;

import biz.source_code.base64Coder.Base64Coder;

import com.jalvenex.drs.recipeio.picture.PictureTranscriptRequest;
import com.jalvenex.remy.reciperepository.recipeinputter.webpost.BinaryFileUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ToJsonConverterPicRequest
{
    private static final String D_LOG = ToJsonConverterPicRequest.class.getName();

    private static final String EMAIL_PREPEND = "email_";
    private static final String USER_PREPEND = "user_";
    private static final String PIC_PREPEND = "pic_";
    private static final String ID_PREPEND = "id_";
    private static final String DATE_PREPEND = "date_";

    private static final String ACTIVE_KEY = "active";

    public static JSONObject toJson(PictureTranscriptRequest ptr) throws JSONException
    {
	JSONObject toRet = new JSONObject();

	// These literal keys equal EMAIL_PREPEND and USER_PREPEND, with no suffix after them.
	toRet.put("email_", ptr.getEmail());
	toRet.put("user_", ptr.getUser());

	return toRet;
    }

    private static void appendData(JSONObject toRet, PictureTranscriptRequest ptr) throws JSONException
    {
	// ct stays 0, so the field written below is pic_0, the exact key fromJson reads back.
	int ct = 0;
	// only the first picture is attached
	Iterator<String> paths = ptr.getPaths().iterator();
	if (paths.hasNext())
	{
	    String img = paths.next();
	    byte[] bytes = BinaryFileUtil.readBytes(img);
	    String got = new String(Base64Coder.encode(bytes));
	    JSONObject attach = new JSONObject();
	    JSONObject fu = new JSONObject();
	    // data holds the base64 text and content_type the media type, the shape CouchDB expects
	    // for an inline attachment under _attachments.
	    fu.put("data", got);
	    fu.put("content_type", "image/jpeg");
	    attach.put("pic1", fu);

	    toRet.put("_attachments", attach);

	    Log.d(D_LOG, "base64 version " + got);
	    toRet.put(PIC_PREPEND + ct, got);
	}
    }

    public static void fromJson(JSONObject json)
    {
	try
	{
	    // A missing pic_0 key throws JSONException, which the outer catch only prints, so no file
	    // is written.
	    byte[] bytes = Base64Coder.decode(json.getString(PIC_PREPEND + 0));

	    FileOutputStream fos = null;
	    try
	    {
		// The path is relative, so the file lands in the process's working directory and each call
		// overwrites it.
		fos = new FileOutputStream("temp.jpeg");
		try
		{
		    fos.write(bytes);
		}
		catch (IOException e)
		{
		    e.printStackTrace();
		}
	    }
	    finally
	    {
		// If the constructor throws FileNotFoundException, fos is still null, so nothing is closed
		// here; control then reaches the outer catch.
		if (fos != null)
		{
		    try
		    {
			fos.close();
		    }
		    catch (IOException e)
		    {
			e.printStackTrace();
		    }
		}
	    }
	}
	catch (JSONException e2)
	{
	    e2.printStackTrace();
	}
	catch (FileNotFoundException e1)
	{
	    e1.printStackTrace();
	}
    }
}
