/*
 * Supplies recipe importing with input streams read from the app's packaged assets, using each
 * File's path as the asset name.
 */
package com.jalvenex.drs.database;

import android.content.Context;

import com.jalvenex.remy.reciperepository.importing.InputFileStreamGenerator;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class AssetsInputStreamGenerator implements InputFileStreamGenerator{

	private static final Logger logger = Logger.getLogger(AssetsInputStreamGenerator.class.getName());
	private Context context;
	public AssetsInputStreamGenerator(Context context) {
		this.context= context;
	}
	/**
	 * The File supplies only its path and name; nothing is read from the file system. A missing
	 * asset becomes a RecipeConversionException without the IOException as cause, and that
	 * exception must be unchecked because getStream declares no throws. The caller must close the
	 * returned stream.
	 */
	@Override
	public InputStream getStream(File f) {
		try {
			InputStream is = context.getAssets().open(f.getPath());
			return is;
		} catch (IOException e) {
			logger.debug("can't find ASSET the file import recipe from file: "
					+ f.getName() + " skipping " + f.getAbsolutePath());
			throw new RecipeConversionException("can't find the file");
		}
	}

}
