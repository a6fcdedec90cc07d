/*
 * Imports recipes from Living Cookbook `fdx` XML through the RecipeImporter interface. Each public
 * entry point parses the stream into a DOM with ConvertUtil.createDocument. Each Recipe element
 * found under a Recipes element is then turned into a Recipe by buildRecipe. buildRecipe collects
 * name, author and creation-date metadata, one ingredient per RecipeIngredient and one step per
 * ProcedureText. convertOne and getPossibleNamesToImport walk the same Recipes/Recipe structure as
 * convertAll, so the three stay consistent only while that walk is kept the same.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeConversionException;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeImporter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LivingCookbookImporter implements RecipeImporter {
	private static final Logger logger = Logger.getLogger(LivingCookbookImporter.class.getName());
	
	/**
	 * The first Recipe of the document.
	 */
	public Recipe convertRecipe(Document doc) {
		// With no Recipe element, item(0) is null, and buildRecipe fails with a
		// NullPointerException.
		return buildRecipe((Element) doc.getElementsByTagName("Recipe").item(0));
	}

	private Recipe buildRecipe(Element recipeElement) {
		

		logger.debug("getting metadata");
		RecipeMetadataSet metadata = getMetadata(recipeElement);

		logger.debug("getting ingredients");
		List<Ingredient> ingredients = getIngredients(recipeElement);
		logger.debug("getting steps");
		List<Step> steps = getSteps(recipeElement);
		logger.debug("done");
		int pickAnId = -1;
		Recipe recipe = new Recipe(pickAnId, metadata, steps, ingredients);
		logger.debug("read in recipe: " + recipe);
		return recipe;
	}
	
	/**
	 * A missing attribute yields an empty string from getAttribute, never null. Metadata therefore
	 * always gets all three keys.
	 */
	private RecipeMetadataSet getMetadata(Element topElement) {
		RecipeMetadataSet recipeMeta = new RecipeMetadataSet();
		//Name, Author, CreateDate
		String name = topElement.getAttribute("Name");
		String source = topElement.getAttribute("Author");
		String createDate = topElement.getAttribute("CreateDate");
		recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.NAME, name);
		recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.SOURCE, source);
		recipeMeta.add(RecipeMetadataSet.METADATA_TYPES.DATE_CREATED, createDate);
		
		return recipeMeta;
	}
	
	/**
	 	<RecipeProcedures>
	     	 <RecipeProcedure StepNumber="1"
	       		<ProcedureText>inspect the eggs for cracks, then pour them out of their compacted egg prison. dry them with a paper towel and put them in the icemaker for 1000 years.</ProcedureText>
 	 		</RecipeProcedure>
	    </RecipeProcedures>*/
	private List<Step> getSteps(Element topElement) {
		List<Step> steps = new ArrayList<Step>();
		// getElementsByTagName searches all descendants, so ProcedureText elements anywhere below
		// this recipe are collected, in document order.
		NodeList elements = topElement.getElementsByTagName("RecipeProcedures");
		for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
			Element e = (Element)elements.item(elementIndex);
			NodeList nodes = e.getElementsByTagName("ProcedureText");

			for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
				Node node = nodes.item(nodeIndex);
				if (node.hasChildNodes()) {
					// Only the first child node is read. Text after a nested element is dropped,
					// and an element as the first child gives null step text.
					String text = node.getFirstChild().getNodeValue();
					Step step = new Step(text);
					steps.add(step);
				}
			}
		}
		return steps;
	}
	
	
	/**
 	<RecipeIngredients>
    	<RecipeIngredient Quantity="1" Unit="scoop" Ingredient="egg">
    		<Text>1 Egg. In a scoop</Text>
    	</RecipeIngredient>
    	<RecipeIngredient Quantity="100" Unit="g" Ingredient="mashed tofu">
    		<Text>100 gr. X tofu, mashed (optional)</Text>
    	</RecipeIngredient>
	</RecipeIngredients>*/
	private List<Ingredient> getIngredients(Element topElement) {
		List<Ingredient> ingredients = new ArrayList<Ingredient>();
		NodeList elements = topElement.getElementsByTagName("RecipeIngredients");
		for (int elementIndex = 0; elementIndex < elements.getLength(); elementIndex++) {
			Element e = (Element)elements.item(elementIndex);
			NodeList nodes = e.getElementsByTagName("RecipeIngredient");
			for (int nodeIndex = 0; nodeIndex < nodes.getLength(); nodeIndex++) {
				Node node = nodes.item(nodeIndex);
				// Quantity, Unit and Ingredient must all be present; a missing one makes
				// getNamedItem return null and throws. Empty values are allowed, because
				// createIngredientSafely fills in the defaults.
				String amtString = node.getAttributes().getNamedItem("Quantity").getNodeValue();
				String unit = node.getAttributes().getNamedItem("Unit").getNodeValue();
				String name = node.getAttributes().getNamedItem("Ingredient").getNodeValue();

				Ingredient ingredient = ConvertUtil.createIngredientSafely(amtString, unit, name);
				logger.debug("created ingredient: " + ingredient);
				ingredients.add(ingredient);
			}
		}
		return ingredients;
	}

	@Override
	public String getTypeSupportedName() {
		return "fdx";
	}

	@Override
	public boolean shouldImport(String extension) {
		// Substring match, so any extension containing "fdx" is accepted.
		return extension.contains("fdx");
	}

	@Override
	public List<Recipe> convertAll(InputStream stream) {
		return convertAll(stream, null);
	}
	
	
	/**
	 * A null lookFor keeps every recipe. Otherwise only recipes whose Name attribute equals
	 * lookFor, ignoring case, are kept, and each one is built fully.
	 */
	private List<Recipe> convertAll(InputStream stream, String lookFor){
		List<Recipe> recipes = new ArrayList<Recipe>();
		NodeList nodes = getRecipeNodes(stream);
		if (nodes.getLength() != 0) {
			for (int elementIndex = 0; elementIndex < nodes.getLength(); elementIndex++) {
				Element e = (Element)nodes.item(elementIndex);
				NodeList ns = e.getElementsByTagName("Recipe");
				for (int i = 0; i < ns.getLength(); i++) {
					Element singleRecipeElement = (Element)ns.item(i);
					
					boolean addIt = true;
					if (lookFor != null) {
						addIt = false;
						if (singleRecipeElement.getAttribute("Name").equalsIgnoreCase(lookFor)) {
							addIt = true;
						}
					}
					if (addIt) {
						Recipe recipe = buildRecipe(singleRecipeElement);
						logger.debug("found recipe: " + recipe.toStringReadableTitleIngSteps());
						recipes.add(recipe);
					}
				}
			}
		} 
		
		return recipes;
	}
	
	@Override
	public Recipe convertOne(InputStream stream, String name) {
		List<Recipe> recipes = convertAll(stream, name);
		// Returns the first case-insensitive name match in document order, or null when none
		// matches.
		return recipes.size() > 0 ? recipes.get(0) : null;
	}
	
	
	private NodeList getRecipeNodes(InputStream stream){
		Document doc = ConvertUtil.createDocument(stream);
		// Searches only below the root element, so a root that is itself named Recipes is not
		// matched and yields no recipes.
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("Recipes");
		return nodes;
	}

	@Override
	public List<String> getPossibleNamesToImport(InputStream stream){
		List<String> recipes = new ArrayList<String>();
		NodeList nodes = getRecipeNodes(stream);
		if (nodes.getLength() != 0) {
			for (int elementIndex = 0; elementIndex < nodes.getLength(); elementIndex++) {
				Element e = (Element)nodes.item(elementIndex);
				NodeList ns = e.getElementsByTagName("Recipe");
				for (int i = 0; i < ns.getLength(); i++) {
					recipes.add(((Element)ns.item(i)).getAttribute("Name"));
				}
			}
		}
		return recipes;
	}
	
	@Override
	public Recipe convertRecipe(InputStream recipeXml) {
		// Every exception, including a RecipeConversionException from parsing, is rewrapped with
		// the message "can't import".
		try {
			return convertRecipe(ConvertUtil.createDocument(recipeXml));
		} catch (Exception e) {
			throw new RecipeConversionException("can't import", e);
		}
	}

}
