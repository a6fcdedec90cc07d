/*
 * Stores and loads recipes in an SQLite database split over four tables (recipes, metadata, steps,
 * ingredients), each keyed by recipeId. Saving goes through updateRecipe, which in one transaction
 * gets or inserts the recipes row, then upserts metadata by type and steps and ingredients by
 * itemorder, and finally deletes leftover higher-numbered rows. Reading rebuilds a Recipe by
 * querying each table for the id and turning each cursor row into metadata, a Step or an
 * Ingredient. Construction opens the database and, when tables were newly created or a static
 * reload flag is set, rebuilds them and preloads recipes from the app's assets.
 */
package com.jalvenex.drs.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.jalvenex.drs.ProductionConstant;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.util.CookingUnits;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.measure.Measure;
import javax.measure.unit.Unit;

public class RecipeDbInteraction {
    private static final String D_LOG = "dbInteraction";
    /**
     * Schema version handed to the helper when the database is opened in setDb.
     */
    public static final int VERSION_V2_MORE_INGREDIENT_AND_META_FIELDS = 56;

	private DbHelper helper;
	/**
	 * Opened once by setDb in the constructor and shared by every query and update below.
	 */
	private SQLiteDatabase db = null;

    public RecipeDbInteraction(Context context) {
        try {
            setDb(context);
        } catch (SQLiteException sq) {
            // Wraps the SQLite failure in DRSDbException, so callers deal with one exception type
            // from construction.
            throw new DRSDbException("cant setup db", sq);
        }
    }

    private void setDb(Context context) {
		Log.d(D_LOG, "setting db ok");
		helper = new DbHelper(context, VERSION_V2_MORE_INGREDIENT_AND_META_FIELDS);
		db = helper.getWritableDatabase();
        // Rebuild when the helper reports freshly created tables or when the static flag asks for
        // a forced reload.
        if(helper.isCreatedNewTables() || ProductionConstant.ALWAYS_LOAD_DB) {
            // The flag is raised during the rebuild and lowered again before preloading, so a
            // later construction rebuilds only if something sets it again.
            ProductionConstant.ALWAYS_LOAD_DB = true;
            Log.d(D_LOG, "DROPPING TABLES TO DELETE EVERYTHING");
            // Dropping then recreating empties every table before the asset recipes are loaded.
            helper.dropTables(db);
            helper.createTables(db);
            ProductionConstant.ALWAYS_LOAD_DB = false;
            Log.d(D_LOG, "the database is new create it from scratch");
            try {
                // The preloader calls back into updateRecipe on this instance, which is why db
                // must already be assigned above.
                RecipePreloader.loadRecipesFromAssets(context, this);
            } catch(IOException io) {
                Log.d(D_LOG, "there was an error loading from assets ", io);
            } catch(Exception error) {
                Log.d(D_LOG, "there was an error general except", error);
            }
        }
    }

    /**
     * Deletes by the recipe's current id, then inserts it afresh; the returned id comes from the
     * new insert and is also stored on the recipe.
     */
    public long deleteIfExistsThenSaveNewRecipe(Recipe recipeToSave) {
        deleteRecipe(recipeToSave);
        return saveNewRecipe(recipeToSave);
    }

    public void deleteRecipe(Recipe recipeToSave) {
        long id = recipeToSave.getUniqueId();
        this.deleteRecipe(id);
    }

    /**
     * Child tables are cleared before the recipes row; an id with no rows simply deletes nothing.
     */
    public void deleteRecipe(long id) {
        Log.d(D_LOG, "deleting recipe # " + id);

        deleteFromTable("ingredients", id);
        deleteFromTable("steps", id);
        deleteFromTable("metadata", id);
        deleteFromTable("recipes", id);

        Log.d(D_LOG, "done deleting");
    }

    public long saveNewRecipe(Recipe recipeToSave) {
        Log.d(D_LOG, "saving recipe: " + recipeToSave.getName());
        // A name-only insert yields the new row id; updateRecipe then finds that row and takes the
        // rename path instead of inserting a second one.
        long id = addRecipe(recipeToSave.getName());
        recipeToSave.setUniqueId(id);
        this.updateRecipe(recipeToSave);
        Log.d(D_LOG, "done saving recipe: " + recipeToSave.getName());
        return id;
    }

    /**
     * Returns the recipe's own id when a recipes row with that id exists, after renaming it;
     * otherwise inserts a new row and returns its id, which may differ from the one on the recipe.
     */
    public long getOrInsertRecipeId(Recipe recipe) {
        Log.d(D_LOG, "get or insert recipe: " + recipe.getName());

        long uniqueId = recipe.getUniqueId();
        int numGot = this.getRecipeRow(recipe.getUniqueId());
        if (numGot == 0) {
            Log.d(D_LOG, "recipe doesn't exist add it");
            uniqueId = this.addRecipe(recipe.getName());
        } else {
            Log.d(D_LOG, "updating recipe name");
            ContentValues cv = new ContentValues();
            cv.put("name", recipe.getName());
            runUpdate("recipes", cv, uniqueId);
        }

        return uniqueId;
    }

    public long addRecipe(String name) {
        Log.d(D_LOG, "adding recipe: " + name);
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        // Android's insert returns the new row id, or -1 when the insert fails.
        long id = db.insert("recipes", "name", cv);
        return id;
    }

    public List<Long> getRecipeIds()  {
        Cursor all = db.rawQuery("SELECT recipeId FROM recipes ORDER BY recipeId", null);

        List<Long> recipeIds = new ArrayList<Long>();

        int numRecipes = all.getCount();
        Log.d(D_LOG, "retrieved " + numRecipes + " recipes");
        all.moveToFirst();

        for(int i = 0; i < numRecipes; i++) {
            // Ids are read as int and widened to Long; the loop is driven by the row count from
            // getCount.
            recipeIds.add(Long.valueOf(all.getInt(0)));
            all.moveToNext();
        }

        all.close();
        return recipeIds;
    }

    public Cursor queryForRecipes(String name) {
        // Self-joins metadata to find recipe ids whose NAME entry equals the escaped name;
        // String.valueOf turns a null name into the text "null".
        String JOIN_QUERY_BASE =
        "SELECT t.recipeId FROM metadata t inner join metadata" +
        " d on d.recipeId = t.recipeId" +
        " WHERE " +
            " (t.recipeId = d.recipeId AND d.type = 'NAME'" +
                " AND d.value = " + DatabaseUtils.sqlEscapeString(String.valueOf(name)) + ")";
        Cursor all = db.rawQuery(JOIN_QUERY_BASE, null);
        List<Long> recipeIds = new ArrayList<Long>();

        int numRecipes = all.getCount();
        Log.d(D_LOG, "queryForRecipes retrieved " + numRecipes + " recipes");
        all.moveToFirst();
        for(int i = 0; i < numRecipes; i++) {
            recipeIds.add(Long.valueOf(all.getInt(0)));
            all.moveToNext();
            Log.d(D_LOG, "queryForRecipes GOT A RECIPE ID");
        }
        all.close();
        return all;
    }

    /**
     * Joins ids with a trailing space, e.g. ids 1 and 2 give "1 2 "; no recipes give an empty
     * string.
     */
    public String getRecipeIdsInString() {
        String ids = "";
        for(Long recipeId : getRecipeIds()) {
            ids += recipeId + " ";
        }
        return ids;
    }

    public long updateRecipe(Recipe recipe) {
        Log.d(D_LOG, "begin transaction");
        // All writes for one recipe share this transaction, so a failure part way leaves the
        // stored recipe unchanged.
        db.beginTransaction();
        long id;
        try {
            id = getOrInsertRecipeId(recipe);
            recipe.setUniqueId(id);
            Log.d(D_LOG, "updating recipe: " + recipe.getName() + " id: " + id);
            // With update set, each metadata entry, step and ingredient is updated in place when
            // its key exists and inserted otherwise.
            saveMetadata(recipe.getMetadata(), id, true);
            saveStep(recipe.getSteps(),id, true);
            saveIngredient(recipe.getIngredients(), id, true);

            // Runs after the upserts so rows numbered past the new list sizes are removed;
            // metadata types absent from the recipe are not deleted here.
            removeRemaining(recipe, "ingredients", recipe.getIngredients().size(), id);
            removeRemaining(recipe, "steps",recipe.getSteps().size(),id);
        } catch(Exception e) {
            // Ending without setTransactionSuccessful rolls back every write above before the
            // error is rethrown unchecked.
            db.endTransaction();
            throw new RuntimeException(e);
        }
        db.setTransactionSuccessful();
        Log.d(D_LOG, "end transaction");
        db.endTransaction();
        return id;
    }

    private void removeRemaining(Recipe recipe, String table, int totalItems, long recipeId) {
        // deletes the item numbers past the new total one by one until no row is left to remove
        int num = totalItems;
        Log.d(D_LOG, "total items that should be in the table: " + totalItems);
        // E.g. with totalItems 3 and rows numbered 1 to 5, it deletes 4 and 5, then stops at 6
        // when nothing is removed; it stops at the first missing number.
        while(true) {
            num++;
            int numRemoved = deleteFromTable( table, recipeId, num);
            if(numRemoved > 0) {
                Log.d(D_LOG, "removed number: " + num + " from: " + table);
            } else {
                break;
            }
        }
    }

    /**
     * Upserts one step keyed by recipeId and stepNumber; with update false it inserts without
     * checking for an existing row.
     */
    public void addStepForRecipe(Step step, long recipeId, boolean update) {
        ContentValues cv = new ContentValues();
        cv.put("recipeId", recipeId);
        cv.put("itemorder", step.getStepNumber());
        cv.put("text", step.getText());
        cv.put("info", step.getMeta());

        if(update) {
            int numUpdated = runUpdate("steps", cv, recipeId, step.getStepNumber());
            if (numUpdated == 0) {
                Log.d(D_LOG, "none updated, inserting");
                db.insert("steps", "recipeId", cv);
            } else {
                Log.d(D_LOG, "updated step " + step.getStepNumber());
            }
        } else {
            db.insert("steps", "recipeId", cv);

        }
    }

    public void addIngedientForRecipe(Ingredient ingredient, long recipeId, boolean update) {
        ContentValues cv = new ContentValues();
        cv.put("recipeId", recipeId);
        // The unit is stored as this formatted text and parsed back by
        // CookingUnits.cookingUnitFromString in createFromCurrentRow.
        String formatted = ingredient.toQuantityTypeStringDefault();
        Log.d(D_LOG, "ingredient has: " + ingredient.getNumberF());
        Log.d(D_LOG, "ingredient has upper: " + ingredient.getUpperAmount());

        cv.put("number", Double.valueOf(ingredient.getNumberF()));
        cv.put("unit", formatted);
        cv.put("text", ingredient.getIngredient());
        cv.put("up", ingredient.getUpperAmount());
        cv.put("mod", ingredient.getUnitModifier());
        cv.put("itemorder", ingredient.getIngredientNumber());
        cv.put("info", ingredient.getMeta());

        if(update) {
            // Same upsert as steps: update the row matching recipeId and ingredient number, insert
            // when none matched.
            int numUpdated = runUpdate("ingredients", cv, recipeId, ingredient.getIngredientNumber());
            if(numUpdated == 0) {
                Log.d(D_LOG, "inserting ingredient " + ingredient.toString());
                db.insert("ingredients", "recipeId", cv);
            } else {
                Log.d(D_LOG, "updated ingredient: " + ingredient +
                    " num: " + ingredient.getIngredientNumber());

            }
        } else {
            db.insert("ingredients", "recipeId", cv);
        }
    }

    private int runUpdate(String tableName, ContentValues cv, long recipeId, int itemOrder) {
        // Adds an itemorder match, e.g. recipeId 7 and order 2 give "recipeId=7 AND itemorder=2".
        int numAffected = runUpdate(tableName, cv, recipeId, "itemorder=" + itemOrder);
        return numAffected;
    }

    private int runUpdate(String tableName, ContentValues cv, long recipeId) {
        int numAffected = db.update(tableName, cv, "recipeId=" + recipeId, null);
        return numAffected;
    }

    /**
     * The extra clause is appended as given, so callers build it with makeEq or makeQuoteEq to get
     * escaped values.
     */
    private int runUpdate(String tableName, ContentValues cv, long recipeId, String and) {
        int numAffected = db.update(tableName, cv, "recipeId=" + recipeId + " AND " + and, null);
        return numAffected;
    }

    public void deleteFromTable(String tableName, long recipeId) {
        // Removes every row of the recipe in that table; the deleted count is not returned.
        db.delete(tableName, "recipeId=" + recipeId, null);
    }

    /**
     * Returns the number of rows deleted, which removeRemaining uses as its stop signal.
     */
    public int deleteFromTable(String tableName, long recipeId, int order) {
        int numAffected =  db.delete(tableName, makeAnd(makeEq("recipeId", recipeId),makeEq("itemorder", order)), null);
        return numAffected;
    }

    static String makeAnd(String eq1, String eq2) {
        return eq1 + " AND " + eq2;
    }

    /**
     * Numeric values are written unquoted, e.g. makeEq("recipeId", 7) gives "recipeId=7".
     */
    static String makeEq(String column, long value) {
        return column + "=" + value;
    }

    /**
     * Prefixes the column with its table, e.g. d.value, for use in joined queries.
     */
    static String makeEqWithTable(String table, String column, String value) {
        return makeEq(table + "." + column, value);
    }

    static String makeEq(String column, String value) {
        // String values go through sqlEscapeString, e.g. makeEq("type", "NAME") gives
        // "type='NAME'".
        return column + "=" + DatabaseUtils.sqlEscapeString(value);
    }

    static String makeQuoteEq(String column, String value) {
        return column + "=" + DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Each metadata entry is a row keyed by recipeId and type, updated when that type exists and
     * inserted otherwise.
     */
    private void saveMetadata(RecipeMetadataSet metadata, long recipeId, boolean update) {
        for(Map.Entry<String,String> mData : metadata.getMetadata().entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put("recipeId", recipeId);
            cv.put("type", mData.getKey());
            cv.put("value", mData.getValue());
            Log.d(D_LOG, "meta type: " + mData.getKey() + " " + mData.getValue());

            if(update) {
                int numUpdated = runUpdate("metadata", cv, recipeId, makeQuoteEq("type", String.valueOf(mData.getKey())));
                if(numUpdated == 0) {
                    Log.d(D_LOG, "inserting");
                    db.insert("metadata", "recipeId", cv);
                } else {
                    Log.d(D_LOG, "meta num was updated");
                }
            } else {
                Log.d(D_LOG, "inserting first");
                db.insert("metadata", "recipeId", cv);
            }
        }
    }

    private void saveStep(List<Step> steps, long recipeId, boolean update) {
        for(Step step: steps) {
            this.addStepForRecipe(step, recipeId, update);
        }
    }

    private void saveIngredient(List<Ingredient> ingredients, long recipeId, boolean update) {
        for(Ingredient ingredient: ingredients) {
            this.addIngedientForRecipe(ingredient, recipeId, update);
        }
    }

    /**
     * get the recipes sorted by a field in the metadata
     *
     * */
    public Map<Long, RecipeMetadataSet> getSortedMetadataSets(RecipeMetadataSet.METADATA_TYPES sortBy) {
        // Sorting and loading are done by QueryRecipeSorter against this shared database handle.
        Map<Long, RecipeMetadataSet> recipeSet = QueryRecipeSorter.sortIt(db, sortBy);
        return recipeSet;
    }

    public boolean hasRecipe(long id) {
        // True when at least one recipes row has this id.
        return getRecipeRow(id) != 0;
    }

    /**
     * Returns null for an unknown id; otherwise assembles metadata, steps and ingredients from
     * three separate queries.
     */
    public Recipe getRecipe(long id) {
        Log.d(D_LOG, "getting recipe: " + id);
        Recipe recipe = null;
        if(!hasRecipe(id)) {
            Log.d(D_LOG, "no recipe for id: " + id);
            recipe = null;
        } else {
            RecipeMetadataSet mdata = getRecipeMetadata(id);
            List<Step> steps = getSteps(id);
            List<Ingredient> ingredients = getIngredients(id);
            recipe = new Recipe(id, mdata, steps, ingredients);
        }
        return recipe;
    }

    private int getRecipeRow(long recipeId) {
        Cursor all = getCursor("recipes", recipeId);
        int numGot = all.getCount();
        all.close();
        return numGot;
    }

    public RecipeMetadataSet getRecipeMetadata(long recipeId) {
        // Every metadata row of the recipe is added to the set in cursor order.
        Cursor all = getCursor("metadata",recipeId);
        RecipeMetadataSet set = new RecipeMetadataSet();
        int numGot = all.getCount();
        Log.d(D_LOG, "retrieved " + numGot + " metadatas");
        all.moveToFirst();
        for(int i = 0; i < numGot; i++) {
            addMetadataFromCurrentRow(set, all);
            all.moveToNext();
        }
        all.close();
        return set;
    }

    public Map<Long, RecipeMetadataSet> getRecipeMetadata(String category) {
        // Matches recipes whose TAGS value holds the category, alone or among other tags; the
        // list adapter then keeps only exact tags.
        String whereClause = "type='" + RecipeMetadataSet.METADATA_TYPES.TAGS + "' AND " +
                "value LIKE ?";

        // The LIKE pattern is passed as a bound argument; rows come ordered by recipeId, which the
        // LinkedHashMap keeps.
        Cursor all = db.query("metadata", new String[]{"recipeId"}, whereClause, new String[]{"%" + category + "%"},null,null, "recipeId");

        Map<Long, RecipeMetadataSet> sets = new LinkedHashMap<Long, RecipeMetadataSet>();
        int numGot = all.getCount();
        Log.d(D_LOG, "retrieved " + numGot + " metadatas with category: " + category);
        all.moveToFirst();
        for(int i = 0; i < numGot; i++) {
            int colIndex = all.getColumnIndex("recipeId");
            long id = all.getLong(colIndex);
            // Loads the full metadata set with one extra query per matching recipe; a repeated id
            // overwrites its earlier map entry.
            RecipeMetadataSet set = getRecipeMetadata(id);
            Log.d(D_LOG, "got a set for " + set.get(RecipeMetadataSet.METADATA_TYPES.NAME));
            sets.put(id,set);
            all.moveToNext();
        }
        all.close();
        return sets;
    }

    private List<Step> getSteps(long recipeId) {
        Cursor all = getCursor("steps",recipeId);
        List<Step> results = new ArrayList<Step>();
        int numGot = all.getCount();
        Log.d(D_LOG, "retrieved " + numGot + " Steps");
        all.moveToFirst();
        for(int i = 0; i < numGot; i++) {
            Step step = createStepFromCurrentRow(all);
            results.add(step);
            all.moveToNext();
        }
        all.close();
        return results;
    }

	private List<Ingredient> getIngredients(long recipeId) {
        Log.d(D_LOG, "getting ingredients");
		Cursor all = getCursor("ingredients",recipeId);
        List<Ingredient> ings = new ArrayList<Ingredient>();
        int numGot = all.getCount();
        Log.d(D_LOG, "retrieved " + numGot + " ingredients");
		all.moveToFirst();
        for(int i = 0; i < numGot; i++) {
			ings.add(createFromCurrentRow(all));
			all.moveToNext();
		}
        all.close();
		return ings;
	}

    static void addMetadataFromCurrentRow(RecipeMetadataSet set, Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String value = cursor.getString(cursor.getColumnIndex("value"));
        set.add(type, value);
    }

    private Step createStepFromCurrentRow(Cursor cursor) {
        int stepNum = cursor.getInt(cursor.getColumnIndex("itemorder"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        // The step number is read from itemorder, the column it was saved under.
        Step step = new Step(stepNum, text);

        if(hasColumn(cursor, "info")) {
            String meta = cursor.getString(cursor.getColumnIndex("info"));
            // The info text is applied only when the row holds a non-null value.
            if(meta != null) {
                step.setMeta(meta);
            }
        }
        return step;
    }

	private Ingredient createFromCurrentRow(Cursor cursor) {
		int ingedientNum = cursor.getInt(cursor.getColumnIndex("itemorder"));
		// The amount is read back as a float although it was stored as a double.
		float number = cursor.getFloat(cursor.getColumnIndex("number"));
		String unitName = cursor.getString(cursor.getColumnIndex("unit"));
		String text = cursor.getString(cursor.getColumnIndex("text"));
        String mod = "";
        String up = "";

        Unit<?> cookingUnit = CookingUnits.cookingUnitFromString(unitName);

        Log.d(D_LOG, "creating ing from row: " + number + " " + unitName + " " + text + " up " + up + " " + mod);
		Ingredient ingredient = new Ingredient(ingedientNum, Measure.valueOf(number, cookingUnit), text);
        if(hasColumn(cursor, "up")) {
            // The upper amount is read as text and parsed with Double.valueOf; a null column
            // leaves the ingredient unchanged.
            up = cursor.getString(cursor.getColumnIndex("up"));
            if(up != null) {
                ingredient.setUpperAmount(Double.valueOf(up));
            }
        }
        if(hasColumn(cursor, "mod")) {
            mod = cursor.getString(cursor.getColumnIndex("mod"));
            if(mod != null) {
                ingredient.setUnitModifier(mod);
            }
        }
        if(hasColumn(cursor,"info")) {
            String meta = cursor.getString(cursor.getColumnIndex("info"));
            if(meta != null) {
                ingredient.setMeta(meta);
            }
        }
		return ingredient;
	}

    private boolean hasColumn(Cursor cursor, String columnName) {
        return cursor.getColumnIndex(columnName) > 0;
    }

	private Cursor getCursor(String table, long recipeId) {

        Log.d(D_LOG, "making a cursor for table: " + table + " and recipe id: " + recipeId);
		// Selects every column of the rows for this recipe id.
		Cursor all = db.query(table, // a. table
				null, // b. column names
				"recipeId=" + recipeId, // c. selections, c = recipe id
				null, // d. selections args
				null, // e. group by
				null, // f. having
				null); // g. order by
		return all;
	}

    public boolean hasRecipe(String name) {
        boolean found = false;
        Cursor all = getMetaRecipeCursor(name);
        // A null cursor, from a failed query, counts as not found; the cursor is closed on both
        // paths.
        if(all != null && all.getCount() != 0) {
            found = true;
            all.close();
        } else {
            if(all != null) {
                all.close();
            }
            found = false;
        }
        return found;
    }

    public Recipe getRecipe(String name) {
        Log.d(D_LOG, "looking for recipe: " + name);
        Recipe recipeFound = null;
        Cursor all = getMetaRecipeCursor(name);
        // When several recipes share the name, the first matching metadata row decides which id is
        // loaded.
        if(all != null && all.getCount() > 0) {
            Log.d(D_LOG, "found the recipe");
            all.moveToFirst();
            long recipeId = this.getRecipeIdFromCurrentMetadataRow(all);
            Log.d(D_LOG, "its id is: " + recipeId);
            recipeFound = getRecipe(recipeId);
        } else {
            Log.d(D_LOG, "recipe not found");
        }
        if(all != null) {
            all.close();
        }
        return recipeFound;
    }

    private int getRecipeIdFromCurrentMetadataRow(Cursor cursor) {
        for(String column : cursor.getColumnNames()) {
            Log.d(D_LOG, "column: " + column);
            Log.d(D_LOG, "index: " + cursor.getColumnIndex(column) );
            Log.d(D_LOG, "content: " + cursor.getString(cursor.getColumnIndex(column)));
        }
        // Logs each column of the current row, then reads the recipe id from the second column.
        int recipeId = cursor.getInt(1);
        return recipeId;
    }

    private int getNumRecipeMetadataRow(String recipeName) {
        Cursor all = getMetaRecipeCursor(recipeName);
        int numGot = all.getCount();
        all.close();
        return numGot;
    }

    private Cursor getMetaRecipeCursor(String name) {
        // Builds an escaped condition such as type='NAME' AND value='<name>', so names containing
        // quotes still match.
        String comparison = makeAnd( makeQuoteEq("type", RecipeMetadataSet.METADATA_TYPES.NAME.toString()),
                makeQuoteEq("value", name));
        Log.d(D_LOG, "Meta making a cursor for table: metadata and recipe name:" + name + ":");
        Cursor all = null;
        try {
            all = db.query("metadata",
                    null, // b. column names
                    comparison, // c. selections, c = recipe name
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    null); // g. order by
            Log.d(D_LOG, "num returned: " + all.getCount());
        } catch(SQLiteException e) {
            Log.d(D_LOG, "no recipes");
            // don't throw an error, because there are no recipes.
        }
        return all;
    }
}
