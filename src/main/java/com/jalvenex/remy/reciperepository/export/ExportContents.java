/*
 * Wraps an input stream in a reader that decodes it as UTF-8.
 */
package com.jalvenex.remy.reciperepository.export;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ExportContents {
    public static final String ENCODING = "UTF-8";

    public static InputStreamReader getEncodedStreamReader(InputStream stream) {
        InputStreamReader reader;
        try {
            // they assume UTF-8
            reader = new InputStreamReader(stream, ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrapper around the checked exception
            // is not expected to fire.
            throw new RuntimeException("failed encoding", e);
        }
        return reader;
    }
}
