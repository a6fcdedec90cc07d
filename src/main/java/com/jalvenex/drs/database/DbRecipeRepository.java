/*
 * Implements the recipe repository over RecipeDbInteraction, held in static fields so every caller
 * shares one database handle and one RecipeCache. initializeDb must run first: checkInit throws
 * DRSDbException while the handle is null. Lookups by id try the cache first and fall back to the
 * database, caching what they load. Lookups by name and bulk listings read straight from the
 * database.
 */
package com.jalvenex.drs.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.util.RecipeCache;
import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.RecipeVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbRecipeRepository implements RecipeRepository {

	/**
	 * Static but assigned in the public constructor, so creating another instance replaces the
	 * shared cache and drops its entries.
	 */
	private static RecipeCache cache;
	private static final String D_LOG = DbRecipeRepository.class.getName();
	private static RecipeDbInteraction db;

	private static DbRecipeRepository instance = new DbRecipeRepository();

	/**
	 * Always builds a fresh RecipeDbInteraction, replacing any existing one; reinitializeDb does
	 * so only while none exists.
	 */
	public static void initializeDb(Context activity) {
		getInstance().setDb(activity);
	}

	public static void reinitializeDb(Context activity) {
		if (db == null) {
			getInstance().setDb(activity);
		}
	}

	private void setDb(Context activity) {
		db = new RecipeDbInteraction(activity);
	}

	public DbRecipeRepository() {
		cache = new RecipeCache(2);
	}

	public static DbRecipeRepository getInstance() {
		return instance;
	}

	@Override
	public void deleteRecipe(Recipe r) {
		db.deleteRecipe(r);
	}

	/**
	 * Deletes the recipes one id at a time. There is no checkInit here, so initializeDb must
	 * already have run.
	 */
	@Override
	public void deleteAllRecipes() {
		List<Long> ids = db.getRecipeIds();
		for (Long id : ids) {
			db.deleteRecipe(id.longValue());
		}
	}

	@Override
	public long saveRecipe(Recipe recipe) {
		checkInit();
		recipe.renumberAllAndMapIngredientsToSteps();
		return db.updateRecipe(recipe);
	}

	private static void checkInit() {
		if (db == null) {
			Log.d(D_LOG, "db not initialized");
			throw new DRSDbException("the database is not initialized");
		}

	}

	/**
	 * Delegates to the database layer; the order of the returned map is decided there.
	 */
	public Map<Long, RecipeMetadataSet> getSortedMetadataSets(
			RecipeMetadataSet.METADATA_TYPES sortBy) {
		checkInit();
		return db.getSortedMetadataSets(sortBy);
	}

	@Override
	public Map<Long, RecipeMetadataSet> getAllMetadataSetsWithCategory(
			String category) {
		checkInit();
		Log.d(D_LOG, "query for recipes: ");
		@SuppressWarnings("unused")
		Cursor allRecipes = queryForRecipies();

		return db.getRecipeMetadata(category);
	}

	@Override
	public Map<Long, RecipeMetadataSet> getAllMetadataSets() {
		checkInit();
		Log.d(D_LOG, "query for recipes: ");
		@SuppressWarnings("unused")
		Cursor allRecipes = queryForRecipies();
		Map<Long, RecipeMetadataSet> recipeSet = new HashMap<Long, RecipeMetadataSet>();
		for (Long id : db.getRecipeIds()) {
			Log.d(D_LOG, "got: " + id);
			RecipeMetadataSet recipeData = db.getRecipeMetadata(id.longValue());
			Log.d(D_LOG, "recipe data: " + recipeData);
			recipeSet.put(id, recipeData);
		}
		return recipeSet;
	}

	/**
	 * A null result is returned but not cached, so the next lookup for that id queries the
	 * database again.
	 */
	public Recipe getFromDbAndCache(long uniqueId) {
		checkInit();
		Recipe recipe = db.getRecipe(uniqueId);

		if (recipe != null) {
			cache.add(recipe);
		}
		return recipe;
	}

	@Override
	public Recipe getRecipe(long uniqueId) {
		checkInit();

		return getCached(uniqueId);
	}

	/**
	 * A cache hit returns directly; on a miss, getFromDbAndCache loads the recipe and stores it.
	 * This method does not call checkInit itself, but a miss reaches it through getFromDbAndCache.
	 */
	public Recipe getCached(long uniqueId) {
		Log.d(D_LOG, "trying to get recipe from cache");
		Recipe recipe = cache.get(uniqueId);
		if (recipe == null) {
			Log.d(D_LOG, "not in cache");
			recipe = getFromDbAndCache(uniqueId);
		}

		return recipe;
	}

	@Override
	public Recipe getRecipe(String name) {
		checkInit();

		Recipe rByName = db.getRecipe(name);
		return rByName;
	}

	@Override
	public List<Recipe> getRecipies() {
		checkInit();
		Log.d(D_LOG, "query for recipes: ");
		@SuppressWarnings("unused")
		Cursor allRecipes = queryForRecipies();
		List<Recipe> recipes = new ArrayList<Recipe>();
		for (Long id : db.getRecipeIds()) {
			Log.d(D_LOG, "got: " + id);
			Recipe recipe = db.getRecipe(id.longValue());
			Log.d(D_LOG, "recipe: " + recipe);
			recipes.add(recipe);
		}
		Log.d(D_LOG, recipes.size() + " recipes found");
		return recipes;
	}

	public Cursor queryForRecipies() {
		checkInit();

		db.queryForRecipes("muffin");
		return null;
	}

	/**
	 * Loads each recipe just before handing it to the visitor, in the order getRecipeIds returns,
	 * rather than loading all of them up front. Like hasRecipe, this does not call checkInit.
	 */
	@Override
	public void visitRecipes(RecipeVisitor visitor) {
		for (Long id : db.getRecipeIds()) {
			Log.d(D_LOG, "got: " + id);
			Recipe recipe = db.getRecipe(id.longValue());
			Log.d(D_LOG, "visiting recipe: " + recipe);
			visitor.visit(recipe);
		}

	}

	/**
	 * Neither this nor the name variant calls checkInit; initializeDb must already have run.
	 */
	@Override
	public boolean hasRecipe(Recipe r) {

		return db.hasRecipe(r.getUniqueId());
	}

	@Override
	public boolean hasRecipe(String name) {
		return db.hasRecipe(name);
	}

}
