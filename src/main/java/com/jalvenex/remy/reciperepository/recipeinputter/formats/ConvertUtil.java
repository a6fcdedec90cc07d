/*
 * Shared helpers for the importers. createDocument turns an XML stream into a DOM Document and
 * reports every failure as a RecipeConversionException. createIngredientSafely turns raw amount,
 * unit and name strings into an Ingredient, filling in defaults for blank input. matchingTextType
 * checks whether a text file looks like a given format by scanning its first lines.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.util.CantUnderstandIngredientAmountException;
import com.jalvenex.remy.util.CookingStringInterpreter;
import com.jalvenex.remy.util.CookingUnits;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

import javax.measure.Measure;
import javax.measure.unit.Unit;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ConvertUtil {
	private static final Logger logger = Logger.getLogger(ConvertUtil.class.getName());

	/**
	 * Parses without validation or namespace support. The caller owns the stream and must close
	 * it.
	 */
	public static Document createDocument(InputStream recipeXml) {
		Document doc;
		logger.debug("converting recipe");
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		dbf.setNamespaceAware(false);
		// no external entities or DTDs are resolved from the imported file
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder builder;
		try {
			// setFeature throws ParserConfigurationException if the parser does not support a
			// feature, so an unsupported parser fails here rather than parsing with those features
			// left on.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RecipeConversionException("error creating a DOM model", e);
		}
		
		
		try {
			doc = builder.parse(recipeXml);
		} catch (SAXException e) {
			throw new RecipeConversionException("error parsing", e);
		} catch (IOException e) {
			throw new RecipeConversionException("error parsing", e);
		}
		return doc;
	}

	/**
	 * Worked example: amount "", unit "cups", name "flour" gives amount 1.0 and unit "cup". If
	 * cookingUnitFromString returns null for "cup", the ingredient is counted and named "cup
	 * flour". Only one trailing s is removed, so "glass" becomes "glas". The Ingredient id is
	 * always 1.
	 */
	public static Ingredient createIngredientSafely(String amtString, String unit, String name) {
		
		logger.debug("adding: " + name + " unit: " + unit + " amt: " + amtString);
		
		if (amtString == null || amtString.length() == 0) {
			amtString = "1.0";
		}
		double amt = 0;
		try {
			amt = CookingStringInterpreter.convertString(amtString);
		} catch (CantUnderstandIngredientAmountException e) {
			// The message carries the amount and its length, so blanks or invisible characters in
			// the input can be seen.
			throw new RecipeConversionException("can't understand amount: " + amtString + " length: " + amtString.length());
		}
		logger.debug("amt: " + amt);
		if (unit == null || unit.length() == 0) {
			logger.debug("no unit means other or count");
			unit = "count";
		}
		if (unit.endsWith("s")) {
			unit = unit.substring(0, unit.length() - 1);
			logger.debug("stripping the s");
		}
		
		Unit<?> cookingUnit = null;
		cookingUnit = CookingUnits.cookingUnitFromString(unit);
		if (cookingUnit == null) {
			logger.debug("incorrect kind of unit specified: " + cookingUnit);
			cookingUnit = CookingUnits.COUNT;
			name = unit + " " + name;
		}

		Ingredient ingredient = new Ingredient(1, Measure.valueOf(amt, cookingUnit), name);
		return ingredient;
	}
	
	
	/**
	 * The extension test is a substring match, so "a.txt.bak" also passes. The reader is advanced:
	 * when nothing matches, up to howManyLinesToLook lines are checked but one more line is read.
	 * A value of 0 checks nothing yet still reads one line.
	 */
	public static boolean matchingTextType(String extension, String firstPartContains,
			BufferedReader reader, int howManyLinesToLook) throws IOException{
		boolean result = false;
		//It's a text file
		if (extension.contains(".txt") || extension.contains(".text")) {
			String line = reader.readLine();
			int linesRead = 0;
			while (line != null && linesRead< howManyLinesToLook) {
				logger.debug("line: " + line);
				if (line.contains(firstPartContains)) {
					result = true;
					break;
				}
				line = reader.readLine();
				linesRead++;
			}
		}
		return result;
	}
}
