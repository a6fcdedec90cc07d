/*
 * Holds javax.measure UnitFormat instances that map CookingUnits to display names, and format
 * writes a unit using the DEFAULT table. Three formats are built as static fields and filled by
 * static blocks. Fields and blocks run in textual order, so each block must stay below the fields
 * it labels.
 */
package com.jalvenex.remy.util;

import javax.measure.unit.Unit;
import javax.measure.unit.UnitFormat;

abstract public class CookingUnitFormatFrench extends UnitFormat {

	public static UnitFormat DEFAULT = (new DefaultCookingFormat());

	/**
	 * Adds nothing to DefaultFormat; each static field is its own instance, so labels set on one
	 * don't appear on another.
	 */
	protected static class DefaultCookingFormat extends DefaultFormat {
	}

	static {
		// label sets the name used when formatting; a unit left unlabeled falls back to
		// DefaultFormat's own handling.
		DEFAULT.label(CookingUnits.CUP, "Coupe");
		DEFAULT.label(CookingUnits.TABLESPOON, "cuillée");
		DEFAULT.label(CookingUnits.TEASPOON, "cuillère");
		DEFAULT.label(CookingUnits.TEASPOON_LIQUID_US, "liquid_teaspoon");
		DEFAULT.label(CookingUnits.PINCH, "pincéede");
		DEFAULT.label(CookingUnits.INCH, "inch");
		DEFAULT.label(CookingUnits.FLUID_OUNCE, "fluid_ounce");
		DEFAULT.label(CookingUnits.DASH, "dash");
		DEFAULT.label(CookingUnits.GALLON_LIQUID_US, "liquid_gallon");
		DEFAULT.label(CookingUnits.COUNT, "other");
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
		DEFAULT.label(CookingUnits.KILOGRAM, "kilogramo");
		DEFAULT.label(CookingUnits.LITER, "litra");
		DEFAULT.label(CookingUnits.MILLILITER, "milliliter");

	}

	public static UnitFormat ABREVIATED_FORMAT = (new DefaultCookingFormat());
	/**
	 * Gets no labels in this class, so formatting with it relies only on DefaultFormat.
	 */
	public static UnitFormat ABREVIATED_FORMAT_ALT = (new DefaultCookingFormat());

	static {
		ABREVIATED_FORMAT.label(CookingUnits.CUP, "taza");
		ABREVIATED_FORMAT.label(CookingUnits.TABLESPOON, "cuill");
		ABREVIATED_FORMAT.label(CookingUnits.TEASPOON, "cuil");
		ABREVIATED_FORMAT.label(CookingUnits.GRAM, "g");
		ABREVIATED_FORMAT.label(CookingUnits.KILOGRAM, "kg");
		ABREVIATED_FORMAT.label(CookingUnits.LITER, "L");
		ABREVIATED_FORMAT.label(CookingUnits.MILLILITER, "ml");
	}

	public static String format(Unit<?> toFormat) {
		String formattedUnit = DEFAULT.format(toFormat);

		return formattedUnit;
	}

}
