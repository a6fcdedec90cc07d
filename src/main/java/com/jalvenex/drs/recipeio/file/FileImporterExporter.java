/*
 * Runs recipe import from, and export to, the DRS folders on external storage. Export sends one
 * recipe or every stored recipe through a visitor that writes both XML and text. Import loads a
 * folder or a single file into the DbRecipeRepository singleton, applies a fixed rule to recipes
 * already present and keeps the result for later queries. The deactivate flag turns both
 * directions into no-ops.
 */
package com.jalvenex.drs.recipeio.file;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeview.activities.dialog.gen.DialogGenerator;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.CompositeRecipeVisitor;
import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.RecipeVisitor;
import com.jalvenex.remy.reciperepository.export.ExportToText;
import com.jalvenex.remy.reciperepository.export.ExportToXml;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;
import com.jalvenex.remy.reciperepository.importing.SaveOrNotLogic;

import java.io.File;
import java.io.IOException;

public class FileImporterExporter {
	private static final String D_LOG = FileImporterExporter.class.getName();
	private Activity selectionActivity;
	private SaveOrNotLogic lastSaveResult;
	// when set, importing and exporting do nothing
	private boolean deactivate = false;
	
	/**
	 * When storage is ready, the folder tree is created and an empty result is set up; createDirs
	 * still throws if the card is not mounted. When storage is not ready, nothing else is set up.
	 */
	public FileImporterExporter(Activity callingActivity) throws IOException {
		selectionActivity = callingActivity;
		if (FileDirectories.storageReady()) {
			FileDirectories.createDirs(callingActivity);
			lastSaveResult = new SaveOrNotLogic();
			deactivate = false;
		} else {
			Log.d(D_LOG, "storage not ready");
		}
	}
		
	/**
	 * Gives a disabled instance for callers that must hold one without storage.
	 */
	public FileImporterExporter() {
		deactivate = true;
	}

	public String getExportTo() {
		String exportTo = FileDirectories.getInRootOnCard(FileDirectories.EXPORT_TO);
		return exportTo;
	}

	public String getImportFrom() {
		String importFrom = FileDirectories.getInRootOnCard(FileDirectories.IMPORT_FROM);
		return importFrom;
	}
	
	/**
	 * Builds a new visitor on each call. The composite passes each recipe to both exporters, so
	 * every recipe is written to exportTo twice, once as XML and once as text.
	 */
	private RecipeVisitor getExporter() {
		String exportTo = getExportTo();
		Log.d(D_LOG, "exporting to: " + exportTo);
		ExportToXml export = new ExportToXml(exportTo);
		ExportToText exportText = new ExportToText(exportTo);
		CompositeRecipeVisitor comVis = new CompositeRecipeVisitor(export, exportText);
		return comVis;
	}

	public void handleExportOne(Recipe recipe) {
		if (!deactivate) {
			try {
				Log.d(D_LOG, "exporting recipe: " + recipe.getName());
				RecipeVisitor export = getExporter();
				export.visit(recipe);
			} catch (Exception e) {
				// Any exception is logged and not rethrown.
				Log.e(D_LOG, "an error exporting, bummer " + e.getMessage(), e);
			}
		}

	}
	
	public void handleExportAll() {
		if (!deactivate) {
			try {
				RecipeVisitor export = getExporter();
				// The repository drives the visit over all stored recipes.
				DbRecipeRepository.getInstance().visitRecipes(export);
			} catch (Exception e) {
				Log.e(D_LOG, "an error exporting, bummer " + e.getMessage(), e);
			}
		}
	}

	public boolean isDeactivate() {
		return deactivate;
	}

	
	/**
	 * Counting is left to ImportAllInDir; dir is not checked here.
	 */
	public int getNumAvailableForImport(String dir) {
		int numToImport = ImportAllInDir.getNumFilesInDir(dir);
		return numToImport;
	}


	public void setDeactivate(boolean deactivate) {
		this.deactivate = deactivate;
	}

	public void handleImportFromCard(AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist toDo,File fileOrDir, Activity context, String name) {
		if ( !deactivate ) {
			// The result is replaced before importing, so after an OutOfMemoryError
			// getLastSaveResult returns this new object and not the previous import's result.
			lastSaveResult = new SaveOrNotLogic();
			RecipeRepository importInto = DbRecipeRepository.getInstance();
			DoIfHasRecipeToAll doIf = new DoIfHasRecipeToAll(toDo);
			try {
				if (fileOrDir == null) {
					Log.d(D_LOG, "no dir specified");
					// directory version
					String importFrom = getImportFrom();
					lastSaveResult = ImportAllInDir.importAllInDir(importFrom, importInto, doIf);
				} else {
					if (fileOrDir.isDirectory()) {
						Log.d(D_LOG, "dir specified");
						// directory version
						lastSaveResult = ImportAllInDir.importAllInDir(fileOrDir.getAbsolutePath(), importInto, doIf);
					} else {
						// one file version
						lastSaveResult = ImportAllInDir.importOne(fileOrDir.getAbsoluteFile(), importInto, doIf, name);
					}
				}
			} catch (OutOfMemoryError e) {
				// The dialog is posted to the UI thread because this method may be running on a
				// worker thread.
				selectionActivity.runOnUiThread(new Runnable() {
					public void run() {
						DialogGenerator.createInfoDialog(selectionActivity, "Import failed", "The file is too large to import").show();
					}
				});
			}
			Log.d(D_LOG, "how many imported: " + lastSaveResult.getNumImported());
		}
	}
	
	/**
	 * Reads the count from the result kept by the last handleImportFromCard call, or from the
	 * empty result set up by the constructor.
	 */
	public int getNumLastImported() {
		return lastSaveResult.getNumImported();
	}

	public SaveOrNotLogic getLastSaveResult() {
		return lastSaveResult;
	}

}
