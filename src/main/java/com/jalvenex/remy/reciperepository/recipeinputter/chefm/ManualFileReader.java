/*
 * Turns hand-prepared Spanish recipe text files into recipe XML. readManualFiles first imports the
 * recipes in "chefc" into an in-memory repository, then runs readManualFile on each file of the
 * given directory and writes the result to "<dir>_output". readManualFile walks the lines as a
 * small state machine: the first line longer than two characters is the title, and marker lines
 * switch between the ingredient, step and notes sections. Other lines go to whichever section is
 * active. A title match in the repository supplies tags, picture and source, and a RawRecipe with
 * the unparsed lines is collected for each file.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.RecipeHolder;
import com.jalvenex.remy.reciperepository.RecipeRepository;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.FileInputStreamGenerator;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeToXmlOutput;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;
import com.jalvenex.remy.util.StringUtil;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ManualFileReader {
	private static final Logger logger = Logger.getLogger(ManualFileReader.class.getName());
	/**
	 * Compared against each line after lowercasing, so any capitalisation of the word opens the
	 * notes section.
	 */
	private static String NOTES_START = "orejita";

	/**
	 * Reads the "christmas" directory relative to the working directory.
	 */
	public static void main(String[] args) {
		new ManualFileReader().readManualFiles("christmas");
	}

	public void readManualFiles(String dir) {
		// load the repo
		RecipeRepository repo = new RecipeHolder();
		String xmlDir = "chefc";
		File[] files = new File(xmlDir).listFiles();
		// A recipe that is already present is skipped rather than replaced. The repository is used
		// only for the title lookups in readManualFile.
		ImportAllInDir.importAllInDir(files, repo,
				new DoIfHasRecipeToAll(AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist.SKIP),
				new FileInputStreamGenerator());
		
		logger.debug("reading repo");

		
		File loadDir = new File(dir);

		int i = 0;
		String outputDir = dir + "_output";
		FileUtil.createDirIfdoesntExist(outputDir);
		List<RawRecipe> rawOnes = new ArrayList<RawRecipe>();
		// The directory must exist, because listFiles returns null for a missing one.
		for (File file : loadDir.listFiles()) {
			Recipe readIt = readManualFile(file.getAbsolutePath(), repo, rawOnes);
			// Every output recipe gets this tag, on top of any tags copied from the repository.
			readIt.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS, "Recetas de Navidad");
			// The output keeps the source file name and appends ".xml", so "turron.txt" becomes
			// "turron.txt.xml".
			String outputFile = outputDir + File.separator + file.getName() + ".xml";
			RecipeToXmlOutput.toXmlRecipeD(readIt, outputFile);
			i++;
		}

		logger.debug("number of raw: " + rawOnes.size());
		logger.debug("**DOne num raw " + rawOnes.size());
	}

	private Recipe readManualFile(String file, RecipeRepository repo, List<RawRecipe> rawVersions) {
		List<String> lines = FileUtil.readIntoListUtf(file);

		String ING_MARKER = "INGREDIENTES";
		String STEP_MARKER = "PROCEDIMIENTO";
		String PREP_MARKER = "Prep";
		String PREP_MARKER_ALT = "Preparación";
		// Excludes lines that begin with "Prepara", which would otherwise match "Prep".
		// "Preparación" also begins with "Prepara", so it is matched through PREP_MARKER_ALT
		// instead.
		String PREP_MARKER_NOT = "Prepara";
		String PORTIONS_MARKER = "Porciones";
		String IMAGE_MARKER = "img src";
		String CAT_MARKER = "Recetas";

		String prepTime = "";
		String cookTime = "";
		String yeild = "";
		String prepLine = "";
		// Linked sets keep the file's line order but drop exact repeats, so two identical
		// ingredient lines become one.
		Set<String> ing = new LinkedHashSet<String>();
		Set<String> steps = new LinkedHashSet<String>();

		String title = "";
		boolean foundTitleYet = false;
		boolean inIng = false;
		boolean inStep = false;
		boolean inNotes = false;
		StringBuilder notes = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			String text = lines.get(i);

			// Blank lines and lines of one or two characters before the title are skipped.
			if (!foundTitleYet) {
				if (text.length() > 2) {
					title = text;
					foundTitleYet = true;
				}
			} else if (text.contains(CAT_MARKER)) {
				text.substring(text.lastIndexOf(" ") + 1);
			} else if (text.contains(IMAGE_MARKER)) {

			} else {
				// The prep test comes before every other marker and applies only until the steps
				// begin.
				if (!inStep // we only expect prep at the beginning of the
							// recipe
						&& (text.startsWith(PREP_MARKER_ALT)
								|| (text.startsWith(PREP_MARKER) && !text.startsWith(PREP_MARKER_NOT)))) {
					prepLine = text;
					// The parser returns prep and cook time as two strings, either of which is
					// null when the line has too few words; in that case the earlier value stays.
					String[] prepCook = PrepCookParser.parseForPrepAndCook(text);
					if (prepCook[0] != null) {
						prepTime = prepCook[0];
					}
					if (prepCook[1] != null) {
						cookTime = prepCook[1];
					}

				} else if (text.contains(PORTIONS_MARKER)) {
					// extractYeild returns null when neither of the first two words is an integer,
					// and that null is stored as SERVINGS.
					yeild = extractYeild(text);
				} else if (text.contains(ING_MARKER)) {
					logger.debug("in ING");
					// The marker line itself is not stored. Ingredients are collected until a
					// PROCEDIMIENTO line appears.
					inIng = true;
				} else if (text.contains(STEP_MARKER)) {
					logger.debug("in STEP");
					// Ingredient mode is checked before step mode, so a later INGREDIENTES line
					// sends lines back to the ingredients.
					inIng = false;
					inStep = true;
				} else if (text.toLowerCase().contains(NOTES_START)) {
					logger.debug("in Notes");
					// Notes mode is never turned off and is checked first, so every later unmarked
					// line becomes notes. Only the text after the first colon is kept; with no
					// colon, indexOf gives -1 and the whole line is kept.
					inNotes = true;
					String filteredText = text.substring(text.indexOf(":") + 1);
					notes.append(filteredText);
				} else {
					if(inNotes) {
						// Only notes have HTML stripped. Ingredient and step lines are kept
						// exactly as read.
						notes.append(WebImportUtil.stripHtml(text));
					} else if (inIng) {
						ing.add(text);
					} else if (inStep) {
						steps.add(text);
					}
				}
			}

		}

		// Passed so that capitalizeEachWord can leave the word "de" as it is.
		Set<String> dontCapitalize = new HashSet<String>();
		dontCapitalize.add("de");
		String fixedTitle = StringUtil.capitalizeEachWord(title, dontCapitalize);

		// ingLines and stepLines keep the raw text for RawRecipe, apart from the lists given to
		// ConvertFromText.
		List<String> ingLines = new ArrayList<String>();
		ingLines.addAll(ing);
		List<String> stepLines = new ArrayList<String>();
		stepLines.addAll(steps);
		List<String> ingStrings = new ArrayList<String>();
		ingStrings.addAll(ing);
		List<Ingredient> ingsMade = ConvertFromText.makeIngredients(ingStrings);
		List<String> stepStrings = new ArrayList<String>();
		stepStrings.addAll(steps);
		List<Step> stepsMade = ConvertFromText.makeSteps(stepStrings);
		Recipe recipe = new Recipe(fixedTitle, stepsMade, ingsMade);
		recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PREP_TIME, prepTime);
		recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.COOK_TIME, cookTime);
		recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SERVINGS, yeild);
		recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.NOTES, notes.toString().trim());
		recipe.getMetadata().addLanguage(LanguageKey.Spanish);

		// The lookup uses the capitalised title, so a match needs exactly the name the repository
		// holds.
		Recipe recipeCompare = repo.getRecipe(fixedTitle);
		recipe.getMetadata().addLanguage(LanguageKey.Spanish);
		if (recipeCompare != null) {
			recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.TAGS,
					recipeCompare.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.TAGS));
			recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.PICTURE,
					recipeCompare.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.PICTURE));
			recipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE,
					recipeCompare.getMetadata().get(RecipeMetadataSet.METADATA_TYPES.SOURCE));
		}

		// Appended to the caller's list, so the list grows by one for each file read.
		RawRecipe raw = new RawRecipe(ingLines, stepLines, prepLine, recipe);
		rawVersions.add(raw);
		logger.debug("from file: " + file);

		logger.debug(recipe.toString());
		logger.debug(recipe.toStringReadableTitleIngSteps());

		return recipe;
	}

	private String matchImageWithTitle(String title) {
		return null;
	}

	/**
	 * Returns the first or second whitespace-separated word if it parses as an int, otherwise
	 * null. "6 Porciones" gives "6", "Porciones: 8" gives "8", and "Porciones 4-6" or a one-word
	 * line gives null.
	 */
	private static String extractYeild(String text) {
		String yeild = null;
		String splits[] = text.split("\\s");
		if (splits.length > 1) {
			String first = splits[0];
			String second = splits[1];
			if (isNumber(first)) {
				yeild = first;
			} else if (isNumber(second)) {
				yeild = second;
			}
		}
		return yeild;
	}

	/**
	 * Integer.parseInt accepts an optional sign, so "-2" counts as a number, while "1/2" and
	 * values outside the int range do not.
	 */
	private static boolean isNumber(String string) {
		boolean num = true;
		try {
			Integer.parseInt(string);
		} catch (NumberFormatException e) {
			num = false;
		}

		return num;
	}

}
