/*
 * Turns the import and export menu choices on the recipe selection screen into dialogs and
 * background work. handleImportMenuSelection dispatches on the menu item id. Each branch logs the
 * chosen route to the analytics helper and shows a confirm, list, help or file chooser dialog
 * through DialogFlow; a positive answer starts a Thread for the slow part while showHenri shows a
 * busy message. Card and export work runs inside ExecuteAndCallDoneThread with a done code, DONE
 * or DONE_IMPORT_FROM_CARD. The public after-methods hide the busy message and report the result,
 * and handleAfterImportFromList reads the list thread stored by handleImportFromList, so it needs
 * that call first.
 */
package com.jalvenex.drs.recipeio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.drs.CommonRecipeActivityMethods;
import com.jalvenex.drs.LanguageChecker;
import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.localytics.HowImportChoiceEnum;
import com.jalvenex.drs.localytics.LocalyticsHelper;
import com.jalvenex.drs.localytics.RecipeSelectionActionEnum;
import com.jalvenex.drs.recipeio.file.ExecuteAndCallDoneThread;
import com.jalvenex.drs.recipeio.file.FileDirectories;
import com.jalvenex.drs.recipeio.file.FileImporterExporter;
import com.jalvenex.drs.recipeio.file.chooser.FileChooserDialog;
import com.jalvenex.drs.recipeio.web.RecipeImportExtractor;
import com.jalvenex.drs.recipeio.web.RecipeImportThread;
import com.jalvenex.drs.recipeio.web.RecipeListGetterThread;
import com.jalvenex.drs.recipeio.web.activity.NetworkConnectionChecker;
import com.jalvenex.drs.recipeview.activities.RecipeActivityLauncher;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenDone;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ImportAllOneOrCancelDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.drs.recipeview.activities.dialog.TextInformationDialog;
import com.jalvenex.drs.recipeview.activities.help.HelpDialog;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.export.StorageFailedException;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.SupportedSite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Distributes import/export requests and handles the context inofmration for them (thus holding it).
 */
public class IORequestDistributer {
	/**
	 * Log tag, taken from the fully qualified class name.
	 */
	private static final String D_LOG = IORequestDistributer.class.getName();
	/**
	 * Used as the Context for strings and dialogs, and as the target of showHenri, hideHenri and
	 * loadRecipeList.
	 */
	private RecipeSelection activity;				// holds a reference to the activity for reference (dialogs?)
	private FileImporterExporter fileInEx;			// the file import/export mechanism
	/**
	 * Assigned only in handleImportFromList and read in handleAfterImportFromList, so it stays
	 * null until a library import has been started.
	 */
	private RecipeListGetterThread listGetThread;	// found recipes from a url (NULLABLE!)
	
	/**
	 * Gets one activityImport event for each import route chosen, plus an action event when
	 * exporting.
	 */
	private LocalyticsHelper local = null;			// the localytics logging helper
	
	/**
	 * Basic Ctor.
	 * @param callingActivity the activity it is being held within
	 * @param fileInEx import/export workhorse
	 * @param local localytics helper
	 */
	public IORequestDistributer(RecipeSelection callingActivity, FileImporterExporter fileInEx, LocalyticsHelper local) {
		// Only stores the collaborators; nothing runs until a menu selection or an after-callback
		// arrives.
		this.activity = callingActivity;
		this.fileInEx = fileInEx;
		this.local = local;
	}

	/**
	 * Returns true when the id matched one of the six import or export items, so the caller can
	 * treat the menu event as consumed. Any other id leaves handled false and does nothing; for
	 * example, R.id.m_exportAll runs doExportAll and returns true.
	 */
	public boolean handleImportMenuSelection(int menuItemSelected) {
		boolean handled = true;
		Log.d(D_LOG, "selected import menu: " + menuItemSelected);
		if (menuItemSelected == R.id.m_import_allweb) {
			this.doImportWeb();
		}else if (menuItemSelected == R.id.m_import_sites) {
			this.doImportSites();			
		}else if (menuItemSelected == R.id.m_import_image) {
			this.doImportImage();						
		}else if (menuItemSelected == R.id.m_import_library) {
			// The recipe library's index, filtered by the title words in the search box.
			this.local.activityImport(HowImportChoiceEnum.DRS_LIBRARY);
			// An empty search box gives an empty string, which handleImportFromList turns into the
			// general busy message.
			this.handleImportFromList(((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
		}else if (menuItemSelected == R.id.m_importCard) {
			this.doImportCard();						
		}else if (menuItemSelected == R.id.m_exportAll) {
			this.doExportAll();								
		}else {
			handled = false;
		}
		return handled;
	}
	
	private void doExportAll() {
		// checkCardOkToUse already shows its own failure dialog, so this branch only needs a log
		// line.
		if (!IORequestDistributer.checkCardOkToUse(this.fileInEx, this.activity)) {
			Log.d(D_LOG, "card not ready");
		}else {
			Log.d(D_LOG, "export all");
			// localytics
			this.local.recipeSelectionAction(RecipeSelectionActionEnum.EXPORT);
			final ConfirmDialog confirm = new ConfirmDialog(activity.getResources().getString(R.string.d_io_export_all_recipes_title), activity, 
					activity.getResources().getString(R.string.d_io_export_all_recipes_prompt));
			// Runs after the confirm dialog closes; the export goes ahead only when the flow was
			// not cancelled and the user answered yes.
			DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean cancelled) {
					if (!cancelled && confirm.getBooleanResult()) {
						// define here so will have to execute in a thread
						Runnable ex = new Runnable() {
							@Override
							public void run() {
								try {									
									// Both catch blocks log and swallow the exception, so the
									// runnable always returns normally on the worker thread.
									fileInEx.handleExportAll();			
								} catch (StorageFailedException storageFailed) {
									Log.e(D_LOG, "unable to store the recipe", storageFailed);
								}catch (Exception storageFailedGeneral) {
									Log.e(D_LOG, "unable to store the recipe for some reason", storageFailedGeneral);									
								}
								
							}
						};
						
						// Export reports DONE, while card imports and sendDone use DONE_IMPORT_FROM_CARD.
						ExecuteAndCallDoneThread th = new ExecuteAndCallDoneThread(activity, ex, RecipeSelection.DONE);						
						// The export runs off the UI thread, so this callback returns at once
						// while the busy message is shown.
						Thread t = new Thread(th);
						t.start();
						Log.d(D_LOG, "decided to export all");
						
						// Handed to showHenri with the busy text; it builds the completion dialog
						// that names the location from fileInEx.getExportTo().
						ExecuteWhenDone whenDone = new ExecuteWhenDone() {
							@Override
							public void done() {
								SimpleDialogUtil.makeInfoDialog(activity, activity.getResources().getString(R.string.d_io_export_complete), 
										String.format(activity.getResources().getString(R.string.d_io_done_export_to), fileInEx.getExportTo()));							
							}
						};
						String exMessage = activity.getResources().getString(R.string.d_io_henri_doing_export_all);
						activity.showHenri(exMessage, whenDone);
					}else {
						Log.d(D_LOG, "cancelled export all");

					}
				}
			}, confirm);
		}
	}

	/**
	 * Shows the web import instructions from a raw resource, with a button relabelled to open the
	 * browser. The first listener launches a search page in the browser; the second has an empty
	 * body.
	 */
	private void doImportWeb() {
		Log.d(D_LOG, "import from web");
		this.local.activityImport(HowImportChoiceEnum.WEB);
		String title = this.activity.getResources().getString(R.string.d_io_about_to_browse);
		HelpDialog dialog = new HelpDialog(title, 
				activity, R.raw.importwebinstructions, new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						RecipeActivityLauncher.launchWebPage(activity, "http://www.google.com");						
					}},	new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}});
		dialog.setButtonText(activity.getResources().getString(R.string.d_io_open_browser));
		dialog.getDialog().show();
	}
	/**
	 * Builds three parallel lists: the sites, their display names for the dialog, and a
	 * no-redirect flag for each. The list dialog's selected index reads sites and flags, so entry
	 * i must describe the same site in all three. With a non-Spanish language each list holds one
	 * entry and only index 0 exists; with Spanish a second entry is added, and choosing index 1
	 * opens that site with the flag false.
	 */
	private void doImportSites() {

		Log.d(D_LOG, "import from Sites");
		this.local.activityImport(HowImportChoiceEnum.SITES);
		// When this returns false, only the "not connected" log line follows here.
		boolean connected = NetworkConnectionChecker.showInfoDialogIfNotConnected(activity);
		if (connected) {
			final List<String> importSites = new ArrayList<String>();
			final List<Boolean> addNoRedirectDirectives = new ArrayList<Boolean>();
			final List<SupportedSite> sites = new ArrayList<SupportedSite>();
			boolean DO_GOYA = false;
			if (DO_GOYA) {
				SupportedSite goya = new SupportedSite("Goya", "http://www.goya.com/english/recipes.html", "http://www.goya.com/espanol/recipes.html", "http://www.goya.com/english/recipes.html");					
				sites.add(goya);
				importSites.add("Goya");
				addNoRedirectDirectives.add(false);
				SupportedSite goyaPr = new SupportedSite("Goya PR", "http://www.goyapuertorico.com/recetas/?no_redirect=true", "http://www.goyapuertorico.com/recetas/?no_redirect=true", "http://www.goyapuertorico.com/recetas/?no_redirect=true");					
				sites.add(goyaPr);
				importSites.add("Goya PR");
				addNoRedirectDirectives.add(true);
			}
			SupportedSite allRec = new SupportedSite("AllRecipes", "http://www.allrecipes.com", "http://allrecipes.com.mx/", "http://allrecipes.fr/");					
			sites.add(allRec);
			importSites.add("AllRecipes");
			addNoRedirectDirectives.add(false);		
			// The extra site is added to all three lists together, which keeps their indexes
			// aligned with the dialog rows.
			if (LanguageChecker.getCurrentLanguage(this.activity).equals(LanguageKey.Spanish)) {
				SupportedSite uni = new SupportedSite("Univision", "http://cocina.univision.com/", "http://cocina.univision.com/", "http://cocina.univision.com/");					
				sites.add(uni);
				importSites.add("Univision");
				addNoRedirectDirectives.add(false);		
			}
			String prompt = this.activity.getResources().getString(R.string.import_sites_prompt);
			final ListDialog listDialog = new ListDialog(prompt, activity, importSites);				
			ExecuteWhenFlowDone afterSelectImportSite = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean canceled) {
					// Cancelling, answering no, empty text or no selected row each end the flow
					// without opening any site.
					if (canceled || !listDialog.getBooleanResult() || (listDialog.getTextResult().length() == 0) || !listDialog.hasSelection()) {
						Log.d(D_LOG, "decided not to import from anywhere");
					}else {
						String recipeSelection = listDialog.getTextResult();
						SupportedSite site = sites.get(listDialog.getSelectedItem());
						// The base URL depends on the current language, so one site can open a
						// different page per language. A null URL is only logged.
						String recipeSiteUrl = site.getBaseUrl(LanguageChecker.getCurrentLanguage(activity));
						local.activityImportWhichSite(site.getName());
						if (recipeSiteUrl == null) {
							Log.d(D_LOG, "selected " + recipeSelection + " but there was not url for it");
						}else {
							// The same selected index reads the flag list that was filled in step
							// with sites.
							boolean addNoRedirect = addNoRedirectDirectives.get(listDialog.getSelectedItem());
							// service a once-of web-time import
							RecipeActivityLauncher.executeWeb(activity, recipeSiteUrl, addNoRedirect);
						}
					}
				}
			};
			DialogFlow.executeDialogSequence(afterSelectImportSite, listDialog);		
		}else {
			Log.d(D_LOG, "not connected");
		}
	}

	/**
	 * Only hands off to the picture import screen; the "done" log means the launch call returned,
	 * not that a recipe was imported.
	 */
	private void doImportImage() {
		Log.d(D_LOG, "start importing from image");
		this.local.activityImport(HowImportChoiceEnum.IMAGE);		
		RecipeActivityLauncher.executeImportFromPicture(activity);
		Log.d(D_LOG, "done ");
	}
	
	/**
	 * Handle importing recipes from a list
	 * @param titleSearchTerms terms the recipe titles must contain, empty for all
	 */
	private void handleImportFromList(String titleSearchTerms) {
		// Picks the busy text: an empty term gives "getting possible recipes", while "cake" gives
		// "getting recipes that have titles containing: cake".
		final String toSay;
		if (titleSearchTerms.length() == 0) {
			toSay = "getting possible recipes";
		}else {
			toSay = "getting recipes that have titles containing: " + titleSearchTerms;
		}
		this.activity.showHenri(toSay);
		// Kept in the field so that handleAfterImportFromList can read both of its recipe lists
		// after the thread finishes.
		this.listGetThread = new RecipeListGetterThread(activity, titleSearchTerms);
		Thread thread = new Thread(this.listGetThread);
		thread.start();
	}

	/**
	 * Checks the card before handleImportFromCard opens the chooser.
	 */
	private void doImportCard() {

		if (!IORequestDistributer.checkCardOkToUse(this.fileInEx, this.activity)) {
			Log.d(D_LOG, "card not ready");
		}else {
			this.handleImportFromCard();
		}
	}


	
	/**
	 * Opens a chooser rooted at the import folder on the card that accepts files or directories. A
	 * chosen directory goes to handleImportFromCard(File) for a count and a confirm, and a single
	 * file goes straight to importOneFile.
	 */
	private void handleImportFromCard() {
		final RecipeSelection activity = this.activity;
		Log.d(D_LOG, "import from card");
		// localytics
		this.local.activityImport(HowImportChoiceEnum.MEMORY_CARD);
		if (!IORequestDistributer.checkCardOkToUse(this.fileInEx, this.activity)) {
			Log.d(D_LOG, "card not ready");
		}else {
			final FileChooserDialog fileDialog = new FileChooserDialog(activity, FileDirectories.getInRootOnCard(FileDirectories.IMPORT_FROM));
			fileDialog.setFileOrDir(true); // both
			fileDialog.setOnOk(new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Pressing OK with nothing chosen only logs.
					if (fileDialog.isAnythingSelected()) {
						File selected = fileDialog.getFileSelected();
						Log.d(D_LOG, "selected file: " + selected.getPath());
						if (selected.isDirectory()) {
							Log.d(D_LOG, "all in a dir");
							handleImportFromCard(selected);
						}else {
							Log.d(D_LOG, "just one");
							importOneFile(selected);
						}
					}else {
						Log.d(D_LOG, "nothing selected");
					}
				}});
			fileDialog.makeDialog().show();
		}
	}
	
	/**
	 * Counts the recipes available in the directory first. Zero shows an info dialog naming the
	 * path. Otherwise the confirm prompt is formatted with the count and the path, for example 3
	 * and the folder path, and a yes passes the directory to importOneFile.
	 */
	private void handleImportFromCard(final File dir) {
		final String dirPath = dir.getAbsolutePath();
		final RecipeSelection recipeActivity = this.activity;
		Log.d(D_LOG, "import from card from " + dirPath);
		// localytics
		this.local.activityImport(HowImportChoiceEnum.MEMORY_CARD);
		int numToImport = this.fileInEx.getNumAvailableForImport(dirPath);
		if (numToImport == 0) {
			SimpleDialogUtil.makeInfoDialog(recipeActivity, recipeActivity.getResources().getString(R.string.d_io_import_problem),
					String.format(recipeActivity.getResources().getString(R.string.d_io_no_recipes_to_import), dirPath));
		}else {
			Log.d(D_LOG, "there are some to import");
			final ConfirmDialog confirm = new ConfirmDialog(recipeActivity.getResources().getString(R.string.d_io_import_recipes), activity, 
					String.format(recipeActivity.getResources().getString(R.string.d_io_importing_num_recipes), numToImport, dirPath));
			ExecuteWhenFlowDone afterConfirmed = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean cancelled) {
					if (!cancelled && confirm.getBooleanResult()) {
						// A directory passed here is routed by handleCheckForMultipeFile straight
						// to the worker with no recipe name.
						importOneFile(dir);
					}else {
						Log.d(D_LOG, "cancelled import all");

					}
				}
			};
			DialogFlow.executeDialogSequence(afterConfirmed, confirm);
		}			
	}
	
	/**
	 * Existing recipes are always skipped on card import. The busy message is shown before the
	 * check because either a choice dialog or the worker thread follows.
	 */
	private void importOneFile(final File fileOrDir) {
		final AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist whatToDo = AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.SKIP;
		String exMessage = activity.getResources().getString(R.string.d_io_henri_importing_from_memory);
		this.activity.showHenri(exMessage);
		final Activity context = this.activity;
		this.handleCheckForMultipeFile(whatToDo, fileOrDir, context);
	}

	/**
	 * Runs the card import off the UI thread. The name is null for an import of everything in the
	 * file or directory, and a single recipe name when one was chosen from a file that holds
	 * several.
	 */
	private void executeHandleImportFromCard(final AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist whatToDo, final File fileOrDir, final Activity context, final String name) {		
		final Runnable ex = new Runnable() {
			@Override
			public void run() {
				Log.d(D_LOG, "started import all runnable");
				// Uses the activity field rather than the context parameter.
				fileInEx.handleImportFromCard(whatToDo, fileOrDir, activity, name);	
			}
		};
		Log.d(D_LOG, "starting import from card thread");
		// Uses the same done code as sendDone, so a finished import and a backed-out choice reach
		// the same done handling.
		ExecuteAndCallDoneThread th = new ExecuteAndCallDoneThread(this.activity, ex, RecipeSelection.DONE_IMPORT_FROM_CARD);						
		Thread t = new Thread(th);
		t.start();
	}

	/**
	 * Runs an empty task through ExecuteAndCallDoneThread with DONE_IMPORT_FROM_CARD, the code of a real card
	 * import. This lets the done handling after a card import also run when the user backs out of
	 * the choice dialog.
	 */
	private void sendDone() {
		Runnable ex = new Runnable() {
			@Override
			public void run() {
				Log.d(D_LOG, "started import all runnable");
			}
		};
		ExecuteAndCallDoneThread th = new ExecuteAndCallDoneThread(this.activity, ex, RecipeSelection.DONE_IMPORT_FROM_CARD);						
		Thread t = new Thread(th);
		t.start();
	}
	
	/**
	 * Null or a directory imports with no name. For a file, its recipe names are read first: zero
	 * or one name imports the whole file, and two or more open a dialog. The dialog is built
	 * inside runOnUiThread, so it is created on the UI thread. For example, with names [A, B, C]
	 * and row 2 chosen, the name "C" is passed to the worker.
	 */
	private void handleCheckForMultipeFile(final AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist toDo, final File fileOrDir, final Activity context) {
		if ((fileOrDir == null) || fileOrDir.isDirectory()) {
			this.executeHandleImportFromCard(toDo, fileOrDir, this.activity, null);
		}else {
			Log.d(D_LOG, "more than one possible name");
			final List<String> names = ImportAllInDir.getRecipeNamesIn(fileOrDir);
			Log.d(D_LOG, "has this many names: " + names.size());
			if (names.size() <= 1) {
				Log.d(D_LOG, "filespecified ");
				this.executeHandleImportFromCard(toDo, fileOrDir, this.activity, null);
			}else {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final ImportAllOneOrCancelDialog imp = new ImportAllOneOrCancelDialog(context, names);
						ExecuteWhenFlowDone fl = new ExecuteWhenFlowDone() {
							@Override
							public void flowDone(boolean canceled) {
								Log.d(D_LOG, "selected something: " + canceled);
								// Every branch that imports nothing calls sendDone, so a done code
								// still follows the busy message shown in importOneFile.
								if (!imp.getBooleanResult()) {
									Log.d(D_LOG, "cancelled");
									sendDone();
								}else if (imp.isImportAll()) {
									Log.d(D_LOG, "import all in file");
									executeHandleImportFromCard(toDo, fileOrDir, activity, null);
								}else if (imp.isImportSelected()) {
									Log.d(D_LOG, "import selected");
									// A negative index means the user picked "selected" without
									// choosing a row.
									if (imp.getSelectedItem() >= 0) {
										String selected = names.get(imp.getSelectedItem());
										Log.d(D_LOG, "import " + selected);
										executeHandleImportFromCard(toDo, fileOrDir, activity, selected);
									}else {
										Log.d(D_LOG, "no item");
										sendDone();
									}
								}else {
									Log.d(D_LOG, "selected nothing");
									sendDone();
								}
							}
						};
						DialogFlow.executeDialogSequence(fl, imp);
					}
				});
			}
		}		
	}
	
	/**
	 * Handle what it should do after a recipe list has been retrieved.
	 */
	public void handleAfterImportFromList() {
		// remove henri if hanging around from having to recieved recipe list
		this.activity.hideHenri();
		Log.d(D_LOG, "after import done");
		// The filtered titles fill the dialog, while the full name-to-URL map is used to look up
		// the chosen title.
		List<String> items = this.listGetThread.getFilteredRecipeList();
		final Map<String, String> nameToUrl = this.listGetThread.getRecipeList();
		// An empty filtered list shows an error dialog instead of an empty chooser.
		if (items.size() == 0) {
			Log.d(D_LOG, "no recipes found");
			TextInformationDialog textInfo = new TextInformationDialog(this.activity.getResources().getString(R.string.d_error), activity, activity.getResources().getString(R.string.d_io_no_recipes_found));
			textInfo.getDialog().show();
		}else {
			final ListDialog listDialog = new ListDialog(this.activity.getResources().getString(R.string.d_io_select_to_import), activity, items);			
			final RecipeSelection recipeActivity = this.activity;
			ExecuteWhenFlowDone afterSelectRecipe = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean canceled) {
					if (canceled || !listDialog.getBooleanResult() || (listDialog.getTextResult().length() == 0) || !listDialog.hasSelection()) {
						Log.d(D_LOG, "decided not to import anything");
					}else {
						String recipeSelection = listDialog.getTextResult();
						// The URL is looked up by the displayed title text; a title without an
						// entry in the map is only logged.
						String recipeUrl = nameToUrl.get(recipeSelection);
						if (recipeUrl == null) {
							Log.d(D_LOG, "selected " + recipeSelection + " but there was not url for it");
						}else {
							handleImport(recipeUrl, recipeSelection, recipeActivity);
						}
					}
				}
			};				
			
			DialogFlow.executeDialogSequence(afterSelectRecipe, listDialog);
		}
	}
	
	/**
	 * Handles the actual import of a recipe.
	 * @param url The url to import the recipe from.
	 * @param recipeName the name of the recipe to import
	 * @param contextF the context (activity) which to import to
	 */
	public void handleImport(String url, String recipeName, RecipeSelection contextF) {
		
		// The busy text is the importing string with the recipe name appended. RecipeImportThread
		// is given the passed activity and the URL, and it runs on its own thread.
		Log.d(D_LOG, "decided to import this one: " + url);
		this.activity.showHenri(activity.getResources().getString(R.string.d_io_henri_importing) + recipeName);		
		Thread importThread = new Thread(new RecipeImportThread(contextF, url));
		importThread.start();
	}

	/**
	 * Handles showing how the import from the web was done.
	 * @param recipeText the recipe ext
	 * @param isXmlRecipe true if the text is XML
	 */
	public void afterRetrievedFromWeb(String recipeText, boolean isXmlRecipe) {
		// The text is parsed as XML or as other text according to the flag; the found recipe is
		// then handed to handleSave before the busy message is hidden.
		Recipe foundRecipe = RecipeImportExtractor.extractRecipe(recipeText, isXmlRecipe);	
		
		// will kick of saving automatically
		CommonRecipeActivityMethods.handleSave(this.activity, foundRecipe);
		this.activity.hideHenri();
		
		// The success message is the string resource with the recipe name appended directly.
		SimpleDialogUtil.makeInfoDialog(this.activity, this.activity.getResources().getString(R.string.d_io_import_success_as) + foundRecipe.getName());
	}
	
	/**
	 * Call after import from card
	 */
	public void afterImportFromCard() {
		// causes refresh and henri to go away
		this.activity.loadRecipeList();
		this.activity.hideHenri();
		// The message comes from the last save result held by fileInEx, which reports on the card
		// import that just ended.
		SimpleDialogUtil.makeInfoDialog(this.activity, this.activity.getResources().getString(R.string.d_io_doneimport), this.fileInEx.getLastSaveResult().getSaveResultMessage());
	}

	/**
	 * Makes sure the card is available and okay for use.
	 * If not will display an info window saying what is going on.
	 * @param fileInEx File/Card info retreiver
	 * @param context to use for showing message
	 * @return true if a card is okay to use, false if not available
	 */
	public static boolean checkCardOkToUse(FileImporterExporter fileInEx, Context context) {
		// Only isDeactivate decides the result. It is static and takes a plain Context, so callers
		// need no instance; the export path and both card import paths here call it before
		// touching files.
		boolean ok;
		if (fileInEx.isDeactivate()) {
			String title = context.getResources().getString(R.string.d_failed);
			String message = context.getResources().getString(R.string.d_io_memorycard);
			SimpleDialogUtil.makeInfoDialog(context, title, message);
			ok = false;
		}else {
			ok = true;
		}
		return ok;
	}
	
}
