/*
 * Checks the numeric and unit core of recipes. CookingStringInterpreter reads mixed numbers,
 * single-character fractions and ranges. DecimalToFractionStringMaker writes decimals back as
 * fractions. Every unit name an Ingredient produces in every LanguageKey must parse back through
 * cookingUnitFromString. Recipe.adjustBy scales amounts and range tops. copyAs makes a recipe
 * whose ingredients and steps are new objects, with each step linked to the copy's own
 * ingredients.
 */
package com.jalvenex.remy.commonobjects.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.jalvenex.remy.understander.DecimalToFractionStringMaker;
import com.jalvenex.remy.util.CookingStringInterpreter;
import com.jalvenex.remy.util.CookingUnits;
import com.jalvenex.remy.util.VariableCookingAmount;
import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.measure.Measure;
import javax.measure.unit.Unit;

import org.junit.Test;

/**
 * Amounts read and shown as fractions, unit names in each language, scaling and save-as copies.
 */
public class CoreAmountsAndUnitsTest {

	@Test
	public void amountsAreReadAndShownAsFractions() {
		// A whole number, a space and a fraction add up: 1 + 1/2 = 1.5.
		assertEquals(1.5, CookingStringInterpreter.convertString("1 1/2"), 0.0001);
		// The single Unicode fraction characters are read as their values, alone or after a whole
		// number.
		assertEquals(0.5, CookingStringInterpreter.convertString("\u00bd"), 0.0001);
		assertEquals(0.75, CookingStringInterpreter.convertString("\u00be"), 0.0001);
		assertEquals(1.5, CookingStringInterpreter.convertString("1 \u00bd"), 0.0001);
		// The tolerance is tighter here because 1/3 repeats.
		assertEquals(1.0 / 3, CookingStringInterpreter.convertString("1/3"), 0.00001);
		// convertStringTwo keeps both ends of a range: getAmount holds the low end and
		// getOptionalUpperAmount the high end.
		VariableCookingAmount range = CookingStringInterpreter.convertStringTwo("1-2");
		assertEquals(1, range.getAmount(), 0.0001);
		assertEquals(2, range.getOptionalUpperAmount(), 0.0001);

		// 0.6667 is close enough to be shown as 2/3, and 5/3 = 1.666… becomes a whole 1 plus 2/3.
		assertEquals("2/3", DecimalToFractionStringMaker.getFractionNumber(0.6667));
		assertEquals("1 2/3", DecimalToFractionStringMaker.getFractionNumber(5.0 / 3));
		// Sixteenths are written out: 0.0625 = 1/16, and 2.3125 = 2 + 5/16.
		assertEquals("1/16", DecimalToFractionStringMaker.getFractionNumber(0.0625));
		assertEquals("2 5/16", DecimalToFractionStringMaker.getFractionNumber(2.3125));
	}

	@Test
	public void unitNamesOfEachLanguageReadBack() {
		Unit<?>[] units = { CookingUnits.CUP, CookingUnits.TABLESPOON, CookingUnits.TEASPOON, CookingUnits.COUNT,
				CookingUnits.POUND, CookingUnits.OUNCE, CookingUnits.GRAM, CookingUnits.KILOGRAM, CookingUnits.LITER,
				CookingUnits.PINCH, CookingUnits.PACKAGE, CookingUnits.NONE, CookingUnits.LABEL };
		// For each language and each unit, the name made for an amount of 2 must parse back to the
		// same unit.
		for (LanguageKey language : LanguageKey.values()) {
			for (Unit<?> unit : units) {
				String name = new Ingredient(Measure.valueOf(2, unit), "x").toQuantityTypeString(language);
				// The failure message carries the language and the name, so a failure shows which
				// pair broke.
				assertEquals(language + " " + name, unit, CookingUnits.cookingUnitFromString(name));
			}
		}
		// Case decides the unit: T is tablespoon and t is teaspoon.
		assertEquals(CookingUnits.TABLESPOON, CookingUnits.cookingUnitFromString("T"));
		assertEquals(CookingUnits.TEASPOON, CookingUnits.cookingUnitFromString("t"));
		assertEquals(CookingUnits.TABLESPOON, CookingUnits.cookingUnitFromString("Tbsp"));
		// Plural and Spanish spellings are accepted too.
		assertEquals(CookingUnits.PINCH, CookingUnits.cookingUnitFromString("pinches"));
		assertEquals(CookingUnits.TEASPOON, CookingUnits.cookingUnitFromString("cucharadita"));
		assertEquals(CookingUnits.TABLESPOON, CookingUnits.cookingUnitFromString("cucharadas"));
		// A word that is not a unit gives null.
		assertEquals(null, CookingUnits.cookingUnitFromString("egg"));
		// A COUNT amount is written with no unit word.
		assertEquals("2 eggs", new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs").toReadableString(LanguageKey.English));
	}

	@Test
	public void adjustByScalesAmountsAndRanges() {
		Ingredient eggs = new Ingredient(Measure.valueOf(2, CookingUnits.COUNT), "eggs");
		// Makes the eggs a 2 to 3 range.
		eggs.setUpperAmount(3);
		Recipe recipe = new Recipe("Omelette", new ArrayList<Step>(),
				new ArrayList<Ingredient>(Arrays.asList(eggs, new Ingredient(Measure.valueOf(0.5, CookingUnits.CUP), "milk"),
						new Ingredient(Measure.valueOf(125, CookingUnits.GRAM), "cheese"))));
		// Scaling by 1.5 gives eggs 3 to 4.5 (written "3-4 1/2"), milk 0.5 → 0.75 cup (written
		// "3/4"), and cheese 125 → 187.5 g, which is checked as a number.
		recipe.adjustBy(1.5);
		assertEquals("3-4 1/2 eggs", recipe.getIngredients().get(0).toFractionizedStringDefault());
		assertEquals("3/4 cup milk", recipe.getIngredients().get(1).toFractionizedStringDefault());
		assertEquals(187.5, recipe.getIngredients().get(2).getNumber(), 0.0001);
	}

	@Test
	public void copyAsIsIndependent() {
		Ingredient flour = new Ingredient(Measure.valueOf(1, CookingUnits.CUP), "flour");
		List<Step> steps = new ArrayList<Step>(Arrays.asList(new Step(1, "Sift the flour.")));
		Recipe recipe = new Recipe("Bread", steps, new ArrayList<Ingredient>(Arrays.asList(flour)));
		// copyAs gives the copy a new name and leaves the original's name and contents as they
		// were.
		Recipe copy = recipe.copyAs("Bread 2");

		assertEquals("Bread 2", copy.getName());
		Ingredient copied = copy.getIngredients().get(0);
		assertNotSame(flour, copied);
		assertNotSame(recipe.getSteps().get(0), copy.getSteps().get(0));
		// The copied step points at the copied ingredient, not at flour, so links between steps
		// and ingredients are remapped inside the copy.
		assertSame(copied, copy.getSteps().get(0).getIngredients().get(0));
		// Edits to the copy must not reach the original's ingredient amount, step text or
		// step-to-ingredient link.
		copied.setNumber(3);
		copy.getSteps().get(0).setText("Sift twice.");
		assertEquals(1, flour.getNumber(), 0.0001);
		assertEquals("Sift the flour.", recipe.getSteps().get(0).getText());
		assertSame(flour, recipe.getSteps().get(0).getIngredients().get(0));
	}
}
