/*
 * Imports recipes from files into a RecipeRepository by trying each registered importer that
 * accepts a file's extension. A directory import lists the directory and passes every entry
 * through importOne. importOne skips directories, hidden files and files whose stream cannot be
 * obtained, runs the matching importers on one shared stream, and hands each recovered recipe to a
 * SaveOrNotLogic shared across all files. That SaveOrNotLogic collects what was saved or skipped
 * plus a result message, and its saveRecipeOrNot answer can stop the whole run. getRecipeNamesIn
 * and getNumFilesInDir are read-only helpers for listing recipe names and counting files.
 */
package com.jalvenex.remy.reciperepository.importing;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeTextParser;
import com.jalvenex.remy.reciperepository.recipeinputter.XmlRecipeConverter;
import com.jalvenex.remy.reciperepository.recipeinputter.formats.LivingCookbookPullImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.formats.MasterCookImporterMx2;
import com.jalvenex.remy.reciperepository.recipeinputter.text.RecipeGeneralTextParser;
import com.jalvenex.remy.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ImportAllInDir {
    private static Set<String> acceptableExtensions;
    private static RecipeTextParser textReader;
    private final static Logger logger = Logger.getLogger(ImportAllInDir.class.getName());
    private static XmlRecipeConverter xmlConverter = new XmlRecipeConverter();
    /**
     * generalText also supplies the type name passed with each extension lookup in importOne and
     * getRecipeNamesIn.
     */
    private static RecipeGeneralTextParser generalText = new RecipeGeneralTextParser();
    private static List<RecipeImporter> importers;

    static {

        // Registration order sets the order importers are tried: XML, general text, MasterCook
        // mx2, then Living Cookbook. The list is shared by every call and is not changed after
        // class load.
        RecipeImporter living = new LivingCookbookPullImporter();
        RecipeImporter masterMx2 = new MasterCookImporterMx2();
        importers = new ArrayList<RecipeImporter>();
        importers.add(xmlConverter);
        importers.add(generalText);
        importers.add(masterMx2);
        importers.add(living);

    }

    public static SaveOrNotLogic importAllInDir(String dirName, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave) {
        File dir = new File(dirName);
        return importAllInDir(dir, toImportInto, whenHave);
    }


    /**
     * A path that is not a directory yields a new SaveOrNotLogic with nothing imported. Otherwise
     * every entry, files and subdirectories alike, goes to the array overload, which skips
     * subdirectories without descending into them.
     */
    public static SaveOrNotLogic importAllInDir(File dir, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave) {
        SaveOrNotLogic logic;
        if (!dir.isDirectory()) {
            logger.debug("none were imported because: " + dir.getAbsolutePath() + " is not a dir");
            logic = new SaveOrNotLogic();
        } else {
            File[] filesIn = dir.listFiles();
            // listFiles returns null on an I/O error. That case is treated as an empty directory,
            // so the loop below runs zero times.
            if (filesIn == null) {
                filesIn = new File[0];
            }
            logger.debug("found: " + filesIn.length + " files in: " + dir.getName());
            logic = importAllInDir(filesIn, toImportInto, whenHave, new FileInputStreamGenerator());
        }
        return logic;
    }

    /**
     * The caller passes the stream generator and so chooses how each file is opened. The loop ends
     * early only when importOne reports that importing should stop, and one SaveOrNotLogic
     * accumulates results across all files.
     */
    public static SaveOrNotLogic importAllInDir(File[] filesIn, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave, InputFileStreamGenerator streamGen) {
        SaveOrNotLogic saveLogic =  new SaveOrNotLogic();
        for (File file : filesIn) {
            boolean continueIterating = importOne(file, saveLogic, toImportInto, whenHave, null, streamGen);
            if (!continueIterating) {
                break;
            }
        }

        return saveLogic;

    }


    /**
     * Imports from a single file. A null name imports every recipe found, while a non-null name
     * asks each matching importer for just that recipe. The stop-or-continue answer is dropped
     * because there are no further files.
     */
    public static SaveOrNotLogic importOne(File file, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave, String specificRecipeOrNullForAll) {
        SaveOrNotLogic saveLogic =  new SaveOrNotLogic();
        importOne(file, saveLogic, toImportInto, whenHave, specificRecipeOrNullForAll);
        return saveLogic;
    }


    /**
     * Returns the names from the last matching importer that succeeded. It returns an empty list
     * for directories, hidden files, files that cannot be opened, or when every matching importer
     * fails; each failure falls through to the next importer.
     */
    public static List<String> getRecipeNamesIn(File file) {
        List<String> names = new ArrayList<String>();
        if ((file.isDirectory()) || (file.isHidden())) {
            return names;
        } else {
            FileInputStream recipeFile;
            try {
                recipeFile = FileInputStreamGenerator.getRecipeFile(file);
            } catch (RecipeConversionException e) {
                logger.debug("can't import recipe from file: " + file.getName() + " skipping");
                return names;
            }
            InputStream stream = recipeFile;
            String fileExt = StringUtil.getExtension(file, generalText.getTypeSupportedName());
            for (RecipeImporter importer : importers) {
                // only try importers that handle this extension
                if (importer.shouldImport(fileExt)) {

                    try {
                        names = extractNames(stream, importer);
                    } catch (RecipeConversionException conversionException) {
                        logger.debug("failed to import, trying other importers " + conversionException.getMessage());
                    }
                }
            }
            // The stream is closed once, after all importers have run, not once per importer.
            closeStream(stream);
        }
        return names;
    }


    /**
     * Opens files through FileInputStreamGenerator for the single-file entry point.
     */
    private static boolean importOne(File file, SaveOrNotLogic saveLogic, RecipeRepository toImportInto, AlreadyHasRecipeCallback whenHave, String specificRecipeOrNullForAll) {
        return importOne(file, saveLogic, toImportInto, whenHave, specificRecipeOrNullForAll, new FileInputStreamGenerator());
    }

    // returns whether importing further files should continue
    private static boolean importOne(File file, SaveOrNotLogic saveLogic, RecipeRepository toImportInto,
                             AlreadyHasRecipeCallback whenHave, String specificRecipeOrNullForAll, InputFileStreamGenerator streamGen) {
        boolean keepGoing;
        // Directories and hidden files are skipped and never stop the run.
        if (file.isDirectory()) {
            keepGoing = true;
        } else if (file.isHidden()) {
            keepGoing = true;
        } else {
            InputStream stream;
            try {
                stream = streamGen.getStream(file);
            } catch (RecipeConversionException e) {
                logger.debug("can't import recipe from file: " + file.getName() + " skipping");
                // Returning true means a file whose stream cannot be obtained does not end a
                // directory import.
                return true;
            }
            String fileExt = StringUtil.getExtension(file, generalText.getTypeSupportedName());
            // Records whether any importer claimed the extension, which decides between the two
            // failure messages below.
            boolean extensionWasSupported = false;
            List<Recipe> importedRecipes = new ArrayList<Recipe>();
            for (RecipeImporter importer : importers) {
                // only try importers that handle this extension
                if (importer.shouldImport(fileExt)) {
                    extensionWasSupported = true;
                    try {
                        if (specificRecipeOrNullForAll == null) {
                            // Each successful importer replaces the list, so when several
                            // importers accept the extension, the last one to succeed wins.
                            importedRecipes = extractRecipe(stream, importer);
                        }
                        else {
                            // extractOne may return null when the named recipe is absent, and
                            // continue then moves on to the next importer.
                            Recipe oneImported = extractOne(stream, importer, specificRecipeOrNullForAll);
                            if (oneImported == null) {
                                logger.debug("failed to import: " + specificRecipeOrNullForAll);
                                continue;
                            }
                            else {
                                importedRecipes.add(oneImported);
                            }
                        }

                    } catch (RecipeConversionException conversionException) {
                        // Catching errors per importer lets a failing importer fall through to the
                        // next one that accepts the extension.
                        logger.debug("a failed to import, trying other importers " + conversionException.getMessage());
                    }
                }
            }
            closeStream(stream);
            // The null check covers a converter whose convertAll returns null.
            if ((importedRecipes == null) || (importedRecipes.size() == 0)) {
                logger.debug("could not import");

                // Once a recipe was saved or skipped, the summary of the import stays the message.
                if (saveLogic.importedSome() || !saveLogic.getRecipeNamesSkipped().isEmpty()) {
                    logger.debug("keeping the import summary");
                } else if (extensionWasSupported) {
                    // The extension text starts either message. A file whose extension some
                    // importer accepted but none could read gets this message; an extension no
                    // importer accepted gets the next one.
                    saveLogic.setResultMessage(fileExt + " file format was supported, but DRS could not import it.");
                } else {
                    saveLogic.setResultMessage(fileExt + " File format not supported");
                }
                // Failing to import one file never stops the run.
                keepGoing = true;
            } else {
                keepGoing = true; // did import it
                for (Recipe importedRecipe : importedRecipes) {
                    logger.debug("imported recipe: " + importedRecipe.getName() + " from: " + file.getName());
                    // Each recipe goes through the save that consults the callback. A false answer
                    // skips this file's remaining recipes and, through the return value, any later
                    // files.
                    keepGoing = saveLogic.saveRecipeOrNot(importedRecipe, toImportInto, whenHave);
                    if (!keepGoing) {
                        break;
                    }
                }
            }
        }
        return keepGoing;
    }


    private static List<Recipe> extractRecipe(InputStream stream,
                                              RecipeImporter converter) {
        List<Recipe> importedRecipe;
        logger.debug("trying: " + converter.getClass().getName());
        try {
            importedRecipe = converter.convertAll(stream);
        } catch (RecipeConversionException re) {
            logger.debug("can't import recipe from file as an " + converter.getTypeSupportedName() + " " + converter.getClass().getName() + " err " + re.getMessage());
            // The rethrown exception keeps only the original message, not its cause.
            throw new RecipeConversionException("can't import recipe from file as an an "
                    + converter.getTypeSupportedName() + " " + re.getMessage());
        } catch (OutOfMemoryError e) {
            throw new RecipeConversionException("out of memory, quit");
        }
        return importedRecipe;
    }

    /**
     * Asks the importer for the one recipe with the given name. The importer's result, including
     * null, is returned unchanged; only conversion errors are rewrapped.
     */
    private static Recipe extractOne(InputStream stream,
                                              RecipeImporter converter, String name) {
        Recipe importedRecipe;
        logger.debug("trying: " + converter.getClass().getName());
        try {
            importedRecipe = converter.convertOne(stream, name);
        } catch (RecipeConversionException re) {
            logger.debug("can't import recipe from file as an " + converter.getTypeSupportedName());
            throw new RecipeConversionException("can't import recipe from file as an an "
                    + converter.getTypeSupportedName() + " " + re.getMessage());
        }
        return importedRecipe;
    }

    /**
     * Applies the same wrapping as extractRecipe to the importer's list of recipe names found in
     * the stream.
     */
    private static List<String> extractNames(InputStream stream,
                                              RecipeImporter converter) {
        List<String> importedRecipe;
        logger.debug("trying: " + converter.getClass().getName());
        try {
            importedRecipe = converter.getPossibleNamesToImport(stream);
        } catch (RecipeConversionException re) {
            logger.debug("can't find names recipe from file as an " + converter.getTypeSupportedName());
            throw new RecipeConversionException("can't find names from file as an an "
                    + converter.getTypeSupportedName() + " " + re.getMessage());
        }
        return importedRecipe;
    }

    /**
     * Closes the stream, tolerating null. An IOException is logged and swallowed, so cleanup never
     * aborts an import.
     */
    private static void closeStream(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            logger.debug("could not close stream " + e.getMessage());
        }
    }

    /**
     * Counts only entries that are not directories, hidden files included. It gives 0 when the
     * path is not a directory or the listing fails.
     */
    public static int getNumFilesInDir(String dir) {
       int numFiles = 0;
        File d = new File(dir);
       if (d.isDirectory()) {
           File[] files = d.listFiles(new FileFilter() {
               @Override
               public boolean accept(File fileIn) {
                   return !fileIn.isDirectory();
               }
           });
           if (files != null) {
               numFiles = files.length;
           }
       }
        return numFiles;
    }
}
