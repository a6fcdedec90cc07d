/*
 * Trims Android menus down to the options listed in string-array resources. Each customize method
 * loads its array into a set and calls enableMenu for a fixed list of item ids, each paired with
 * its resource name. An item whose name is in the set is enabled, and any other item is removed
 * from the menu. Any item that has a submenu gets that submenu filtered through
 * customizeSelection, whichever public method started the walk.
 */
package com.jalvenex.drs;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvenex.drsapplib.R;

import java.util.HashSet;
import java.util.Set;

public class MenuCustomizer {

	private static final String D_LOG = MenuCustomizer.class.getName();
	
	public static void customizeSelection(Menu menu, Context context) {
		String[] ary = context.getResources().getStringArray(R.array.selectionmenu);
		// In the set, duplicate array entries collapse into one, and each name lookup is a hash
		// check.
		Set<String> opts = new HashSet<String>();
		for (int i = 0; i < ary.length; i++) {
			opts.add(ary[i]);
		}
		
		// Names must match array entries exactly. For example, if selectionmenu lists only
		// "m_import" and "m_sort", those two of these ten items stay and the other eight are
		// removed if present.
		enableMenu(menu, opts, R.id.m_import, "m_import", context);
		enableMenu(menu, opts, R.id.m_sortbytitle, "m_sortbytitle", context);
		enableMenu(menu, opts, R.id.m_sortbydatecreated, "m_sortbydatecreated", context);
		enableMenu(menu, opts, R.id.m_sortbycategory, "m_sortbycategory", context);
		enableMenu(menu, opts, R.id.m_addnew, "m_addnew", context);
		enableMenu(menu, opts, R.id.m_deleteAll, "m_deleteAll", context);
		enableMenu(menu, opts, R.id.m_tips, "m_tips", context);
		enableMenu(menu, opts, R.id.m_helpselect, "m_helpselect", context);
		enableMenu(menu, opts, R.id.m_exportAll, "m_exportAll", context);
		enableMenu(menu, opts, R.id.m_sort, "m_sort", context);
		
	}

	public static void customizeSelectionContext(Menu menu, Context context) {
		String[] ary = context.getResources().getStringArray(R.array.selectioncontextmenu);
		Set<String> opts = new HashSet<String>();
		for (int i = 0; i < ary.length; i++) {
			opts.add(ary[i]);
		}
		
		enableMenu(menu, opts, R.id.mc_edit, "mc_edit", context);
		enableMenu(menu, opts, R.id.mc_cook, "mc_cook", context);
		enableMenu(menu, opts, R.id.mc_delete, "mc_delete", context);
		enableMenu(menu, opts, R.id.mc_share, "mc_share", context);
		enableMenu(menu, opts, R.id.mc_export, "mc_export", context);
	}

	public static void customizeEdit(Menu menu, Context context) {
		String[] ary = context.getResources().getStringArray(R.array.editmenu);
		Set<String> opts = new HashSet<String>();
		for (int i = 0; i < ary.length; i++) {
			opts.add(ary[i]);
		}

		enableMenu(menu, opts, R.id.m_deleterecipe, "m_deleterecipe", context);
		enableMenu(menu, opts, R.id.m_saverecipe, "m_saverecipe", context);
		enableMenu(menu, opts, R.id.m_saveasrecipe, "m_saveasrecipe", context);
		enableMenu(menu, opts, R.id.m_adjustquantity, "m_adjustquantity", context);
		enableMenu(menu, opts, R.id.m_shareselect, "m_shareselect", context);
		
		enableMenu(menu, opts, R.id.m_exportOne, "m_exportOne", context);
		// m_helpselect also appears in the selection and execute menus. Each time, it is checked
		// against the calling menu's own array.
		enableMenu(menu, opts, R.id.m_helpselect, "m_helpselect", context);
	}

	public static void customizeExecute(Menu menu, Context context) {
		String[] ary = context.getResources().getStringArray(R.array.executemenu);
		Set<String> opts = new HashSet<String>();
		for (int i = 0; i < ary.length; i++) {
			opts.add(ary[i]);
		}

		enableMenu(menu, opts, R.id.m_speechmodemenu, "m_speechmodemenu", context);
		enableMenu(menu, opts, R.id.m_helpselect, "m_helpselect", context);
	}

	/**
	 * A null menu, or an id that is not in this menu, does nothing. This lets one id list serve
	 * menus that hold only some of the ids.
	 */
	private static void enableMenu(Menu menu, Set<String> opts, int id, String searchName, Context context) {
		if (menu != null) {
			MenuItem item = menu.findItem(id);
			if (item != null) {
				// Submenus are filtered with customizeSelection, so they are checked against the
				// selectionmenu array, even when the call came from customizeEdit or
				// customizeExecute.
				if (item.hasSubMenu()) {
					customizeSelection(item.getSubMenu(), context);
				}
				
				if (opts.contains(searchName)) {
					item.setEnabled(true);
				} else {
					// Removal is permanent for this Menu instance. An item dropped here only comes
					// back if the menu is inflated again.
					menu.removeItem(id);
				}
			}
		}
	}
	
}
