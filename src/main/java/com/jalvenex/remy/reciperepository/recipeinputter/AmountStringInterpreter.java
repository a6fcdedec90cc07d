/*
 * Normalises a unit word before it is looked up in CookingUnits. An empty word becomes "count",
 * then one trailing dot and one trailing "s" are stripped, in that order.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.util.CookingUnits;

import javax.measure.unit.Unit;

import org.apache.log4j.Logger;

public class AmountStringInterpreter
{
    private static final Logger logger   = Logger.getLogger(AmountStringInterpreter.class.getName());
    
    /**
     * unit must not be null, since length() is called on it first.
     */
    public static Unit<?> convertUnit(String unit)
    {
        if (unit.length() == 0)
        {
            logger.debug("no unit means other or count");
            unit = "count";
        }
        
        // The dot goes before the "s" check so that "tbsps." becomes "tbsps" and then "tbsp"; in
        // the other order the "s" would be hidden behind the dot.
        if (unit.endsWith("."))
        {
            unit = unit.substring(0, unit.length() - 1);
            logger.debug("stripping the ending dot");
        }
        
        if (unit.endsWith("s"))
        {
            unit = unit.substring(0, unit.length() - 1);
            logger.debug("stripping the s");
        }
        
        Unit<?> cookingUnit = CookingUnits.cookingUnitFromString(unit);
        return cookingUnit;
    }
}
