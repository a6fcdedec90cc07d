/*
 * Reads recipe files bundled in the app's assets for the device language into an in-memory
 * repository and saves each one through updateRecipe of the given RecipeDbInteraction. The asset
 * folder is chosen from the default locale's language, import runs with a SKIP policy for recipes
 * the repository already has, and recipes lacking a LANG entry are tagged with the matched
 * language key.
 */
package com.jalvenex.drs.database;

import android.content.Context;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.drs.recipeio.file.AssetFileDirectories;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.reciperepository.RecipeHolder;
import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.log4j.Logger;

public class RecipePreloader {
    private static final Logger logger = Logger.getLogger(RecipePreloader.class.getName());

    public static void loadRecipesFrom(RecipeRepository repo, RecipeDbInteraction db) {
        save(repo, db);
    }

    public static void loadRecipesFromAssets(Context context, RecipeDbInteraction db) throws IOException {
        RecipeRepository repo = loadRecipesFromAssetsIntoHolder(context);
        save(repo, db);
    }

    public static RecipeRepository loadRecipesFromAssetsIntoHolder(Context context) throws IOException {
        RecipeRepository repo = new RecipeHolder();
        final Locale loc = Locale.getDefault();

        logger.debug("default locale: " + loc + " lang: " + loc.getLanguage());
        // May yield null for an unmatched language; the tagging loop below then adds no LANG
        // entry.
        final LanguageKey language = LanguageKey.match(loc.getLanguage());
        final String dir = AssetFileDirectories.getDirForLanguage(language);
        String[] assets =  AssetFileDirectories.getAssetsInDir(context, dir);
        File[] files = new File[assets.length];
        logger.debug("default locale: " + loc + " dir: " + dir + " num files: " + files.length);
        for(int i =  0; i < assets.length; i++) {
            // The File objects only carry asset-relative paths; the generator built from the
            // context is what the importer is handed for opening them.
            files[i] = new File(dir + File.separator + assets[i]);
            logger.debug("asset: " + files[i].getPath() + " abs " + files[i].getAbsolutePath());
        }
        AssetsInputStreamGenerator gen = new AssetsInputStreamGenerator(context);
        ImportAllInDir.importAllInDir(files, repo,
                new DoIfHasRecipeToAll(AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.SKIP), gen);
        for(Recipe recipe : repo.getRecipies()) {
            if(language != null && !recipe.getMetadata().has(RecipeMetadataSet.METADATA_TYPES.LANG)) {
                recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.LANG, language.getKey());
            }
        }
        return repo;
    }

    private static void save(RecipeRepository repo, RecipeDbInteraction db) {
        for (Recipe recipe : repo.getRecipies()) {
            logger.debug("saved: " + recipe.getName() + " language: " + recipe.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.LANG));

            // Each recipe is saved in its own transaction; an exception from one stops the loop
            // and skips the recipes after it.
            db.updateRecipe(recipe);
        }
    }
}
