/*
 * Works like the French table: three UnitFormat instances are labelled in static blocks, and
 * format uses DEFAULT. This DEFAULT is also the fallback table when another language's formatter
 * yields null. Beyond the French units, it labels pint plus liquid cup and liquid tablespoon
 * variants.
 */
package com.jalvenex.remy.util;

import javax.measure.unit.Unit;
import javax.measure.unit.UnitFormat;

abstract public class CookingUnitFormatSpanish extends UnitFormat {

	public static UnitFormat DEFAULT = (new DefaultCookingFormat());

	protected static class DefaultCookingFormat extends DefaultFormat {
	}

	static {

		// DEFAULT mixes short Spanish names such as taza, cda and cdita with English names for the
		// remaining units.
		DEFAULT.label(CookingUnits.PINT_US, "pint");
		DEFAULT.label(CookingUnits.PINT_LIQUID_US, "liquid_pint");
		DEFAULT.label(CookingUnits.CUP, "taza");
		DEFAULT.label(CookingUnits.CUP_LIQUID_US, "liquid_cup");
		DEFAULT.label(CookingUnits.TABLESPOON, "cda");
		DEFAULT.label(CookingUnits.TABLESPOON_LIQUID_US, "liquid_tablespoon");
		DEFAULT.label(CookingUnits.TEASPOON, "cdita");
		DEFAULT.label(CookingUnits.TEASPOON_LIQUID_US, "liquid_teaspoon");
		DEFAULT.label(CookingUnits.PINCH, "pinch");
		DEFAULT.label(CookingUnits.INCH, "inch");
		DEFAULT.label(CookingUnits.FLUID_OUNCE, "fluid_ounce");
		DEFAULT.label(CookingUnits.DASH, "dash");
		DEFAULT.label(CookingUnits.GALLON_LIQUID_US, "liquid_gallon");
		DEFAULT.label(CookingUnits.COUNT, "other");
		DEFAULT.label(CookingUnits.BUNCH, "bunch");
		DEFAULT.label(CookingUnits.OUNCE, "ounce");
		DEFAULT.label(CookingUnits.QUART, "quart");
		DEFAULT.label(CookingUnits.POUND, "lb");

		DEFAULT.label(CookingUnits.PACKAGE, "paquete");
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
	public static UnitFormat ABREVIATED_FORMAT_ALT = (new DefaultCookingFormat());

	static {

		ABREVIATED_FORMAT.label(CookingUnits.PINT_US, "pint");
		ABREVIATED_FORMAT.label(CookingUnits.PINT_LIQUID_US, "liquid_pint");
		ABREVIATED_FORMAT.label(CookingUnits.CUP, "taza");
		ABREVIATED_FORMAT.label(CookingUnits.CUP_LIQUID_US, "liquid_cup");
		ABREVIATED_FORMAT.label(CookingUnits.TABLESPOON, "cucharada");
		// alias only adds "cucharadita" as an extra name accepted when parsing. Formatting
		// TEASPOON uses the label "cdita" set below.
		ABREVIATED_FORMAT.alias(CookingUnits.TEASPOON, "cucharadita");

		ABREVIATED_FORMAT.label(CookingUnits.TABLESPOON_LIQUID_US, "liquid_tablespoon");
		ABREVIATED_FORMAT.label(CookingUnits.TEASPOON, "cdita");
		ABREVIATED_FORMAT.label(CookingUnits.TEASPOON_LIQUID_US, "liquid_teaspoon");
		ABREVIATED_FORMAT.label(CookingUnits.PINCH, "pinch");
		ABREVIATED_FORMAT.label(CookingUnits.INCH, "inch");
		ABREVIATED_FORMAT.label(CookingUnits.FLUID_OUNCE, "fluid_ounce");
		ABREVIATED_FORMAT.label(CookingUnits.DASH, "dash");
		ABREVIATED_FORMAT.label(CookingUnits.GALLON_LIQUID_US, "liquid_gallon");
		ABREVIATED_FORMAT.label(CookingUnits.COUNT, "other");
		ABREVIATED_FORMAT.label(CookingUnits.BUNCH, "bunch");
		// Unlike DEFAULT, this table abbreviates ounce, quart and the metric units.
		ABREVIATED_FORMAT.label(CookingUnits.OUNCE, "oz");
		ABREVIATED_FORMAT.label(CookingUnits.QUART, "qt");
		ABREVIATED_FORMAT.label(CookingUnits.POUND, "lb");

		ABREVIATED_FORMAT.label(CookingUnits.PACKAGE, "paquete");
		ABREVIATED_FORMAT.label(CookingUnits.CONTAINER, "container");
		ABREVIATED_FORMAT.label(CookingUnits.ENVELOPE, "envelope");
		ABREVIATED_FORMAT.label(CookingUnits.BAR, "bar");
		ABREVIATED_FORMAT.label(CookingUnits.CAN, "can");
		ABREVIATED_FORMAT.label(CookingUnits.STICK, "stick");

		ABREVIATED_FORMAT.label(CookingUnits.GRAM, "g");
		ABREVIATED_FORMAT.label(CookingUnits.KILOGRAM, "kg");
		ABREVIATED_FORMAT.label(CookingUnits.LITER, "L");
		ABREVIATED_FORMAT.label(CookingUnits.MILLILITER, "ml");
		// ABREVIATED_FORMAT_ALT gets only this one label, a second teaspoon abbreviation; every
		// other unit falls back to DefaultFormat's own handling.
		ABREVIATED_FORMAT_ALT.label(CookingUnits.TEASPOON, "cdta");
	}

	/**
	 * Uses DEFAULT only; the abbreviated tables are reached through the public fields.
	 */
	public static String format(Unit<?> toFormat) {
		String formattedUnit = DEFAULT.format(toFormat);

		return formattedUnit;
	}

}
