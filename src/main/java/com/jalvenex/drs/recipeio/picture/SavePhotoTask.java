package com.jalvenex.drs.recipeio.picture;

import android.os.AsyncTask;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a camera picture's JPEG bytes to a file off the UI thread, replacing any older file. The
 * result is the file name, or null when the write failed.
 */
public class SavePhotoTask extends AsyncTask<byte[], String, String> {

	private static final String D_LOG = SavePhotoTask.class.getName();

	private final String filename;

	public SavePhotoTask(String filename) {
		this.filename = filename;
	}

	@Override
	protected String doInBackground(byte[]... jpeg) {
		try {
			FileOutputStream out = new FileOutputStream(filename);
			try {
				out.write(jpeg[0]);
			} finally {
				out.close();
			}
			return filename;
		} catch (IOException e) {
			Log.e(D_LOG, "could not save the photo to " + filename, e);
		}
		return null;
	}
}
