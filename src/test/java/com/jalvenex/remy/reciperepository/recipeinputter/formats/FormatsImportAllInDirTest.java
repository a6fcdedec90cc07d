/*
 * Fills a temporary folder with one file per input kind, then imports the whole folder into a
 * RecipeHolder through ImportAllInDir and looks recipes up by name. Two shipped files are copied
 * from resources and two are written here, one of them with no extension. A second pass lists the
 * names in the cookbook file and imports only one of them. A separate test writes a cookbook in
 * which the first recipe has no procedures.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.RecipeHolder;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;
import com.jalvenex.remy.reciperepository.importing.SaveOrNotLogic;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeToXmlOutput;
import com.jalvenex.remy.util.CookingUnits;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.measure.Measure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ImportAllInDir picks the importer by extension, lists the names in a multi-recipe file and
 * imports one of them.
 */
public class FormatsImportAllInDirTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Copies a resource from /formats into the temporary folder under the same name and returns
	 * the new file, so it can later be passed to ImportAllInDir on its own.
	 */
	private File copy(String resource) throws Exception {
		File file = new File(folder.getRoot(), resource);
		try (InputStream in = getClass().getResourceAsStream("/formats/" + resource)) {
			Files.copy(in, file.toPath());
		}
		return file;
	}

	/**
	 * Writes the text as UTF-8 under the given name in the temporary folder.
	 */
	private void write(String name, String text) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void mixedFolderNamesInAFileAndOneByName() throws Exception {
		copy("dinners.mx2");
		File fdx = copy("cookbook.fdx");
		Recipe stew = new Recipe("Stew", new ArrayList<Step>(Arrays.asList(new Step(1, "Simmer the beans."))),
				new ArrayList<Ingredient>(Arrays.asList(new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "beans"))));
		// The .drs file holds this recipe's own XML, so the imported Stew comes from a known
		// source.
		write("stew.drs", RecipeToXmlOutput.toXmlRecipeD(stew, null));
		// Plain text with no extension, laid out as title, blank line, ingredients, blank line,
		// step.
		write("porridge", "Porridge\n\n1 cup oats\n2 cups milk\n\nStir the oats into the milk.\n");

		RecipeHolder holder = new RecipeHolder();
		// SKIP governs what happens to a recipe whose name the holder already has; every name here
		// is distinct.
		SaveOrNotLogic result = ImportAllInDir.importAllInDir(folder.getRoot(), holder,
				new DoIfHasRecipeToAll(WhatToDoWhenAlreadyExist.SKIP));
		// Six recipes: two each from the .mx2 and .fdx files, plus Stew and Porridge.
		assertEquals(6, result.getNumImported());
		for (String name : new String[] { "Mac & Cheese", "Apple Crisp", "Tomato Soup", "Green Salad", "Stew", "Porridge" }) {
			assertNotNull(name, holder.getRecipe(name));
		}
		Recipe soup = holder.getRecipe("Tomato Soup");
		assertEquals("4", soup.getMetadata().get(METADATA_TYPES.SERVINGS));
		assertEquals("Soups", soup.getMetadata().get(METADATA_TYPES.TAGS));
		assertEquals(2, soup.getIngredients().size());
		assertEquals("Chop the tomatoes.", soup.getSteps().get(0).getText());
		// No metadata entry of the salad may hold null.
		assertFalse(holder.getRecipe("Green Salad").getMetadata().getMetadata().containsValue(null));
		assertEquals(CookingUnits.CUP, holder.getRecipe("Porridge").getIngredients().get(0).getAmount().getUnit());

		// the names are the Name attributes, whatever attribute comes first
		assertEquals(Arrays.asList("Tomato Soup", "Green Salad"), ImportAllInDir.getRecipeNamesIn(fdx));
		RecipeHolder one = new RecipeHolder();
		// importOne reads the same file but imports only the recipe with the given name, so the
		// count is 1.
		assertEquals(1, ImportAllInDir.importOne(fdx, one, new DoIfHasRecipeToAll(WhatToDoWhenAlreadyExist.SKIP),
				"Green Salad").getNumImported());
		assertEquals("Green Salad", one.getRecipies().get(0).getName());
		assertEquals(CookingUnits.TABLESPOON, one.getRecipies().get(0).getIngredients().get(1).getAmount().getUnit());
	}

	@Test
	public void aCookbookRecipeWithoutStepsLeavesTheNextOneWhole() throws Exception {
		// Dip has ingredients but no RecipeProcedures, and Toast follows with one procedure.
		// Reading Dip must not take Toast's procedure, and Toast's empty Unit must not stop it
		// importing.
		write("two.fdx", "<fdx><Recipes><Recipe Name=\"Dip\"><RecipeIngredients>"
				+ "<RecipeIngredient Quantity=\"1\" Unit=\"cup\" Ingredient=\"yogurt\"/></RecipeIngredients></Recipe>"
				+ "<Recipe Name=\"Toast\"><RecipeIngredients><RecipeIngredient Quantity=\"2\" Unit=\"\" Ingredient=\"bread\"/>"
				+ "</RecipeIngredients><RecipeProcedures><RecipeProcedure><ProcedureText>Toast the bread.</ProcedureText>"
				+ "</RecipeProcedure></RecipeProcedures></Recipe></Recipes></fdx>");

		RecipeHolder holder = new RecipeHolder();
		assertEquals(2, ImportAllInDir.importAllInDir(folder.getRoot(), holder,
				new DoIfHasRecipeToAll(WhatToDoWhenAlreadyExist.SKIP)).getNumImported());
		assertEquals(0, holder.getRecipe("Dip").getSteps().size());
		assertEquals("Toast the bread.", holder.getRecipe("Toast").getSteps().get(0).getText());
	}
}
