/*
 * Loads a whole file into a byte array in two passes. The first pass opens the path and counts
 * bytes one read at a time. The second reopens it and reads into an array sized by that count.
 * Null is returned when either open finds no file or the second read throws, and each stream is
 * closed in a finally block.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webpost;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;

public class BinaryFileUtil {
    private static final Logger logger = Logger.getLogger(BinaryFileUtil.class.getName());
    public static byte[] readBytes(String picturePath) {
        FileInputStream fStream;
        try {
            fStream = new FileInputStream(picturePath);
        } catch (FileNotFoundException e) {
            logger.error("not found", e);
            return null;
        }
        // Counts bytes up to end of stream (-1). An IOException here is only logged, so the array
        // is later sized by however many bytes were counted before it.
        int numEntries = 0;
        try {
            while (fStream.read() != -1) {
                numEntries++;
            }
        } catch (IOException e) {
            logger.error("not found", e);
        } finally {
            try {
                fStream.close();
            } catch (IOException e) {
                logger.error("not found", e);
            }
        }
        logger.debug("read: " + numEntries + " bytes.");
        try {
            fStream = new FileInputStream(picturePath);
        } catch (FileNotFoundException e) {
            logger.error("not found", e);
            return null;
        }
        byte[] theBytes = new byte[numEntries];
        try {
            fStream.read(theBytes);
        } catch (IOException e) {
            logger.error("not found", e);
            theBytes = null;
        } finally {
            try {
                fStream.close();
            } catch (IOException e) {
                logger.error("not found", e);
            }
        }
        return theBytes;
    }
}
