/*
 * Opens drsrecipe.db through SQLiteOpenHelper and owns its schema: four tables (recipes, steps,
 * ingredients, metadata) linked by recipeId, created on first open and given extra columns on
 * upgrade. The table and column name constants are shared with the query classes, so renaming one
 * changes every query that uses it. createTables and dropTables can also be called directly to
 * rebuild the schema.
 */
package com.jalvenex.drs.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    private static final String D_LOG = "db";
    public static final String DATABASE_NAME = "drsrecipe.db";
    public static final String RECIPE_ID_COLUMN = "recipeId";
    public static final String STEP_TABLE = "steps";
    public static final String INGREDIENT_TABLE = "ingredients";
    public static final String METATYPE_COLUMN = "type";
    public static final String ORDER_COLUMN = "itemorder";

    public static final String META_TABLE = "metadata";
    public static final String RECIPE_TABLE = "recipes";
    /**
     * Default version given to the framework. The second constructor opens with another version,
     * and the framework runs onUpgrade when that version is above the stored one.
     */
    private static final int SCHEMA_VERSION = 1;

    public static final String META_COLUMN = "info";

    public static final String METAVALUE_COLUMN = "value";
    /**
     * Set by createTables on every call, even when the tables already existed and nothing was
     * created.
     */
    private boolean createdNewTables = false;

    public DbHelper(Context context) {

        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    public DbHelper(Context context, int upgradeTo) {
        super(context, DATABASE_NAME, null, upgradeTo);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);

    }

    public boolean isCreatedNewTables() {

        return createdNewTables;
    }

    /**
     * Creates the recipe tables if the recipe table does not exist yet.
     *
     * @param db
     */
    public void createTables(SQLiteDatabase db) {
        createdNewTables = true;
        Log.d(D_LOG, "creating the db");

        // The existence check looks only for the recipes table. If it exists, none of the four
        // tables is created, so a database holding some but not all tables is left unchanged.
        String selectStatement = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + RECIPE_TABLE + "'";
        String id = BaseColumns._ID;
        // Steps and ingredients keep their per-recipe order in itemorder and carry an info column
        // (META_COLUMN).
        String stepTable = "CREATE TABLE " + STEP_TABLE + " (" + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RECIPE_ID_COLUMN + " INTEGER, " + ORDER_COLUMN + " INTEGER, " + "text TEXT, "
                + META_COLUMN + " TEXT" + ");";
        String ingredientTable = "CREATE TABLE " + INGREDIENT_TABLE + " (" + id
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + RECIPE_ID_COLUMN + " INTEGER, " +
                ORDER_COLUMN + " INTEGER, "
                + "number FLOAT, unit TEXT, text TEXT, "
                + "up FLOAT, " + "mod TEXT, " + META_COLUMN + " TEXT" + ");";
        String metadataTable = "CREATE TABLE " + META_TABLE + " (" + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RECIPE_ID_COLUMN + " INTEGER, " + METATYPE_COLUMN + " TEXT, " + METAVALUE_COLUMN + " TEXT" + ");";

        String recipeTable = "CREATE TABLE " + RECIPE_TABLE + " (" + RECIPE_ID_COLUMN
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "name TEXT" + ");";
        // The cursor is closed in finally, so it is released even when a CREATE statement throws.
        Cursor c = db.rawQuery(selectStatement, null);
        try {
            if (c.getCount() == 0) {
                Log.d(D_LOG, "nothing exists yet");
                db.execSQL(stepTable);
                db.execSQL(ingredientTable);
                db.execSQL(metadataTable);
                db.execSQL(recipeTable);

                Log.d(D_LOG, "done creating tables");
            }
        } finally {
            c.close();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(D_LOG, "upgrading to " + newVersion);
        // When the target version is below
        // RecipeDbInteraction.VERSION_V2_MORE_INGREDIENT_AND_META_FIELDS, this adds the columns
        // createTables already defines: ingredient up, mod and info, and step info. For any other
        // target version the upgrade changes nothing.
        if (newVersion < RecipeDbInteraction.VERSION_V2_MORE_INGREDIENT_AND_META_FIELDS) {
            String update = "ALTER TABLE " + INGREDIENT_TABLE + "  ADD COLUMN up FLOAT;";
            db.execSQL(update);

            String update2 = "ALTER TABLE " + INGREDIENT_TABLE + "  ADD COLUMN mod TEXT;";
            db.execSQL(update2);

            String update3 = "ALTER TABLE " + INGREDIENT_TABLE + "  ADD COLUMN info TEXT;";
            db.execSQL(update3);

            String update4 = "ALTER TABLE " + STEP_TABLE + "  ADD COLUMN info TEXT;";
            db.execSQL(update4);
        }

    }

    /**
     * IF EXISTS keeps the drops from failing on missing tables; createTables must run again before
     * the database can be used.
     */
    public void dropTables(SQLiteDatabase db) {
        Log.d(D_LOG, "dropping tables");
        db.execSQL("DROP TABLE IF EXISTS " + RECIPE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + INGREDIENT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + STEP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + META_TABLE);
    }

}
