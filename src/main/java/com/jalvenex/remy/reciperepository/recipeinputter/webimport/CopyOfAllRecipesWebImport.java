/*
 * Imports an Allrecipes page. A URL containing allrecipes.com.mx sends the page, as given, to
 * AllRecipesSpanishImporter. Otherwise the page is lowercased and an ingredient range and a
 * directions range are found by marker text. Their li and span tokens become ingredients and steps
 * through ConvertFromText, and the recipe gets a cleaned title and its source URL.
 * contentsShouldBeValid and getShouldBeValidErrorString let a caller refuse an unshared recipe
 * before importing.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesSpanishImporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class CopyOfAllRecipesWebImport extends AbstractWebImport{
	private static final Logger logger = Logger.getLogger(CopyOfAllRecipesWebImport.class.getName());
	private AllRecipesSpanishImporter spanishImport;
	
	public CopyOfAllRecipesWebImport(){
		super(new ArrayList<String>(), Arrays.asList("allrecipes"));
		this.spanishImport = new AllRecipesSpanishImporter();
	}
	
	/**
	 * Matches only the exact, case-sensitive text "Detail".
	 */
	public static boolean isDetail(String linkName){
		return linkName.contains("Detail");
	}

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		Recipe madeRecipe;
		if(sourceUrl.contains("allrecipes.com.mx")){
			logger.debug("importing spanish all recipes");
			madeRecipe = this.spanishImport.importRecipe(contentsUpper, sourceUrl);
		}else{
			String contents = contentsUpper.toLowerCase();
			// Tries the English heading, then the Spanish one; the page is lowercase, so case does
			// not matter.
			int ing = contents.indexOf("ingredients</h3>");
			if(ing<0){
				ing = contents.indexOf("ingredientes</h2>");
			}
			// Ingredients end at the first </ul> after the marker: with ing at 100 and </ul> at
			// 400, ingSection is the text from 100 to 400.
			int endIng = contents.indexOf("</ul>", ing);
			// indexOf reads a start of -1 as 0, so these searches still run after a miss; the
			// checks below throw for any position that stayed -1.
			int directions = contents.indexOf("directions</h3>", ing);
			if(directions<0){
				directions = contents.indexOf("modo de prepar", ing);
			}
			// Directions end at the first </ol>, else at an orange "nota" span.
			int endDirections = contents.indexOf("</ol>", directions);
			if(endDirections<0){
				endDirections = contents.indexOf("<span class=\"orange\">nota", directions);
			}
			if(ing==-1){
				throw new WebImportFailedException("can't find ingredients");
			}if(endIng==-1){
				throw new WebImportFailedException("can't find end of ingredients");
			}if(directions ==-1){
				throw new WebImportFailedException("can't find start of directions");
			}if(endDirections == -1){
				throw new WebImportFailedException("can't end of directions");
			}
			logger.debug("content length: "+contents.length());
			logger.debug("ing: "+ing+" endIng: "+endIng +" dir: "+directions+" endD: "+endDirections);
			String titleSection = contents;
			String ingSection = contents.substring(ing, endIng);
			String stepsSection = contents.substring(directions, endDirections);
			logger.debug("title section "+titleSection.length());
			logger.debug("ing section "+ingSection.length());
			logger.debug("steps section "+stepsSection.length());
			
			List<String> possibleTitles = WebImportUtil.getTokens(titleSection, "title", "title", "");
			List<String> ingredientTokens = WebImportUtil.getTokens(ingSection, "li", "li", "");
			List<String> stepTokens = WebImportUtil.getTokens(stepsSection, "span", "span", "");
			
			logger.debug("Ingredient tokens");
			for(String ingToken: ingredientTokens){
				logger.debug(ingToken);
			}
			
			String title="";
			if(possibleTitles.size()>0){
				title=possibleTitles.get(0);
				// The patterns are regular expressions, so "." matches any character. Example:
				// "chili recipe - allrecipes.com" becomes "chiliallrecipes.com" after the first
				// pattern and "chili" after the allrecipes.com one; a page with no title tag
				// leaves the title empty.
				title = title.replaceAll(" recipe - ", "");
				title = title.replaceAll(" - allrecipes.com","");
				title=title.replaceAll(" - all recipes","");
				title = title.replaceAll(" - ", "");
				
				title = title.replaceAll("all recipes", "");
				title = title.replaceAll("allrecipes.com", "");
				title = title.replaceAll("recetas de allrecipes", "");
			}
			// makeSteps is handed true directly, not isSplitSentences().
			List<Ingredient> ingredients = ConvertFromText.makeIngredients(ingredientTokens);
			List<Step> steps = ConvertFromText.makeSteps(stepTokens,true); // splits a step in two if it detects that there are multiple sentences in a step
			madeRecipe = new Recipe(title, steps, ingredients);
			madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
			logger.debug("Extracted recipe: "+madeRecipe);
		}
		return madeRecipe;
	}
	

	public static boolean contentsShouldBeValid(String contents) {
		return !contents.contains("\"unshared\" which means it is no longer available for the Allrecipes Community to view");
	}

	public static String getShouldBeValidErrorString() {
		return "the recipe is not shared. To import this recipe, make it shared and try again";
	}

}
