/*
 * Defines the text of each edit-menu entry as a public string constant and gives each of the nine
 * constants one static getter that returns it. Callers can use either the field or the getter and
 * get the same string. Changing a literal changes the text wherever that constant is read.
 */
package com.jalvenex.drs.recipeview.activities;

public class EditMenuNameLookup {
	public static final String EDIT = "Edit";
	public static final String DELETE = "Delete";
	public static final String PASTE_STEP = "Paste Steps";
	public static final String PASTE_NOTES = "Paste Notes";
	public static final String INSERT_NEW_INGREDIENT = "Insert New Ingredient";
	public static final String PASTE_INGREDIENT = "Paste Ingredients";
	public static final String INSERT_NEW_STEP = "Insert New Step";
	public static final String PASTE_INFO = "Paste Info";
	public static final String CLEAR_NOTES = "Clear Notes";

	/**
	 * Each getter returns its constant unchanged, with no lookup or translation.
	 */
	public static String getPasteStep() {
		return PASTE_STEP;
	}

	public static String getPasteIngredient() {
		return PASTE_INGREDIENT;
	}

	public static String getPasteNotes() {
		return PASTE_NOTES;
	}

	public static String getPasteInfo() {
		return PASTE_INFO;
	}

	public static String getClearNotes() {
		return CLEAR_NOTES;
	}

	public static String getEdit() {
		return EDIT;
	}

	public static String getDelete() {
		return DELETE;
	}

	public static String getInsertNewIngredient() {
		return INSERT_NEW_INGREDIENT;
	}

	public static String getInsertNewStep() {
		return INSERT_NEW_STEP;
	}

	
}
