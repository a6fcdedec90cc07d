/*
 * Answers the importer's question of what to do when a recipe being imported already exists. Each
 * call either reuses a standing "overwrite all" or "never overwrite" choice remembered on this
 * instance, or shows a ConfirmAllOrNoneSelectionDialog. That dialog's callback sets the answer and
 * may also set one of the standing choices. One instance should therefore serve a whole import, so
 * later duplicates are not asked about again.
 */
package com.jalvenex.drs.recipeio.file;

import android.app.Activity;
import android.util.Log;

import com.jalvenex.drs.recipeview.activities.dialog.ConfirmAllOrNoneSelectionDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;

public class DrsHasCallBack implements AlreadyHasRecipeCallback {
	private static final String D_LOG = DrsHasCallBack.class.getName();
	/**
	 * Once set, these flags stay set for the life of the instance. Overwrite-all is checked first,
	 * so it wins if both are ever true.
	 */
	private boolean userSaidOverWriteAll = false;
	private boolean userSaidNeverOverwriteWriteAll = false;
	private WhatToDoWhenAlreadyExist whatToDo = WhatToDoWhenAlreadyExist.OVERWRITE;
	/**
	 * Marked volatile so that a write from the dialog callback is visible to a reader on another
	 * thread.
	 */
	private volatile boolean dialogDone = false;
	private Activity context;
	
	public DrsHasCallBack(Activity context) {
		userSaidOverWriteAll = false;
		userSaidNeverOverwriteWriteAll = false;
		this.context = context;
	}
	
	@Override
	public WhatToDoWhenAlreadyExist whenAlreadyHave(Recipe recipeAlreadyHave,
			Recipe recipeTriedToAdd) {
		// Reset on every call, so an earlier answer such as STOP does not carry into this one.
		whatToDo = WhatToDoWhenAlreadyExist.OVERWRITE;
		dialogDone = false;
		if (userSaidOverWriteAll) {
			Log.d(D_LOG, "user said to overwrite all");
			whatToDo= WhatToDoWhenAlreadyExist.OVERWRITE;
		} else if (userSaidNeverOverwriteWriteAll) {
			Log.d(D_LOG, "user said NOT to overwrite all");
			whatToDo= WhatToDoWhenAlreadyExist.SKIP;
		} else {
			Log.d(D_LOG, "user didnt say so we need to ask the user");
			final ConfirmAllOrNoneSelectionDialog confirmOverwrite = new ConfirmAllOrNoneSelectionDialog(
					"You already have: " + recipeAlreadyHave.getName(), 
					context, 
					"Would you like to overwrite it?");
			ExecuteWhenFlowDone whenDone = new ExecuteWhenFlowDone() {
				@Override
				public void flowDone(boolean canceled) {
					// A "no" or a cancelled dialog stops the whole import rather than skipping
					// only this recipe.
					if (!confirmOverwrite.getBooleanResult() || confirmOverwrite.isCancelled()) {
						Log.d(D_LOG, "stop the import");
						whatToDo = WhatToDoWhenAlreadyExist.STOP;
					} else {
						// Never-overwrite is checked before overwrite-all, so it takes precedence
						// if the dialog reports both.
						if (confirmOverwrite.isNeverOverwrite()) {
							userSaidNeverOverwriteWriteAll = true;
							whatToDo = WhatToDoWhenAlreadyExist.SKIP;
						} else if (confirmOverwrite.isOverwriteAll()) {
							userSaidOverWriteAll = true;
							whatToDo = WhatToDoWhenAlreadyExist.OVERWRITE;
						} else if (confirmOverwrite.isOverwriteThisOne()) {
							whatToDo= WhatToDoWhenAlreadyExist.OVERWRITE;
						} else {
							// When no option is flagged, this recipe is skipped.
							whatToDo= WhatToDoWhenAlreadyExist.SKIP;
						}
					}
					dialogDone = true;
				}
			};
			DialogFlow.executeDialogSequence(whenDone, confirmOverwrite);
			new Runnable() {
				public void run() {
					while (!dialogDone) {
						Log.d(D_LOG, "waiting for user to pick an option....");
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							Log.e(D_LOG, "interrupted....");
						}
					}
				}
			};
		} 
		return whatToDo;
	}

}
