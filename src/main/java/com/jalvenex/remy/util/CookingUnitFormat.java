/*
 * Builds two JScience unit formats for the CookingUnits constants. DEFAULT gives the cooking units
 * full English names. ABREVIATED_FORMAT gives short forms and extra spellings. Static blocks fill
 * both when the class loads, and format writes a unit through DEFAULT.
 */
package com.jalvenex.remy.util;

import javax.measure.unit.Unit;
import javax.measure.unit.UnitFormat;

/**
 * English unit labels, the sibling of CookingUnitFormatSpanish and CookingUnitFormatFrench.
 * Counted things are labelled "count", which the ingredient texts leave out ("2 eggs").
 */
abstract public class CookingUnitFormat extends UnitFormat {

	/**
	 * The format is public, static and mutable. The static block below labels every cooking unit
	 * in it before any other code can use it.
	 */
	public static UnitFormat DEFAULT = (new DefaultCookingFormat());

	protected static class DefaultCookingFormat extends DefaultFormat {
	}

	static {
		// label sets the name this format writes for the unit and also reads back as that unit.
		DEFAULT.label(CookingUnits.PINT_US, "pint");
		// The US liquid measures are distinct units from the litre-based ones, so they need names
		// of their own to stay apart when read back.
		DEFAULT.label(CookingUnits.PINT_LIQUID_US, "liquid_pint");
		DEFAULT.label(CookingUnits.CUP, "cup");
		DEFAULT.label(CookingUnits.CUP_LIQUID_US, "liquid_cup");
		DEFAULT.label(CookingUnits.TABLESPOON, "tablespoon");
		DEFAULT.label(CookingUnits.TABLESPOON_LIQUID_US, "liquid_tablespoon");
		DEFAULT.label(CookingUnits.TEASPOON, "teaspoon");
		DEFAULT.label(CookingUnits.TEASPOON_LIQUID_US, "liquid_teaspoon");
		DEFAULT.label(CookingUnits.PINCH, "pinch");
		DEFAULT.label(CookingUnits.INCH, "inch");
		DEFAULT.label(CookingUnits.FLUID_OUNCE, "fluid_ounce");
		DEFAULT.label(CookingUnits.DASH, "dash");
		DEFAULT.label(CookingUnits.GALLON_LIQUID_US, "liquid_gallon");
		DEFAULT.label(CookingUnits.COUNT, "count");
		DEFAULT.label(CookingUnits.BUNCH, "bunch");
		DEFAULT.label(CookingUnits.OUNCE, "ounce");
		DEFAULT.label(CookingUnits.QUART, "quart");
		DEFAULT.label(CookingUnits.POUND, "pound");

		DEFAULT.label(CookingUnits.PACKAGE, "package");
		DEFAULT.label(CookingUnits.CONTAINER, "container");
		DEFAULT.label(CookingUnits.ENVELOPE, "envelope");
		DEFAULT.label(CookingUnits.BAR, "bar");
		DEFAULT.label(CookingUnits.CAN, "can");
		DEFAULT.label(CookingUnits.STICK, "stick");

		DEFAULT.label(CookingUnits.GRAM, "gram");
		DEFAULT.label(CookingUnits.KILOGRAM, "kilogram");
		DEFAULT.label(CookingUnits.LITER, "liter");
		DEFAULT.label(CookingUnits.MILLILITER, "milliliter");

		// The markers NONE and LABEL are named too, so they read back by name like the measures.
		DEFAULT.label(CookingUnits.NONE, "none");
		DEFAULT.label(CookingUnits.LABEL, "label");
	}

	/**
	 * Common short forms, read back by CookingUnits.cookingUnitFromString.
	 */
	public static UnitFormat ABREVIATED_FORMAT = (new DefaultCookingFormat());

	static {
		ABREVIATED_FORMAT.label(CookingUnits.PINT_US, "pt");
		ABREVIATED_FORMAT.label(CookingUnits.CUP, "c");
		ABREVIATED_FORMAT.label(CookingUnits.TABLESPOON, "tbsp");
		// alias adds names that parse to the unit, while the label stays the one written. "T" here
		// and "t" for teaspoon differ only in case; cookingUnitFromString tries the text as
		// written before lower-casing it.
		ABREVIATED_FORMAT.alias(CookingUnits.TABLESPOON, "T");
		ABREVIATED_FORMAT.alias(CookingUnits.TABLESPOON, "tbs");
		ABREVIATED_FORMAT.alias(CookingUnits.TABLESPOON, "tb");
		ABREVIATED_FORMAT.alias(CookingUnits.TABLESPOON, "tbl");
		ABREVIATED_FORMAT.label(CookingUnits.TEASPOON, "tsp");
		ABREVIATED_FORMAT.alias(CookingUnits.TEASPOON, "t");
		ABREVIATED_FORMAT.label(CookingUnits.FLUID_OUNCE, "fl_oz");
		ABREVIATED_FORMAT.label(CookingUnits.GALLON_LIQUID_US, "gal");
		// DEFAULT names this unit "liquid_gallon", so without this alias the plain word "gallon"
		// would not be read.
		ABREVIATED_FORMAT.alias(CookingUnits.GALLON_LIQUID_US, "gallon");
		ABREVIATED_FORMAT.label(CookingUnits.OUNCE, "oz");
		ABREVIATED_FORMAT.label(CookingUnits.QUART, "qt");
		ABREVIATED_FORMAT.label(CookingUnits.POUND, "lb");
		ABREVIATED_FORMAT.label(CookingUnits.PACKAGE, "pkg");
		ABREVIATED_FORMAT.label(CookingUnits.GRAM, "g");
		ABREVIATED_FORMAT.label(CookingUnits.KILOGRAM, "kg");
		ABREVIATED_FORMAT.label(CookingUnits.LITER, "l");
		// The British spellings read back as the same units.
		ABREVIATED_FORMAT.alias(CookingUnits.LITER, "litre");
		ABREVIATED_FORMAT.label(CookingUnits.MILLILITER, "ml");
		ABREVIATED_FORMAT.alias(CookingUnits.MILLILITER, "millilitre");
	}

	public static String format(Unit<?> toFormat) {
		// The output is always the full English name from DEFAULT, never an abbreviation.
		String formattedUnit = DEFAULT.format(toFormat);

		return formattedUnit;
	}

}
