/*
 * Fetches web pages and binary files over HTTP with the Apache client, logging through log4j and
 * swallowing errors rather than throwing them. getAbsoluteSiteContents delegates to getSite, which
 * calls getRequest and turns any exception into a log entry and a null result. saveBinary streams
 * a response body into a file and shuts the client down in a finally block on every path, but on
 * failure it only logs. composeFileName is a separate string helper that ensures an ".xml" suffix.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.gui;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.log4j.Logger;

/**
 * For managing the interaction with other systems
 *
 */
public class WebGetter {


    private final static Logger logger = Logger.getLogger(WebGetter.class.getName());

    /**
     * Gets page contents
     *
     * @param absoluteUrl the complete URL
     * @return contents of the page
     */
    public static String getAbsoluteSiteContents(String absoluteUrl) {

        // Null whenever the request failed, so callers must check before using the result.
        String response = getSite(absoluteUrl);

        return response;
    }


    /**
     * UnsupportedEncodingException and ClientProtocolException both extend IOException, so they
     * have to be caught before it; only the IOException branch logs the stack trace.
     */
    private static String getSite(String absoluteUrl) {
        String response = null;
        try {
            response = getRequest(absoluteUrl);

        } catch (UnsupportedEncodingException e) {
            String message = e.getMessage();
            logger.error("UnsupportedEncodingException error " + message);
        } catch (ClientProtocolException e) {
            String message = e.getMessage();
            logger.error("ClientProtocolException error " + message);

        } catch (IOException e) {
            String message = e.getMessage();
            logger.error("IOException error " + message, e);

        }

        return response;
    }

    private static String getRequest(String absoluteUrl) throws UnsupportedEncodingException, IOException,
            ClientProtocolException {
        logger.debug("getting site: " + absoluteUrl);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Unlike saveBinary, this path does not trim the URL.
        HttpGet request = new HttpGet(absoluteUrl);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // Non-2xx statuses make the handler throw ClientProtocolException, which getSite logs
        // before returning null.
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        try {
            String response = httpClient.execute(request, responseHandler);
            return response;
        } finally {
            // Shuts down this call's own client whether execute returned or threw.
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Composes file name with suffix
     *
     * @param file first part of file
     * @return complete file name
     */
    public static String composeFileName(String file) {
        String returnFile = file;
        // The check is case-sensitive: "recipe" becomes "recipe.xml", "recipe.xml" stays as it is,
        // and "recipe.XML" becomes "recipe.XML.xml".
        if (!file.endsWith(".xml"))
            returnFile = returnFile + ".xml";
        return returnFile;
    }

    public static void saveBinary(String absoluteUrl, String outputTo) {
        logger.debug("getting binary from site: " + absoluteUrl + " output to " + outputTo);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(absoluteUrl.trim());
        BufferedOutputStream fos = null;
        InputStream is = null;

        // Creates the parent directories so the FileOutputStream can open the path; a bare file
        // name has no parent.
        File f = new File(outputTo);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();

        try {
            HttpResponse httpResponse = httpClient.execute(request);

            // A missing status line or a 404 is only logged, with no file written. Any other
            // status, such as 500, still has its body saved.
            if (httpResponse.getStatusLine() == null || httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
                logger.debug("failed to get image " + httpResponse.getStatusLine());
            } else {
                HttpEntity entity = httpResponse.getEntity();
                long numBytesRead = 0;


                if (entity != null) {
                    is = entity.getContent();
                    byte[] buf = new byte[1024 * 256];
                    // FileOutputStream creates the file or truncates an existing one.
                    fos = new BufferedOutputStream(new FileOutputStream(outputTo));

                    // Copies in chunks until read returns -1, writing only the bytes actually
                    // read.
                    do {
                        numBytesRead = is.read(buf);
                        if (numBytesRead > 0)
                            fos.write(buf, 0, (int) numBytesRead);
                    } while (numBytesRead > 0);

                    is.close();
                    fos.close();
                }
            }
        } catch (ClientProtocolException e) {
            // Errors are only logged, so saveBinary returns normally and any file already created
            // stays on disk.
            handleErrorOnSaveBinary(absoluteUrl, e);
        } catch (IOException e) {
            handleErrorOnSaveBinary(absoluteUrl, e);
        } catch (IllegalStateException e) {
            handleErrorOnSaveBinary(absoluteUrl, e);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is logged the same way and also not rethrown.
            logger.error("error url " + absoluteUrl, e);
        } finally {
            // Runs on every path, including the logged failures, so each call's connections are
            // released.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Logs the URL with the full stack trace; callers get no other signal of failure.
     */
    private static void handleErrorOnSaveBinary(String absoluteUrl, Exception e) {
        logger.error("error url " + absoluteUrl, e);
    }
}
