/*
 * Reads an XML recipe list and returns a map from each Recipe element's name attribute to its url
 * attribute. The InputStream overload configures a DOM parser, parses the stream and hands the
 * resulting Document to the Document overload. That overload takes the root element and passes it
 * to getData, which does the element scan. Configuration and parse failures come out as the
 * unchecked RecipeConversionException.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RecipeListImport {
	
	static private final  Logger logger = Logger.getLogger(RecipeListImport.class.getName());
	
	
	/**
	 * Entry point for an already parsed document; the returned map is freshly built on each call,
	 * and an empty one means no Recipe elements were found.
	 */
	public Map<String, String> convertRecipeList(Document doc) {
		Element topElement = doc.getDocumentElement();
		
		logger.debug("getting data");
		Map<String, String> data = getData(topElement);
		logger.debug("done, found: " + data.size() + " elements");
		return data;
	}
	
	public Map<String, String> convertRecipeList(InputStream recipeXml) {
		
		logger.debug("converting recipe");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// turn off external entities where the parser supports it
		try {
			// If the first feature is rejected, the catch skips the second one too, so neither is
			// turned off and parsing continues with the factory defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			logger.debug("external entity features not supported");
		}
		DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RecipeConversionException("error creating a DOM model", e);
		}
		
		Document doc;
		try {
			doc = builder.parse(recipeXml);
		} catch (SAXException e) {
			throw new RecipeConversionException("error parsing", e);
		} catch (IOException e) {
			throw new RecipeConversionException("error parsing", e);
		}

		// Delegates to the Document overload so both entry points produce the map the same way.
		return convertRecipeList(doc);
	}

    /**
     * Scans Recipe elements that are descendants of the root, not the root itself, in document
     * order. An absent attribute is read as an empty string, and a repeated name keeps only the
     * url of its last occurrence.
     */
    private Map<String, String> getData(Element topElement)
    {
    	Map<String, String> recipeNames = new HashMap<String, String>();
 		
    	NodeList elements = topElement.getElementsByTagName("Recipe");
    	
    	for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++)
    	{
    		logger.debug("element: " + elementIndex);
    		Element meta = (Element)elements.item(elementIndex);
    		String recipeName = meta.getAttribute("name");
    		logger.debug("element val: " + recipeName);
    		String recipeUrl = meta.getAttribute("url");
    		logger.debug("element url: " + recipeUrl);
    		recipeNames.put(recipeName,  recipeUrl);
    	}
    	
    	return recipeNames;
    }
}
