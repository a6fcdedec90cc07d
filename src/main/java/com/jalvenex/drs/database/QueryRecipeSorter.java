/*
 * Returns recipe id mapped to a metadata set for each metadata row of the given type, in ascending
 * order of that row's value, so callers can list recipes sorted by one metadata field.
 */
package com.jalvenex.drs.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryRecipeSorter {

	private static final String D_LOG = QueryRecipeSorter.class.getName();

	static Map<Long, RecipeMetadataSet> sortIt(SQLiteDatabase database,
			RecipeMetadataSet.METADATA_TYPES sortBy) {
		Log.d(D_LOG, "sorting the recipes by: " + sortBy);
		// LinkedHashMap keeps insertion order, which is the ORDER BY value order of the query. A
		// second row for the same recipeId replaces the set but keeps the key in its first
		// position.
		Map<Long, RecipeMetadataSet> recipeSet = new LinkedHashMap<Long, RecipeMetadataSet>();
		String where = RecipeDbInteraction.makeEq(DbHelper.METATYPE_COLUMN,
				sortBy.toString());
		String orderBy = DbHelper.METAVALUE_COLUMN;
		Cursor all = database.query(DbHelper.META_TABLE, null, where, null,
				null, null, orderBy);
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
