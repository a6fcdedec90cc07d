/*
 * A Runnable that fetches the recipe index and keeps the titles that match the search terms, or
 * all titles when there are none. It sorts them with LowerCaseStringSorter and then posts
 * DONE_RECIPELIST to the RecipeSelection handler. The message carries no data: the receiver reads
 * the results through getFilteredRecipeList and getRecipeList, which return null until run has set
 * them.
 */
package com.jalvenex.drs.recipeio.web;

import android.os.Message;
import android.util.Log;

import com.jalvenex.drs.RecipeSelection;
import com.jalvenex.drs.recipeselectionview.TitleKeyWordSearcher;
import com.jalvenex.remy.commonobjects.recipe.util.LowerCaseStringSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecipeListGetterThread implements Runnable {
	private static final String D_LOG = RecipeListGetterThread.class.getName();

	public RecipeListGetterThread(RecipeSelection context,
			String titleSearchTerms) {
		super();
		this.context = context;
		this.titleSearchTerms = titleSearchTerms;
	}

	private RecipeSelection context;
	private String titleSearchTerms;
	private List<String> filteredRecipeList;
	private Map<String, String> recipeList;

	@Override
	public void run() {
		Log.d(D_LOG, "importing recipe list");

		recipeList = RecipeListGetter.getRecipeList(context);
		filteredRecipeList = new ArrayList<String>();

		// titleSearchTerms must not be null; an empty string loads every title.
		if (titleSearchTerms.length() != 0
				&& !titleSearchTerms.equals("")) {
			Log.d(D_LOG, "searching for: " + titleSearchTerms);
			// Replaces the empty list with the titles that TitleKeyWordSearcher matches among the
			// index keys.
			filteredRecipeList = TitleKeyWordSearcher.findMatchingTitles(
					titleSearchTerms, recipeList.keySet());
			Log.d(D_LOG, filteredRecipeList.size() + " items found out of: "
					+ recipeList.keySet().size());
		} else {
			// just load the whole list and sort it
			Log.d(D_LOG, "adding all items");
			for (String rName : recipeList.keySet()) {
				filteredRecipeList.add(rName);

			}
		}

		// Both branches are sorted, so search results come out ordered too; Collections.sort needs
		// the list returned by findMatchingTitles to be mutable.
		Collections.sort(filteredRecipeList, new LowerCaseStringSorter());
		Log.d(D_LOG, "done importing recipe list");
		// The message is sent only after both fields are assigned, so the handler sees finished
		// results.
		sendDone();
	}

	public List<String> getFilteredRecipeList() {
		return filteredRecipeList;
	}

	public Map<String, String> getRecipeList() {
		return recipeList;
	}

	private void sendDone() {
		Message msg = new Message();
		msg.what = RecipeSelection.DONE_RECIPELIST;

		Log.d(D_LOG, "sending DONE_RECIPELIST message");
		context.myGUIUpdateHandler.sendMessage(msg);
		Log.d(D_LOG, "message DONE_RECIPELIST sent");

	}

}
