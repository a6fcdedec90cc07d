/*
 * Supplies the input stream to read for a given file during import.
 */
package com.jalvenex.remy.reciperepository.importing;

import java.io.File;
import java.io.InputStream;

public interface InputFileStreamGenerator {
    public InputStream getStream(File f);
}
