/*
 * Builds a map from recipe id to a metadata set holding one row, for the rows whose type column
 * equals the given metadata type, read in the order of their value column.
 */
package com.jalvenex.drs.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.HashMap;
import java.util.Map;

public class QueryRecipeSearcher {

	private static final String D_LOG = QueryRecipeSearcher.class.getName();

	static Map<Long, RecipeMetadataSet> searchByIngredient(
			SQLiteDatabase database, RecipeMetadataSet.METADATA_TYPES sortBy) {
		Log.d(D_LOG, "sorting the recipes by: " + sortBy);
		// A HashMap keeps no insertion order, so the ORDER BY on value does not carry into
		// iteration; when several rows share a recipeId, the last one read wins.
		Map<Long, RecipeMetadataSet> recipeSet = new HashMap<Long, RecipeMetadataSet>();
		String where = RecipeDbInteraction.makeEq(DbHelper.METATYPE_COLUMN,
				sortBy.toString());
		String orderBy = DbHelper.METAVALUE_COLUMN;
		Cursor all = database.query("metadata,recipes", null, where, null, null,
				null, orderBy);
		int numGot = all.getCount();
		Log.d(D_LOG, "retrieved " + numGot + " metadatas");
		// moveToFirst plus a loop bounded by the count visits each row once; with zero rows the
		// loop never runs and an empty map is returned.
		all.moveToFirst();
		for (int i = 0; i < numGot; i++) {
			RecipeMetadataSet set = new RecipeMetadataSet();
			RecipeDbInteraction.addMetadataFromCurrentRow(set, all);
			long recipeId = all.getInt(all
					.getColumnIndex(DbHelper.RECIPE_ID_COLUMN));
			recipeSet.put(recipeId, set);
			all.moveToNext();
		}
		all.close();
		return recipeSet;
	}

}
