/*
 * Sends HTTP requests with Apache HttpClient and returns the response body as a string. postData
 * sends raw bytes by POST, put sends a UTF-8 string by PUT, and get fetches by GET. Each call
 * builds its own DefaultHttpClient and shuts its connection manager down in a finally block, so no
 * connections carry over between calls. The calls share no state apart from the static logger.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webpost;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.log4j.Logger;

public class WebPoster {

    private static final String D_LOG = WebPoster.class.getName();
    private static final Logger logger = Logger.getLogger(WebPoster.class.getName());

    /**
     * Only the bytes go in the request body. The email is sent as the url's email query
     * parameter, so absoluteUrl must not already have a query string.
     */
    public static String postData(String absoluteUrl, String email,
                                  byte[] data) throws UnsupportedEncodingException,
            IOException, ClientProtocolException {
        logger.debug("getting site: " + absoluteUrl);
        DefaultHttpClient aClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(absoluteUrl + "?email=" + URLEncoder.encode(email, "UTF-8"));
        ByteArrayEntity byteEntity = new ByteArrayEntity(data);

        postRequest.setEntity(byteEntity);

        // Create a response handler
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String responseBody;
        try {
            // BasicResponseHandler returns the body for a 2xx status and throws
            // HttpResponseException for a status of 300 or more, which postData lets propagate to
            // the caller.
            responseBody = aClient.execute(postRequest, responseHandler);
        } finally {
            aClient.getConnectionManager().shutdown();
        }

        return responseBody;
    }

    public static String put(String absoluteUrl, String stuff)
            throws UnsupportedEncodingException, IOException,
            ClientProtocolException {
        logger.debug("getting site: " + absoluteUrl);
        DefaultHttpClient aClient = new DefaultHttpClient();
        HttpPut postRequest = new HttpPut(absoluteUrl);
        logger.debug ("request line: " + postRequest.getRequestLine());
        StringEntity myEntity = new StringEntity(stuff, "UTF-8");
        postRequest.setEntity(myEntity);

        // Create a response handler
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        // Starts empty so that a caught HTTP error status still returns a string, namely this
        // empty one.
        String responseBody = "";
        try {
            responseBody = aClient.execute(postRequest, responseHandler);
        }catch (HttpResponseException he) {
            // Unlike postData and get, put catches an error status here, logging its code and
            // falling through to return the empty body.
            logger.debug ("http error: " + he.getStatusCode(),he);
            if (he.getStatusCode() == HttpStatus.SC_PRECONDITION_FAILED) {
            }
        } finally {
            aClient.getConnectionManager().shutdown();
        }

        return responseBody;
    }

    public static String get(String absoluteUrl, boolean conflicts)
            throws UnsupportedEncodingException, IOException,
            ClientProtocolException {
        if (conflicts) {
            absoluteUrl += "?conflicts=true";
        }
        logger.debug("getting site: " + absoluteUrl);
        DefaultHttpClient aClient = new DefaultHttpClient();
        HttpGet postRequest = new HttpGet(absoluteUrl);

        // Create a response handler
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String responseBody;
        try {
            responseBody = aClient.execute(postRequest, responseHandler);
        } finally {
            aClient.getConnectionManager().shutdown();
        }

        return responseBody;
    }


}
