package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import static org.junit.Assert.assertEquals;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.util.CookingUnits;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * MasterCook .mx2: the names in a file, all its recipes, and one picked by a listed name.
 */
public class FormatsMasterCookTest {

	private InputStream mx2() {
		return getClass().getResourceAsStream("/formats/dinners.mx2");
	}

	@Test
	public void listsNamesAndImportsAllOrOneByName() {
		MasterCookImporterMx2 importer = new MasterCookImporterMx2();
		// names split at an entity keep their spaces, so each listed name picks its recipe
		List<String> names = importer.getPossibleNamesToImport(mx2());
		assertEquals(Arrays.asList("Mac & Cheese", "Apple Crisp"), names);

		List<Recipe> all = importer.convertAll(mx2());
		assertEquals(2, all.size());
		Recipe mac = all.get(0);
		assertEquals("Mac & Cheese", mac.getName());
		Ingredient cheddar = mac.getIngredients().get(1);
		assertEquals(1.5, ((Number) cheddar.getAmount().getValue()).doubleValue(), 0.001);
		assertEquals(CookingUnits.CUP, cheddar.getAmount().getUnit());
		assertEquals("cheddar grated", cheddar.getIngredient());
		assertEquals("Boil the macaroni & drain it.", mac.getSteps().get(0).getText());
		assertEquals(CookingUnits.COUNT, all.get(1).getIngredients().get(0).getAmount().getUnit());

		Recipe crisp = importer.convertOne(mx2(), names.get(1));
		assertEquals("Apple Crisp", crisp.getName());
		assertEquals(CookingUnits.TABLESPOON, crisp.getIngredients().get(1).getAmount().getUnit());
		// an ingredient without a quantity is kept, and its text stays its own
		assertEquals("sugar", crisp.getIngredients().get(1).getIngredient());
		assertEquals("cinnamon to taste", crisp.getIngredients().get(2).getIngredient());
		assertEquals(Arrays.asList("Slice the apples into a dish.", "Bake 30 minutes."),
				Arrays.asList(crisp.getSteps().get(0).getText(), crisp.getSteps().get(1).getText()));
	}
}
