package com.jalvenex.remy.util;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Length;
import javax.measure.quantity.Mass;
import javax.measure.quantity.Volume;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.SystemOfUnits;
import javax.measure.unit.Unit;
import javax.measure.unit.UnitFormat;

/**
 * The units a recipe measures with, as JScience units. Cups, spoons, pints and quarts are kitchen
 * measures built on the litre; the LIQUID_US ones are the US liquid measures built on the gallon,
 * so the two sets stay distinct units with their own labels. Counted things (COUNT, BUNCH, CAN...)
 * and the markers NONE (no amount) and LABEL (a section heading among the ingredients) are
 * distinct dimensionless units. The names each language gives them are in CookingUnitFormat and
 * its Spanish and French siblings.
 */
public final class CookingUnits extends SystemOfUnits {

	/**
	 * Filled by the constants below in the order they are declared, so it must come first.
	 */
	private static final Set<Unit<?>> UNITS = new LinkedHashSet<Unit<?>>();

	private static final CookingUnits INSTANCE = new CookingUnits();

	public static final Unit<Volume> LITER = cookingUnit(NonSI.LITER);
	public static final Unit<Volume> MILLILITER = cookingUnit(SI.MILLI(NonSI.LITER));
	public static final Unit<Volume> CUP = cookingUnit(MILLILITER.times(236.5882365));
	public static final Unit<Volume> TABLESPOON = cookingUnit(CUP.divide(16));
	public static final Unit<Volume> TEASPOON = cookingUnit(TABLESPOON.divide(3));
	public static final Unit<Volume> PINT_US = cookingUnit(CUP.times(2));
	public static final Unit<Volume> QUART = cookingUnit(CUP.times(4));

	public static final Unit<Volume> GALLON_LIQUID_US = cookingUnit(NonSI.GALLON_LIQUID_US);
	public static final Unit<Volume> PINT_LIQUID_US = cookingUnit(GALLON_LIQUID_US.divide(8));
	public static final Unit<Volume> CUP_LIQUID_US = cookingUnit(PINT_LIQUID_US.divide(2));
	public static final Unit<Volume> TABLESPOON_LIQUID_US = cookingUnit(CUP_LIQUID_US.divide(16));
	public static final Unit<Volume> TEASPOON_LIQUID_US = cookingUnit(TABLESPOON_LIQUID_US.divide(3));
	public static final Unit<Volume> FLUID_OUNCE = cookingUnit(NonSI.OUNCE_LIQUID_US);

	public static final Unit<Mass> GRAM = cookingUnit(SI.GRAM);
	public static final Unit<Mass> KILOGRAM = cookingUnit(SI.KILOGRAM);
	public static final Unit<Mass> OUNCE = cookingUnit(NonSI.OUNCE);
	public static final Unit<Mass> POUND = cookingUnit(NonSI.POUND);

	public static final Unit<Length> INCH = cookingUnit(NonSI.INCH);

	public static final Unit<Dimensionless> COUNT = counted("count");
	public static final Unit<Dimensionless> PINCH = counted("pinch");
	public static final Unit<Dimensionless> DASH = counted("dash");
	public static final Unit<Dimensionless> BUNCH = counted("bunch");
	public static final Unit<Dimensionless> STICK = counted("stick");
	public static final Unit<Dimensionless> PACKAGE = counted("package");
	public static final Unit<Dimensionless> CONTAINER = counted("container");
	public static final Unit<Dimensionless> ENVELOPE = counted("envelope");
	public static final Unit<Dimensionless> BAR = counted("bar");
	public static final Unit<Dimensionless> CAN = counted("can");
	public static final Unit<Dimensionless> NONE = counted("none");
	public static final Unit<Dimensionless> LABEL = counted("label");

	private CookingUnits() {
	}

	public static CookingUnits getInstance() {
		return INSTANCE;
	}

	private static <U extends Unit<?>> U cookingUnit(U unit) {
		UNITS.add(unit);
		return unit;
	}

	/**
	 * The symbol is the English name, which the languages that give the unit no label show.
	 */
	private static Unit<Dimensionless> counted(String symbol) {
		return cookingUnit(Unit.ONE.alternate(symbol));
	}

	@Override
	public Set<Unit<?>> getUnits() {
		return Collections.unmodifiableSet(UNITS);
	}

	/**
	 * The name of every unit in the given language, in the order declared here; a unit that
	 * language has no readable name for is left out.
	 */
	public List<String> getUnitNames(LanguageKey language) {
		List<String> names = new ArrayList<String>();
		for (Unit<?> unit : UNITS) {
			String name = CookingUnitLanguageMultiplexer.format(unit, language);
			if (unit.equals(cookingUnitFromString(name)) && !names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	public static boolean isMetric(Unit<?> unit) {
		return GRAM.equals(unit) || KILOGRAM.equals(unit) || LITER.equals(unit) || MILLILITER.equals(unit);
	}

	/**
	 * Reads a unit name back: the English, Spanish and French names and abbreviations, first as
	 * written ("T" is a tablespoon, "t" a teaspoon), then in lower case, then in the singular.
	 * Spaces may stand for the underscores of the names ("fluid ounce").
	 *
	 * @return the unit, or null when the text names none
	 */
	public static Unit<?> cookingUnitFromString(String unitName) {
		if (unitName == null) {
			return null;
		}
		String name = unitName.trim().replaceAll("\\s+", "_");
		Unit<?> unit = lookUp(name);
		if (unit == null && name.length() > 1) {
			String lower = name.toLowerCase();
			unit = lookUp(lower);
			if (unit == null && lower.endsWith("s")) {
				unit = lookUp(lower.substring(0, lower.length() - 1));
			}
			if (unit == null && (lower.endsWith("es") || lower.endsWith("che") || lower.endsWith("she"))) {
				unit = lookUp(lower.substring(0, lower.length() - (lower.endsWith("es") ? 2 : 1)));
			}
		}
		return unit;
	}

	private static Unit<?> lookUp(String name) {
		UnitFormat[] formats = { CookingUnitFormat.DEFAULT, CookingUnitFormat.ABREVIATED_FORMAT,
				CookingUnitFormatSpanish.DEFAULT, CookingUnitFormatSpanish.ABREVIATED_FORMAT,
				CookingUnitFormatSpanish.ABREVIATED_FORMAT_ALT, CookingUnitFormatFrench.DEFAULT,
				CookingUnitFormatFrench.ABREVIATED_FORMAT, CookingUnitFormatFrench.ABREVIATED_FORMAT_ALT };
		for (UnitFormat format : formats) {
			// Names only: other text ("m³*0.47") would be parsed as a product of units.
			if (!format.isValidIdentifier(name)) {
				return null;
			}
			ParsePosition position = new ParsePosition(0);
			Unit<?> unit = format.parseObject(name, position);
			// The formats also know every SI symbol ("N", "T"...); only cooking units count.
			if (unit != null && position.getIndex() == name.length() && UNITS.contains(unit)) {
				return unit;
			}
		}
		return null;
	}
}
