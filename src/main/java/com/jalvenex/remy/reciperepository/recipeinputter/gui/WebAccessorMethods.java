/*
 * Downloads web content over HTTP with the Apache client and logs through Android's Log. get
 * returns a page body as a string, and saveBinary streams a response body into a file. Each call
 * builds its own DefaultHttpClient and shuts down that client's connection manager when done, so
 * calls share no client state. Failures surface as RuntimeExceptions; for saveBinary, the private
 * helper first closes any streams that were opened, deletes the output file, and then throws.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.gui;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * For managing the interaction with other systems
 *
 */
public class WebAccessorMethods {


    private final static String TAG = WebAccessorMethods.class.getName();

    /**
     * Gets page contents
     *
     * @param absoluteUrl the complete URL
     * @return contents of the page
     */
    public static String get(final String absoluteUrl) {
        Log.d(TAG, "getting site: " + absoluteUrl);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Whitespace around the URL is trimmed before it is parsed into a request.
        HttpGet request = new HttpGet(absoluteUrl.trim());

        // BasicResponseHandler returns the body for 2xx responses and throws
        // HttpResponseException, a ClientProtocolException, for status 300 or above, so such pages
        // land in the first catch below.
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String response;
        try {
            response = httpClient.execute(request, responseHandler);
        } catch (ClientProtocolException e) {
            String message ="ClientProtocolException failed to get " + absoluteUrl;
            throw new RuntimeException(message, e);
        } catch (IOException e) {
            String message = "IOException failed to get " + absoluteUrl;
            throw new RuntimeException(message, e);
        } finally {
            // Runs on success and on failure alike, releasing the connections of this one-off
            // client.
            httpClient.getConnectionManager().shutdown();
        }

        // response is always assigned here, because both catch blocks throw.
        Log.d(TAG, "response size: " + response.length());

        return response;
    }

    public static void saveBinary(String absoluteUrl, String outputTo) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(absoluteUrl.trim());
        BufferedOutputStream fos = null;
        InputStream is = null;

        // Parent directories are created before the request so the FileOutputStream below can open
        // the path; a bare file name has no parent and skips this.
        File f = new File(outputTo);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();

        try {
            HttpResponse httpResponse = httpClient.execute(request);

            // Only a missing status line or a 404 counts as failure, and it is just logged: no
            // file is written and nothing is thrown. Any other status, for example 500, still has
            // its body saved.
            if (httpResponse.getStatusLine() == null || httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
                Log.d(TAG, "failed to get image " + httpResponse.getStatusLine());
            } else {
                HttpEntity entity = httpResponse.getEntity();
                long numBytesRead = 0;


                // A response with no entity also returns without creating a file.
                if (entity != null) {
                    is = entity.getContent();
                    // 256 KiB buffer, 1024 * 256 = 262144 bytes per read.
                    byte[] buf = new byte[1024 * 256];
                    fos = new BufferedOutputStream(new FileOutputStream(outputTo));

                    // read returns -1 at end of stream, so the loop stops on the first
                    // non-positive count; the int cast holds because a read never exceeds the
                    // buffer length.
                    do {
                        numBytesRead = is.read(buf);
                        if (numBytesRead > 0)
                            fos.write(buf, 0, (int) numBytesRead);
                    } while (numBytesRead > 0);

                    is.close();
                    fos.close();
                }
            }
            // Shutdown on the success path only; every catch branch hands shutdown to the helper
            // instead.
            httpClient.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            handleErrorOnSaveBinary(absoluteUrl, outputTo, httpClient, fos, is, e);
        } catch (IOException e) {
            handleErrorOnSaveBinary(absoluteUrl, outputTo, httpClient, fos, is, e);
        } catch (IllegalStateException e) {
            handleErrorOnSaveBinary(absoluteUrl, outputTo, httpClient, fos, is, e);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, so a large download that exhausts memory still
            // gets its partial file removed.
            handleErrorOnSaveBinary(absoluteUrl, outputTo, httpClient, fos, is, e);
        }
    }

    /**
     * If closing either stream fails, a RuntimeException that wraps the original failure is thrown
     * at once, and the remaining steps (shutdown, delete) do not run.
     */
    private static void handleErrorOnSaveBinary(String absoluteUrl, String outputTo, DefaultHttpClient httpClient, BufferedOutputStream fos, InputStream is, Throwable e) {
        try {
            if (fos != null)
                fos.close();
        } catch (IOException e1) {
            throw new RuntimeException("EXCEPTION in the exception", e);
        }

        try {
            if (is != null)
                is.close();
        } catch (IOException e1) {
            throw new RuntimeException("EXCEPTION in the exception", e);
        }

        httpClient.getConnectionManager().shutdown();

        File toDelete = new File(outputTo);
        // Removes the partly written output, so a failed download leaves no file at outputTo.
        toDelete.delete();

        Log.e(TAG, "handleErrorOnSaveBinary failed to get " + absoluteUrl + " " + e);
        // Always ends by throwing, so saveBinary returns normally only on success or on the 404,
        // null-status and null-entity paths.
        throw new RuntimeException("failed to get " + absoluteUrl, e);
    }
}
