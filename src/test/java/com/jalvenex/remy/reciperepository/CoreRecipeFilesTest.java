/*
 * Covers recipe files through the exporters and ImportAllInDir. One recipe is written as XML and
 * another as text into a temporary folder next to a file that is not a recipe. The folder is then
 * imported into a RecipeHolder twice, first with a skip-all policy and then with a callback that
 * records each name collision. A second test compares the text export byte for byte and checks
 * fragments of the HTML export. Both tests build their recipe from crepes().
 */
package com.jalvenex.remy.reciperepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.commonobjects.recipe.timer.History;
import com.jalvenex.remy.commonobjects.recipe.timer.TimerDefinition;
import com.jalvenex.remy.reciperepository.export.ExportAsEnum;
import com.jalvenex.remy.reciperepository.export.ExportToText;
import com.jalvenex.remy.reciperepository.export.ExportToXmlJava;
import com.jalvenex.remy.reciperepository.export.RecipeExporterDirector;
import com.jalvenex.remy.reciperepository.importing.AlreadyHasRecipeCallback.WhatToDoWhenAlreadyExist;
import com.jalvenex.remy.reciperepository.importing.DoIfHasRecipeToAll;
import com.jalvenex.remy.reciperepository.importing.ImportAllInDir;
import com.jalvenex.remy.reciperepository.importing.SaveOrNotLogic;
import com.jalvenex.remy.util.CookingUnits;
import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.measure.Measure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Text and HTML export and the folder import, through the exporters and ImportAllInDir.
 */
public class CoreRecipeFilesTest {

	/**
	 * A new empty folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A Spanish recipe with an eggs range, servings, a timer and a history note, so exports carry
	 * more than steps and ingredients.
	 */
	static Recipe crepes() {
		Ingredient eggs = new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "huevos");
		// Makes the eggs a 2 to 3 range, which the text export writes as "2-3 huevos".
		eggs.setUpperAmount(3);
		List<Ingredient> ings = new ArrayList<Ingredient>(Arrays.asList(
				new Ingredient(Measure.valueOf(1.5, CookingUnits.CUP), "harina"), eggs,
				new Ingredient(Measure.valueOf(1, CookingUnits.TEASPOON), "azúcar")));
		List<Step> steps = new ArrayList<Step>(Arrays.asList(new Step(1, "Mezclar la harina y los huevos."),
				new Step(2, "Añadir el azúcar y cocinar 2 minutos.")));
		Recipe recipe = new Recipe("Crepes", steps, ings);
		recipe.getMetadata().addLanguage(LanguageKey.Spanish);
		recipe.getMetadata().add(METADATA_TYPES.SERVINGS, "4");
		// A timer of 120000 ms, that is 2 minutes.
		recipe.getTimers().getDefs().add(new TimerDefinition("crepe", 120000));
		History cooked = new History(1234567L);
		cooked.put(History.METADATA.NOTES, "muy rico");
		recipe.getHistory().getDefs().add(cooked);
		return recipe;
	}

	@Test
	public void folderImportSavesXmlAndTextAndSkipsWhatItHas() throws Exception {
		Recipe pancakes = new Recipe("Pancakes", new ArrayList<Step>(Arrays.asList(new Step(1, "Whisk the milk and the flour."))),
				new ArrayList<Ingredient>(Arrays.asList(new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "milk"),
						new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "flour"))));
		// Crepes go out as XML and pancakes as text, so the import has to read both formats.
		new ExportToXmlJava(folder.getRoot().getPath()).visit(crepes());
		new ExportToText(folder.getRoot().getPath()).visit(pancakes);
		// A file that is not a recipe; the count of 2 shows it was not imported.
		Files.write(new File(folder.getRoot(), "photo.jpg").toPath(), new byte[] { 1, 2, 3 });

		RecipeHolder holder = new RecipeHolder();
		// The holder starts empty, so the skip policy is never used on this pass.
		SaveOrNotLogic first = ImportAllInDir.importAllInDir(folder.getRoot().getPath(), holder,
				new DoIfHasRecipeToAll(WhatToDoWhenAlreadyExist.SKIP));

		assertEquals(2, first.getNumImported());
		assertEquals("2 recipes imported.", first.getSaveResultMessage());
		Recipe textRead = holder.getRecipe("Pancakes");
		assertEquals(2, textRead.getIngredients().size());
		// The recipe read from text keeps its ingredient order and names.
		assertEquals("milk", textRead.getIngredients().get(0).getIngredient());
		assertEquals(1, textRead.getSteps().size());
		assertEquals(3, holder.getRecipe("Crepes").getIngredients().size());

		// the existing recipe is handed to the callback, which here skips it
		final List<String> existingNames = new ArrayList<String>();
		// Importing the same folder again hands the lambda the stored recipe and the one being
		// tried, once per recipe, and each is skipped.
		SaveOrNotLogic again = ImportAllInDir.importAllInDir(folder.getRoot().getPath(), holder,
				(existing, tried) -> {
					existingNames.add(existing.getName());
					return WhatToDoWhenAlreadyExist.SKIP;
				});
		assertEquals(0, again.getNumImported());
		// The holder still holds only the first two recipes.
		assertEquals(2, holder.getRecipies().size());
		assertEquals(2, existingNames.size());
		assertTrue(again.getSaveResultMessage().contains("Pancakes not imported because it already exists."));
	}

	@Test
	public void textAndHtmlExportsAreReadable() throws Exception {
		Recipe recipe = crepes();
		new ExportToText(folder.getRoot().getPath()).visit(recipe);
		// The file is named after the recipe with .txt and is read as UTF-8 for the accented
		// letters.
		String text = new String(Files.readAllBytes(new File(folder.getRoot(), "Crepes.txt").toPath()), StandardCharsets.UTF_8);
		// Lines end in CRLF, amounts are written as fractions, and unit names are Spanish because
		// the recipe's language is Spanish.
		String expected = "Crepes\r\n\r\nIngredients\r\n1 1/2 taza harina\r\n2-3 huevos\r\n1 cdita azúcar\r\n\r\nSteps\r\n"
				+ "1. Mezclar la harina y los huevos.\r\n2. Añadir el azúcar y cocinar 2 minutos.\r\n";
		assertEquals(expected, text);
		// The director's TEXT export returns the same string the file holds.
		assertEquals(expected, RecipeExporterDirector.exportRecipe(recipe, ExportAsEnum.TEXT));

		String html = RecipeExporterDirector.exportRecipe(recipe, ExportAsEnum.HTML);
		// Each opening tag is followed by a newline, and servings appear in bold after the title.
		assertTrue(html, html.startsWith("<html>\n<body>\n<h1>\nCrepes</h1>\n<p>\n<strong>\n4</strong>\n</p>\n<ul>\n"));
		// The HTML export writes "cup", while the text export writes "taza" for the same
		// ingredient.
		assertTrue(html, html.contains("<li>\n1 1/2 cup harina</li>\n<li>\n2-3 huevos</li>\n"));
		assertTrue(html, html.contains("<p>\nMezclar la harina y los huevos.\nAñadir el azúcar y cocinar 2 minutos.\n</p>"));
		assertTrue(html, html.endsWith("</body>\n</html>\n"));
	}
}
