/*
 * Exports one small recipe to each format through RecipeExporterDirector and checks each result
 * against a reader or against the string export. DRS XML is parsed back, TEXT is only checked to
 * be non-empty, and HTML on disk must equal the HTML string. MASTERCOOK and LIVINGCOOKBOOK must
 * throw.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.export.ExportAsEnum;
import com.jalvenex.remy.reciperepository.export.RecipeExporterDirector;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.XmlRecipeConverter;
import com.jalvenex.remy.util.CookingUnits;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.measure.Measure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Export by format through RecipeExporterDirector: DRS XML as a string and as a file, text and HTML
 * as files (text and HTML strings are in CoreRecipeFilesTest); the formats without an exporter are
 * refused. The DRS XML exporter writes through
 * android.util.Xml, so this runs on Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatsExportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eachFormatWithAnExporterAndTheRestRefused() throws Exception {
		// The recipe has one step and one ingredient, 2 cups of beans. The lists are ArrayLists
		// built from Arrays.asList, so the lists passed in are resizable.
		Recipe stew = new Recipe("Stew", new ArrayList<Step>(Arrays.asList(new Step(1, "Simmer the beans."))),
				new ArrayList<Ingredient>(Arrays.asList(new Ingredient(Measure.valueOf(2, CookingUnits.CUP), "beans"))));

		String xml = RecipeExporterDirector.exportRecipe(stew, ExportAsEnum.DRSXML);
		// The string is encoded as UTF-8 for the converter, and the unit check shows CUP survives
		// the round trip.
		Recipe back = new XmlRecipeConverter().convertRecipe(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("Stew", back.getName());
		assertEquals(CookingUnits.CUP, back.getIngredients().get(0).getAmount().getUnit());

		// File exports are named after the recipe, giving Stew.xml, Stew.txt and Stew.html in the
		// temporary folder.
		RecipeExporterDirector.exportRecipeToFile(stew, ExportAsEnum.DRSXML, folder.getRoot().getPath());
		RecipeExporterDirector.exportRecipeToFile(stew, ExportAsEnum.TEXT, folder.getRoot().getPath());
		assertEquals("Simmer the beans.", new XmlRecipeConverter().convertRecipe(
				new FileInputStream(new File(folder.getRoot(), "Stew.xml"))).getSteps().get(0).getText());
		assertTrue(new File(folder.getRoot(), "Stew.txt").length() > 0);
		RecipeExporterDirector.exportRecipeToFile(stew, ExportAsEnum.HTML, folder.getRoot().getPath());
		// The file export must equal the string export exactly, so both paths produce the same
		// HTML.
		assertEquals(RecipeExporterDirector.exportRecipe(stew, ExportAsEnum.HTML),
				new String(Files.readAllBytes(new File(folder.getRoot(), "Stew.html").toPath()), StandardCharsets.UTF_8));

		for (ExportAsEnum none : new ExportAsEnum[] { ExportAsEnum.MASTERCOOK, ExportAsEnum.LIVINGCOOKBOOK }) {
			try {
				RecipeExporterDirector.exportRecipe(stew, none);
				fail(none + " has no exporter");
			} catch (RecipeConversionException expected) {
				// The refusal message must name the format by its user-friendly name. A fail
				// inside the try throws an AssertionError, which this catch does not take, so a
				// missing exception still fails the test.
				assertTrue(expected.getMessage().contains(none.getUserFriendlyName()));
			}
		}
	}
}
