/*
 * Round-trips one sample recipe through two XML writers. Each writer visits the recipe and writes
 * into the rule's temporary folder, and XmlRecipeConverter parses the resulting Crepes.xml. The
 * parsed copy is checked field by field, either against the source recipe or against fixed values:
 * name, servings, language, each ingredient, the steps, a named timer and the first history entry.
 */
package com.jalvenex.remy.reciperepository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.timer.History;
import com.jalvenex.remy.commonobjects.recipe.timer.TimerDefinition;
import com.jalvenex.remy.reciperepository.export.ExportToXml;
import com.jalvenex.remy.reciperepository.export.ExportToXmlJava;
import com.jalvenex.remy.reciperepository.recipeinputter.XmlRecipeConverter;
import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A recipe written by both DRS XML writers reads back whole through XmlRecipeConverter. The
 * serializer form needs android.util.Xml, so this runs on Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreXmlRoundTripTest {

	/**
	 * A new folder for each test run, removed afterwards by the rule; both writers are given its
	 * path.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void bothXmlWritersAreReadBackWhole() throws Exception {
		// The same source recipe feeds both passes, and the expected ingredient values in the loop
		// below are read from it rather than restated.
		Recipe recipe = CoreRecipeFilesTest.crepes();
		for (RecipeVisitor writer : new RecipeVisitor[] { new ExportToXml(folder.getRoot().getPath()),
				new ExportToXmlJava(folder.getRoot().getPath()) }) {
			writer.visit(recipe);
			// The file name is the recipe name plus .xml, so a recipe from crepes() with another
			// name would make this open fail.
			Recipe back = new XmlRecipeConverter().convertRecipe(new FileInputStream(new File(folder.getRoot(), "Crepes.xml")));

			assertEquals("Crepes", back.getName());
			assertEquals("4", back.getMetadata().get(METADATA_TYPES.SERVINGS));
			assertEquals(LanguageKey.Spanish, back.getMetadata().getLanguage());
			assertEquals(3, back.getIngredients().size());
			for (int i = 0; i < 3; i++) {
				Ingredient expected = recipe.getIngredients().get(i);
				Ingredient read = back.getIngredients().get(i);
				// Amounts are doubles, so they match within 0.0001 rather than exactly; units and
				// ingredient text must match exactly.
				assertEquals(expected.getNumber(), read.getNumber(), 0.0001);
				assertEquals(expected.getUpperAmount(), read.getUpperAmount(), 0.0001);
				assertEquals(expected.getAmount().getUnit(), read.getAmount().getUnit());
				assertEquals(expected.getIngredient(), read.getIngredient());
			}
			// Both sides go through the same toStringSteps call with the same separator, so step
			// order and text are compared without depending on that string's layout.
			assertEquals(recipe.toStringSteps("|"), back.toStringSteps("|"));
			TimerDefinition timer = back.getTimers().get("crepe");
			assertEquals(120000, timer.getLength());
			History history = back.getHistory().getDefs().get(0);
			assertEquals(1234567L, history.getDateRecorded());
			assertEquals("muy rico", history.get(History.METADATA.NOTES));
		}
	}

}
