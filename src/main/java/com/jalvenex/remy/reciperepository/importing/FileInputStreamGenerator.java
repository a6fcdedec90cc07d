/*
 * Opens files for import as FileInputStreams. The static helper serves callers that need a stream
 * without creating an instance.
 */
package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class FileInputStreamGenerator implements InputFileStreamGenerator {
    private final static Logger logger = Logger.getLogger(FileInputStreamGenerator.class.getName());

    @Override
    public InputStream getStream(File f) {
        return getRecipeFile(f);
    }

    public static FileInputStream getRecipeFile(File file) {
        FileInputStream stream;
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logger.debug("can't find the file import recipe from file: " + file.getName() + " skipping "
                    + file.getAbsolutePath());
            // A missing file is logged at debug level and turned into a RecipeConversionException
            // without the original cause. The import code catches it and skips the file.
            throw new RecipeConversionException("can't find the file");

        }
        return stream;
    }
}
