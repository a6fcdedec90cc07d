/*
 * Fallback importer that keeps only a title and the source URL: it takes the first title tag, else
 * the first h1, else the URL path after the host, and returns a recipe with empty ingredient and
 * step lists. Both checker lists are empty.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DefaultJustTheTitleAndSourceImport extends AbstractWebImport{
	private static final Logger logger = Logger.getLogger(DefaultJustTheTitleAndSourceImport.class.getName());
	
	public DefaultJustTheTitleAndSourceImport(){
		super(new ArrayList<String>(), new ArrayList<String>());
	}
	

	
	/**
	 * Returns null rather than an empty string when no title tag is found, which lets importRecipe
	 * fall through to the next source.
	 */
	private String huntForTitleTag(String contentsLower){
		
		String found = null;
	
		List<String> possibleTitles = WebImportUtil.getTokens(contentsLower, "title", "title", "");
		if(possibleTitles.size()>0){
			found=possibleTitles.get(0);
		}
		return found;
	}
	
	private String huntFromHOne(String contentsLower){
		String found = null;
		
		List<String> possibleTitles = WebImportUtil.getTokens(contentsLower, "h1", "h1", "");
		if(possibleTitles.size()>0){
			found=possibleTitles.get(0);
		}
		
		return found;
	}
	
	private String extractTitleFromUrl(String sourceUrl){
		int indexOfNextSlashAfter = sourceUrl.indexOf("/", sourceUrl.indexOf("//")+2);
		String title = sourceUrl.substring(indexOfNextSlashAfter+1);
		return title;
	}
	

	@Override
	public Recipe importRecipe(String contentsUpper, String sourceUrl) {
		// The page is searched in its original case, and the title found is not cleaned.
		String contents = contentsUpper;
		
		String title = huntForTitleTag(contents);
		if(title==null){
			title = huntFromHOne(contents);
			if(title==null){
				title = extractTitleFromUrl(sourceUrl);
			}
		}
		List<Ingredient> ingredients = new ArrayList<Ingredient>();
		List<Step> steps = new ArrayList<Step>();
		Recipe madeRecipe = new Recipe(title, steps, ingredients);
		madeRecipe.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, sourceUrl);
		logger.debug("Extracted recipe: "+madeRecipe);
		return madeRecipe;
	}

}
