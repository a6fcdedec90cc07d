/*
 * Offers the per-recipe actions a screen can trigger: delete, export to the card, share by email
 * or through a chooser intent, and scale quantities. Most actions open a dialog through DialogFlow
 * and do their work in an ExecuteWhenFlowDone callback, which checks both the cancelled flag and
 * the dialog's own result before acting. Export goes through the shared FileImporterExporter and
 * deletion through the DbRecipeRepository singleton. Scaling changes the Recipe in place and then
 * asks the EditRecipeActivity to redraw.
 */
package com.jalvenex.drs.recipeio;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jalvenex.drs.database.DbRecipeRepository;
import com.jalvenex.drs.recipeio.file.FileImporterExporter;
import com.jalvenex.drs.recipeview.activities.EditRecipeActivity;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.EditTextDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenDone;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.drs.recipeview.util.Emailer;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.dialogmanager.dialoghelpers.ShareEmailGenerator;

import java.util.Arrays;
import java.util.List;

public class RecipeModification {
	private static final String D_LOG = RecipeModification.class.getName();
	/**
	 * Supplies the resources for dialog texts and is the parent for the dialogs and the share
	 * chooser.
	 */
	private Activity activity;
	private FileImporterExporter fileInEx;
	
	public RecipeModification(Activity callingActivity, FileImporterExporter fileInEx) {
		activity = callingActivity;
		this.fileInEx = fileInEx;
	}
	
	/**
	 * The deletion happens inside the callback once the dialog finishes. executeIfDeleteHappened
	 * is called only after a confirmed delete, never on cancel or on a "no" answer.
	 */
	public void confirmAndDeleteRecipe(final Recipe recipe, ExecuteWhenDone executeIfDeleteHappened) {
		final ConfirmDialog cDialog = new ConfirmDialog(activity.getResources().getString(R.string.d_delete), activity, activity.getResources().getString(R.string.d_delete_recipe_question));
		
		ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean cancelled) {
				if (!cancelled && cDialog.getBooleanResult()) {
					Log.d(D_LOG, "confirmed delete");
					// The delete runs before the done callback, so the caller can refresh its view
					// without the removed recipe.
					doDeleteRecipe(recipe);
					executeIfDeleteHappened.done();
				} else { 
					Log.d(D_LOG, "didn't really want to delete");
				}
			}
		};
		DialogFlow.executeDialogSequence(whenDone, cDialog);
	}

	private void doDeleteRecipe(Recipe recipe) {
		Log.d(D_LOG, "deleting: " + recipe.getName());
		DbRecipeRepository.getInstance().deleteRecipe(recipe);
	}

	public void handleExportSelected(final Recipe recipe) {
		// Returns before any dialog is shown when the card check fails; the check itself is left
		// to IORequestDistributer.
		if (!IORequestDistributer.checkCardOkToUse(fileInEx, activity)) {
			Log.d(D_LOG, "card not ready");
			return;
		}
		final ConfirmDialog cDialog = new ConfirmDialog(activity.getResources().getString(R.string.d_export), activity, activity.getResources().getString(R.string.d_io_export_question));
		
		ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean cancelled) {
				if (!cancelled && cDialog.getBooleanResult()) {
					Log.d(D_LOG, "confirmed export");
					fileInEx.handleExportOne(recipe);
					String title = activity.getResources().getString(R.string.d_io_export_complete);
					String message = activity.getResources().getString(R.string.d_io_export_complete_message);
					// The info text joins the recipe name, the message resource and the export
					// folder path with no added spacing, so the resource text must carry its own
					// separators.
					SimpleDialogUtil.makeInfoDialog(activity, title, recipe.getName() + message + fileInEx.getExportTo());
				} else { 
					Log.d(D_LOG, "didn't really want to email");
				}
			}
		};
		DialogFlow.executeDialogSequence(whenDone, cDialog);
	}
	
	public void handleShareEmailSelected(final Recipe recipe) {
		final ConfirmDialog cDialog = new ConfirmDialog(activity.getResources().getString(R.string.d_share), activity, activity.getResources().getString(R.string.d_share_message_email));
		
		ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean cancelled) {
				if (!cancelled && cDialog.getBooleanResult()) {
					Log.d(D_LOG, "confirmed email");
					// Subject and body both come from ShareEmailGenerator, and no recipient is
					// set, so the user picks one in the mail app.
					Emailer.emailToNoOne(activity, 
							ShareEmailGenerator.makeShareEmailSubjectLine(recipe), 
							ShareEmailGenerator.makeShareEmailBody(recipe));
				} else { 
					Log.d(D_LOG, "didn't really want to email");
				}
			}
		};
		DialogFlow.executeDialogSequence(whenDone, cDialog);
	}
	
	/**
	 * Shows no confirmation and opens the system chooser right away with a plain-text body.
	 */
	public void handleShareSelected(final Recipe recipe) {
		Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    String source = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SOURCE);
	    String textAndSource = ShareEmailGenerator.makeShareEmailBody(recipe);
	    if (source != null) {
	    	// A source ending in the redirect suffix is cut back to the part before it, so
	    	// "abc?no_redirect=true" becomes "abc". Because of endsWith, indexOf finds that same
	    	// trailing occurrence.
	    	if (source.endsWith("?no_redirect=true")) {
	    		source = source.substring(0, source.indexOf("?no_redirect=true")); 
	    	}
		    // With a source, the text is the source, a blank line, then the body; without one,
		    // only the body is sent.
		    textAndSource = source + "\n\n" + textAndSource;
	    }
	    intent.putExtra(Intent.EXTRA_TEXT, textAndSource);
	    activity.startActivity(Intent.createChooser(intent, "Share recipe source"));
	}
	 
	public void handleAdjustQuantity(final EditRecipeActivity act, final Recipe recipe) {
		// The two lists line up by index, so entry i of adjustItems scales by entry i of
		// valsForItems: picking "1/3" at index 2 gives 0.33. The last item "?" has no value and is
		// handled before the list lookup.
		List<String> adjustItems = Arrays.asList(new String[] {"1/5", "1/4", "1/3", "1/2", "2", "3", "4", "5", "?"});
		final List<Double> valsForItems = Arrays.asList(new Double[] {0.2d, 0.25d,  0.33d, 0.5d, 2.0d, 3.0d, 4.0d, 5.0d});
		final ListDialog selectAdjust = new ListDialog(activity.getResources().getString(R.string.d_adjust_by), act, adjustItems);
		ExecuteWhenFlowDone selectAmt = new ExecuteWhenFlowDone() {
			@Override
			public void flowDone(boolean canceled) {
				if (!canceled) {
					// A negative index means the dialog closed without a pick.
					int which = selectAdjust.getSelectedItem();
					if (which < 0) {
						Log.d(D_LOG, "nothing selected");
					} else {
						Log.d(D_LOG, "selected something");
						// Testing the text first keeps index 8, which is past the end of
						// valsForItems, from being looked up.
						if (selectAdjust.getTextResult().equals("?")) {
							askForAdjustmentAmount(act, recipe);
						} else {
							double howMuch = valsForItems.get(which);
							Log.d(D_LOG, "adjusting by " + howMuch);
							recipe.adjustBy(howMuch);
							act.forceRedraw(true, null);
						} 
					}
				}
				
			}
		};
		DialogFlow.executeDialogSequence(selectAmt, selectAdjust);	
	}
	
	/**
	 * Asks for a free-form factor, prefilled with "2.0".
	 */
	private void askForAdjustmentAmount(final EditRecipeActivity act,
			final Recipe recipe) {
		Log.d(D_LOG, "asking for adjustment amount");
		final EditTextDialog editDialog = new EditTextDialog(activity.getResources().getString(R.string.d_enteradjustment), act, "2.0", true);
    	DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {
			public void flowDone(boolean canceled) {
				if ( !canceled && !editDialog.isCancelled()) {
					String newTitle = editDialog.getTextResult();
					try {
						// Double.valueOf accepts forms such as "1.5" or "3"; other text throws
						// NumberFormatException.
						double num = Double.valueOf(newTitle);
						Log.d(D_LOG, "adjusting by custom amount " + num);
						recipe.adjustBy(num);
						act.forceRedraw(true, null);
					} catch (NumberFormatException e) {
						Log.d(D_LOG, "not adjusted");
						Toast.makeText(act, act.getResources().getString(R.string.d_youmustenternumber), Toast.LENGTH_LONG).show();
						// A bad entry shows a toast and opens the same dialog again, so the user
						// is asked until a number is entered or the dialog is cancelled.
						askForAdjustmentAmount(act, recipe);
					}	
				} else {
					Log.d(D_LOG, "cancelled adjustment");
				}
			}
		}, editDialog);
	}
	
	
}
