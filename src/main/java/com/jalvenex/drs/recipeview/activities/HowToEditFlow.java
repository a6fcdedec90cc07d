/*
 * Carries out the action a user picks from an edit-options list for one selected recipe item (a
 * step, ingredient, notes line or info line), changing the Recipe to match. flowDone reads the
 * chosen option and calls one handler. Some handlers change the recipe at once. Others first open
 * confirm, text, unit or info dialogs through DialogFlow.executeDialogSequence and apply the
 * results in the completion callback passed with them. Every change ends in a forceRedraw
 * overload, which passes a modified flag and the item to focus on to the activity. The constructor
 * sets all fields once and every handler shares them.
 */
package com.jalvenex.drs.recipeview.activities;

import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;

import com.lanlaria.speechcommon.text.objects.SettableThingWithText;
import com.jalvenex.drs.recipeview.activities.dialog.ConfirmDialog;
import com.jalvenex.drs.recipeview.activities.dialog.CookingUnitDialog;
import com.jalvenex.drs.recipeview.activities.dialog.DialogFlow;
import com.jalvenex.drs.recipeview.activities.dialog.EditTextDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ExecuteWhenFlowDone;
import com.jalvenex.drs.recipeview.activities.dialog.InvalidInputDialog;
import com.jalvenex.drs.recipeview.activities.dialog.ListDialog;
import com.jalvenex.drs.recipeview.activities.dialog.RecipeInfoDialog;
import com.jalvenex.drs.recipeview.activities.dialog.SimpleDialogUtil;
import com.jalvenex.drsapplib.R;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.NotesRecipeLine;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeInfoLine;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.util.CantUnderstandIngredientAmountException;
import com.jalvenex.remy.util.CookingStringInterpreter;
import com.jalvenex.remy.util.CookingUnitLanguageMultiplexer;
import com.jalvenex.remy.util.CookingUnits;

import java.util.List;

import javax.measure.Measure;
import javax.measure.unit.Unit;

/**
 * Serves as the completion callback of the edit-options list dialog; one instance handles one
 * selected item.
 */
public class HowToEditFlow implements ExecuteWhenFlowDone {
	private static final String D_LOG = HowToEditFlow.class.getName();
	/**
	 * Its text result names the chosen option and is read only when the list flow was not
	 * canceled.
	 */
	private ListDialog listDialog;
	/**
	 * Handlers branch on the runtime type of this item and do nothing for a type they don't
	 * handle.
	 */
	private Object thingSelected;
	/**
	 * Owns the dialogs, supplies the clipboard service and receives every redraw request.
	 */
	private RecipeViewingActivity finalContext;
	private View view;
	private Recipe recipe;

	public HowToEditFlow(Object thingSelected,
			RecipeViewingActivity finalContext, ListDialog listDialog,
			View view, Recipe recipe) {
		super();
		this.listDialog = listDialog;
		this.thingSelected = thingSelected;
		this.finalContext = finalContext;
		this.view = view;
		this.recipe = recipe;
	}

	@Override
	public void flowDone(boolean canceled) {
		if (!canceled) {
			final String whichSelected = listDialog.getTextResult();
			Log.d(D_LOG, "selection this option: " + whichSelected);
			if (whichSelected.equals(HandleEditRequestListener.EDIT)) {
				handleEdit();
			} else if (whichSelected.equals(HandleEditRequestListener.DELETE)) {
				// handleDelete runs only when the confirm flow is not cancelled and the dialog's
				// boolean result is true.
				ConfirmDialog cDialog = new ConfirmDialog(HandleEditRequestListener.DELETE, finalContext,"Are you sure you want to delete?");
				DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

					@Override
					public void flowDone(boolean cancelled) {
						if (!cancelled && cDialog.getBooleanResult()) {
							handleDelete();
						} else {
							Log.d(D_LOG,"cancelled delete");
						}
					}
					
				}, cDialog);
			} else if ((thingSelected instanceof Step || thingSelected instanceof Ingredient)
					&& (whichSelected
					.equals(HandleEditRequestListener.INSERT_NEW_INGREDIENT)
					|| whichSelected
							.equals(HandleEditRequestListener.INSERT_NEW_STEP))) {
				Log.d(D_LOG, "insert new something");
				// On a step or ingredient both insert options end here, and the selected item's type
				// decides what gets inserted; on a section label they reach the branches below.
				handleInsertNew();
			} else if (whichSelected
					.equals(HandleEditRequestListener.INSERT_COPY)) {
				handleInsertCopy();
			} else if (whichSelected
					.equals(HandleEditRequestListener.MOVE_AHEAD)) {
				handleMoveAheadOne();
			} else if (whichSelected
					.equals(HandleEditRequestListener.MOVE_BACK)) {
				handleMoveBackOne();
			} else if (whichSelected
					.equals(HandleEditRequestListener.PASTE_STEP)) {
				handlePasteStep();
			} else if (whichSelected
					.equals(HandleEditRequestListener.PASTE_INGREDIENT)) {
				handlePasteIngredient();
			} else if (whichSelected
					.equals(HandleEditRequestListener.CLEAR_NOTES)) {
				handleClearNotes();
			} else if (whichSelected
					.equals(HandleEditRequestListener.PASTE_NOTES)) {
				handlePasteNotes();
			} else if (whichSelected
					.equals(HandleEditRequestListener.INSERT_NEW_INGREDIENT)) {
				insertNewIngredient();
			} else if (whichSelected
					.equals(HandleEditRequestListener.INSERT_NEW_STEP)) {
				insertNewStep();
			}
		} 
	}

	/**
	 * Steps and notes use one text dialog, an ingredient uses three dialogs (amount, unit, name)
	 * and the info line uses RecipeInfoDialog; any other type is ignored.
	 */
	private void handleEdit() {

		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			editThenSetIt(s, "Step " + s.getStepNumber(), false);
		} else if (thingSelected instanceof Ingredient) {
			final Ingredient ingToChange = (Ingredient) thingSelected;
			// Prefilled with the current amount as a fraction without trailing zeros, so leaving
			// it as it is still counts as text.
			EditTextDialog amountDialog = new EditTextDialog(String.format(
					view.getContext().getResources()
							.getString(R.string.edit_ingredient_amount),
					"(ex: 1, 1 1/2, 0.5)"), finalContext,
					ingToChange.getFractionAmountNoTrailingZero(), false);
			EditTextDialog ingDialog = new EditTextDialog(view.getContext()
					.getResources().getString(R.string.recipe_part_ingredient),
					finalContext, ingToChange.getIngredient(), false);

			// The current unit is shown in the recipe's language and inserted into the unit prompt
			// through its format string.
			String currentUnit = CookingUnitLanguageMultiplexer.format(
					ingToChange.getAmount().getUnit(),
					recipe.getMetadata().getLanguage());
			List<String> unitNames = CookingUnits.getInstance()
					.getUnitNames(recipe.getMetadata().getLanguage());
			String messageSelect = view.getContext().getResources()
					.getString(R.string.edit_select_cooking_unit);
			final CookingUnitDialog unitDialog = new CookingUnitDialog(
					String.format(messageSelect, currentUnit), finalContext,
					unitNames);
			final View viewToTaint = view;
			// The dialogs run in the order amount, unit, name, and the callback reads all three
			// results together.
			DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

				@Override
				public void flowDone(boolean canceled) {
					if (!canceled) {
						String modifiedAmount = amountDialog.getTextResult();
						String modifiedUnit = unitDialog.getTextResult();
						String modifiedText = ingDialog.getTextResult();
						Log.d(D_LOG, "mod a: " + modifiedAmount);
						Log.d(D_LOG, "mod u: " + modifiedUnit);
						Log.d(D_LOG, "mod t: " + modifiedText);
						// A field counts as changed only when it has text; OK puts the selected
						// unit into the text, and Cancel leaves it empty.
						boolean isModifiedAmount = amountDialog.hasText();
						boolean isModifiedUnit = unitDialog.hasText();
						boolean isModifiedText = ingDialog.hasText();
						boolean modifiedAnything = (isModifiedAmount
								|| isModifiedUnit || isModifiedText);
						boolean modifiedAmountOrUnit = (isModifiedAmount || isModifiedUnit);
						if (modifiedAnything) {
							if (modifiedAmountOrUnit) {
								Unit<?> cookingUnit;
								if (isModifiedUnit) {
									// A unit choice equal to the ingredient's own name makes the
									// amount a plain count (CookingUnits.COUNT); any other choice
									// is parsed as a unit name.
									if (modifiedUnit.equals(ingToChange
											.getIngredient())) {
										cookingUnit = CookingUnits.COUNT;
									} else {
										cookingUnit = CookingUnits
												.cookingUnitFromString(modifiedUnit);
									}
								} else {
									// With no unit chosen the existing unit is kept, so a new
									// amount alone keeps its old unit.
									cookingUnit = ingToChange.getAmount()
											.getUnit();
								}
								// Starts from the current number, so an amount that is unchanged
								// or can't be parsed keeps its old value.
								double convertedAmount = ingToChange
										.getNumber();
								if (isModifiedAmount) {
									try {
										// On a parse failure an invalid-input dialog shows the
										// typed text with the example formats, and the current
										// number is kept.
										convertedAmount = CookingStringInterpreter
												.convertString(modifiedAmount);
									} catch (CantUnderstandIngredientAmountException e) {
										String invalidStringFormat = view
												.getContext()
												.getResources()
												.getString(
														R.string.d_invalid_message_format);

										InvalidInputDialog
												.showInvalidDialog(
														finalContext,
														view.getContext()
																.getResources()
																.getString(
																		R.string.d_invalid),
														String.format(
																invalidStringFormat,
																modifiedAmount,
																"(ex: 1, 1 1/2, 0.5)"));
										Log.e(D_LOG,
												"can't understand the amount, so not saving the amount");
									}
								}
								// The amount and unit are always written together as a new Measure
								// when either one changed, even if parsing the amount failed.
								ingToChange.setAmount(Measure.valueOf(
										convertedAmount, cookingUnit));
							}
							if (isModifiedText) {
								ingToChange.setIngredient(modifiedText);
							}
							// The view is invalidated locally before the activity is asked for a
							// full redraw.
							viewToTaint.invalidate();
							forceRedraw();
						} else {
							Log.d(D_LOG, "nothing modified");
						}

					} else {
						Log.d(D_LOG, "canceled edit");
					}

				}

			}, amountDialog, unitDialog, ingDialog);
		} else if (thingSelected instanceof NotesRecipeLine) {
			Log.d(D_LOG, "selected notes");
			final NotesRecipeLine s = (NotesRecipeLine) thingSelected;
			editThenSetIt(s, "Notes", true);
		} else if (thingSelected instanceof RecipeInfoLine) {
			final RecipeInfoLine s = (RecipeInfoLine) thingSelected;
			// The line is refreshed from the metadata before the dialog opens, and again after it
			// closes uncancelled, so it shows whatever is in the metadata then.
			s.set(recipe.getMetadata(), true);
			final RecipeInfoDialog recipeInfo = new RecipeInfoDialog(view
					.getContext().getResources().getString(R.string.d_info),
					finalContext, recipe.getMetadata());
			DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

				@Override
				public void flowDone(boolean canceled) {

					// Checks the dialog's own cancelled state rather than the flow's canceled
					// flag.
					if (!recipeInfo.isCancelled()) {
						s.set(recipe.getMetadata(), true);
						view.invalidate();
						forceRedraw();
					}

				}

			}, recipeInfo);
		}
	}

	/**
	 * Updates the item only when the result has text and differs from the original, so clearing
	 * the field or leaving it unchanged does nothing. For notes, the new text is also stored under
	 * NOTES in the recipe metadata.
	 */
	private void editThenSetIt(final SettableThingWithText s,
			final String title, final boolean isNotes) {
		final CharSequence textToEdit = s.getText();
		final EditTextDialog editDialog = new EditTextDialog(title, finalContext,
				(String) textToEdit, true);
		DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

			@Override
			public void flowDone(boolean canceled) {
				if (!canceled) {
					Log.d(D_LOG, "changed " + title + " to: " + editDialog.getTextResult());
					if (editDialog.hasText() && !editDialog.getTextResult().equals(textToEdit)) {
						s.setText(editDialog.getTextResult());
						if(isNotes) {
							recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, editDialog.getTextResult());
						} 
						view.invalidate();
						forceRedraw();
					}
				} else {
					Log.d(D_LOG, "cancelled edit");
				}
			}

		}, editDialog);
	}

	private void handleClearNotes() {
		// After confirmation NOTES is set to an empty string rather than removed.
		ConfirmDialog cDialog = new ConfirmDialog(HandleEditRequestListener.CLEAR_NOTES, finalContext,view.getContext().getResources().getString(R.string.edit_sure_delete_notes));
		DialogFlow.executeDialogSequence(new ExecuteWhenFlowDone() {

			@Override
			public void flowDone(boolean cancelled) {
				if (!cancelled && cDialog.getBooleanResult()) {
					recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, "");
					view.invalidate();
					forceRedraw();
				} else {
					Log.d(D_LOG,"cancelled clear notes");
				}
			}
			
		}, cDialog);
	}

	private void handlePasteNotes() {
		// Uses the text-only android.text.ClipboardManager API.
		ClipboardManager clipManager = (ClipboardManager) finalContext.getSystemService(finalContext.CLIPBOARD_SERVICE);
		CharSequence clipContent = clipManager.getText();
		String clipText = clipContent != null ? clipContent.toString() : null;
		if (clipManager.hasText() && clipText != null && clipText.length() >= 0) {
			Log.d(D_LOG, "got clipboard text: " + clipText);
			// Only a notes selection takes the paste; for any other selection nothing happens and
			// no dialog is shown.
			if (thingSelected instanceof NotesRecipeLine) {
				String currentNotes = recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.NOTES);
				// The clipboard is appended after a single space, e.g. "Salt well" and "Serve hot"
				// give "Salt well Serve hot"; with no notes yet it becomes the notes.
				String appendedNotes = currentNotes == null ? clipText : currentNotes + " " + clipText;
				recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, appendedNotes);

				SimpleDialogUtil.createInfoDialog(finalContext, "Pasted Notes").show();
				forceRedraw();
			}

		} else {
			Log.d(D_LOG, "no clip board text");
			SimpleDialogUtil.createInfoDialog(finalContext, "There is nothing to paste.").show();
		}

	}

	/**
	 * The two type checks are independent; an item of neither type is left alone, but the redraw
	 * still runs.
	 */
	private void handleDelete() {
		Log.d(D_LOG, "deleting: " + thingSelected);
		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			recipe.deleteStep(s);
		}
		if (thingSelected instanceof Ingredient) {
			Ingredient ingToChange = (Ingredient) thingSelected;
			recipe.deleteIngredient(ingToChange);
		}
		forceRedraw();
	}

	/**
	 * For a step, a new step is inserted through the recipe and focus stays on the selected step.
	 * For an ingredient, a blank Ingredient is inserted at the selected one's position and gets
	 * the focus. For any other type the focus is null.
	 */
	private void handleInsertNew() {
		Log.d(D_LOG, "inerting new: " + thingSelected);
		Log.d(D_LOG, "num ingredients AHHb4: " + recipe.getIngredients().size());
		SettableThingWithText text = null;
		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			recipe.insertNewStep(s);
			text = s;
		}
		if (thingSelected instanceof Ingredient) {
			Ingredient ingToChange = (Ingredient) thingSelected;
			Ingredient newIng = new Ingredient();
			Log.d(D_LOG, "num ingredients b4: " + recipe.getIngredients().size());
			recipe.insertIngredientAt(ingToChange, newIng);
			Log.d(D_LOG, "num ingredients after4: " + recipe.getIngredients().size());
			text = newIng;
		}
		forceRedraw(text);

	}

	/**
	 * Reached only when the selection is neither a step nor an ingredient; the recipe creates the
	 * step and it receives the focus.
	 */
	private void insertNewStep() {
		Step newOne = recipe.addNewStep();
		forceRedraw(newOne);
	}

	private void insertNewIngredient() {
		Log.d(D_LOG, "INSERT NEW INGREDIENT: " + recipe.getIngredients().size());
		Ingredient newOne = new Ingredient();
		recipe.addIngredient(newOne);
		forceRedraw(newOne);
	}

	/**
	 * The recipe returns the inserted copy, which becomes the redraw focus, or null when the type
	 * matches neither.
	 */
	private void handleInsertCopy() {
		SettableThingWithText text = null;
		Log.d(D_LOG, "inserting copy of: " + thingSelected);
		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			text = recipe.insertCopyOfStep(s);
		}
		if (thingSelected instanceof Ingredient) {
			Ingredient ingToChange = (Ingredient) thingSelected;
			text = recipe.insertCopyOfIngredient(ingToChange);
		}
		forceRedraw(text);

	}

	private void handleMoveAheadOne() {
		Log.d(D_LOG, "moving ahead one: " + thingSelected);
		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			recipe.moveAheadOne(s);
		}
		if (thingSelected instanceof Ingredient) {
			Ingredient ingToChange = (Ingredient) thingSelected;
			recipe.moveAheadOne(ingToChange);
		}

		forceRedraw();
	}

	private void handleMoveBackOne() {
		Log.d(D_LOG, "moving back one: " + thingSelected);
		if (thingSelected instanceof Step) {
			Step s = (Step) thingSelected;
			recipe.moveBackOne(s);
		}
		if (thingSelected instanceof Ingredient) {
			Ingredient ingToChange = (Ingredient) thingSelected;
			recipe.moveBackOne(ingToChange);
		}
		forceRedraw();
	}

	private void handlePasteIngredient() {
		// The redraw is flagged as modified only when items were actually inserted; the focus
		// stays on the selected item.
		Log.d(D_LOG, "Paste Ingredient");
		boolean modified = handlePaste(false);
		forceRedraw(modified, thingSelected);
	}

	private void handlePasteStep() {
		Log.d(D_LOG, "Paste Step");
		boolean modified = handlePaste(true);
		forceRedraw(modified, thingSelected);
	}

	/**
	 * @param stepIfTrueIngredientIfFalse
	 * @return true if we modified something
	 */
	private boolean handlePaste(boolean stepIfTrueIngredientIfFalse) {
		boolean modified = false;
		ClipboardManager clipManager = (ClipboardManager) finalContext
				.getSystemService(finalContext.CLIPBOARD_SERVICE);
		if (clipManager.getText() == null) {
			Log.d(D_LOG, "no clip board text");
			SimpleDialogUtil.createInfoDialog(finalContext,
					"There is nothing to paste.").show();
		} else {
			String clipText = clipManager.getText().toString();
			if (clipManager.hasText() && clipText != null
					& clipText.length() >= 0) {
				Log.d(D_LOG, "got clipboard text: " + clipText);
				if (stepIfTrueIngredientIfFalse) {
					if (thingSelected instanceof Step) {
						List<Step> pastedSteps = ConvertFromText
								.makeSteps(clipText);
						int numPasted = pastedSteps.size();
						Log.d(D_LOG, "num steps pasted: " + numPasted);
						if (numPasted > 0) {
							recipe.insertStepsAt((Step) thingSelected,
									pastedSteps);
							modified = true;
						}
						showPasteResult(numPasted, "steps");
					}
				} else {
					if (thingSelected instanceof Ingredient) {
						List<Ingredient> pastedIngredients = ConvertFromText
								.makeIngredients(clipText);
						int numPasted = pastedIngredients.size();
						Log.d(D_LOG, "num ingredients pasted: " + numPasted);
						if (numPasted > 0) {
							recipe.insertIngredientsAt(
									(Ingredient) thingSelected,
									pastedIngredients);
							modified = true;
						}
						showPasteResult(numPasted, "ingredients");
					}
				}

			} else {
				Log.d(D_LOG, "no clip board text");
				SimpleDialogUtil.createInfoDialog(finalContext,
						"There is nothing to paste.").show();
			}
		}
		return modified;
	}

	/**
	 * Builds the message from the count and plural noun, e.g. 3 and "steps" give "Pasted 3 steps".
	 */
	private void showPasteResult(int num, String whichTypePlural) {
		Log.d(D_LOG, "nothing pasted");
		SimpleDialogUtil.createInfoDialog(finalContext,
				"Pasted " + num + " " + whichTypePlural).show();
	}

	/**
	 * With no arguments, the redraw is modified and focused on the selected item.
	 */
	private void forceRedraw() {
		forceRedraw(true, thingSelected);
	}

	/**
	 * Marks the redraw as modified and moves the focus to the given item.
	 */
	private void forceRedraw(Object lastEdited) {
		forceRedraw(true, lastEdited);
	}

	private void forceRedraw(boolean modified, Object lastEdited) {
		Log.d(D_LOG, "forcing a redraw modified: " + modified);
		finalContext.forceRedraw(modified, lastEdited);
	}

}
