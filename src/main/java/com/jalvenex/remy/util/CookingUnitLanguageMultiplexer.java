/*
 * Picks the per-language UnitFormat for a LanguageKey and formats the unit with it, falling back
 * to the Spanish DEFAULT table when the chosen one returns null.
 */
package com.jalvenex.remy.util;

import com.lanlaria.speechcommon.text.language.LanguageKey;

import javax.measure.unit.Unit;

public class CookingUnitLanguageMultiplexer {

	public static String format(Unit<?> toFormat, LanguageKey lang) {
		String formattedUnit = null;
		switch (lang) {
		case English:
			formattedUnit = CookingUnitFormat.DEFAULT.format(toFormat);
			break;
		case Spanish:
			formattedUnit = CookingUnitFormatSpanish.DEFAULT.format(toFormat);
			break;
		case French:
			formattedUnit = CookingUnitFormatFrench.DEFAULT.format(toFormat);
			break;

		// Any other LanguageKey is rejected before the fallback is reached.
		default:
			throw new RuntimeException("Unimplemented");
		}
		if (formattedUnit == null) {
			// just default to spanish...
			formattedUnit = CookingUnitFormatSpanish.DEFAULT.format(toFormat);
		}
		return formattedUnit;
	}
}
