/*
 * Imports a recipe from a page with no site-specific rules by guessing its parts from list
 * structure. The title is the first title tag. The ingredients come from the ul list after an
 * ">ingredients<" marker that scores best on ingredients and measure words. The steps come from
 * the ol list naming the most of those ingredients' words, so ingredients must be found before
 * steps. findBestStepBlob applies a similar word score to caller-supplied RecipeSection
 * candidates.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.lanlaria.speechcommon.text.objects.Word;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.model.TextBlob;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnyPageImport {
	/**
	 * Floor on the text length in findBestStepBlob's score: any section shorter than 2000
	 * characters is scored as if it had 2000.
	 */
	private static final double MAX_STEP_LENGTH = 2000.0;
	private static final Logger logger = Logger.getLogger(AnyPageImport.class.getName());

	private void doDom(String married){
		AnyPageDomExtractor myDom = new AnyPageDomExtractor();
		
		logger.debug("STARTING PARSE");
		
		try {
			int indexHead = married.indexOf("</head>")+"</head>".length();
			
			String s = "<html>"+married.substring(indexHead);
			logger.debug("parse this: "+s);
			NodeList nodes = myDom.parserXML(s).getElementsByTagName("li");
			for(int i=0;i<nodes.getLength();i++){
				Node nodeForStep = nodes.item(i).getFirstChild().getFirstChild();
				Node nodeForIngredient = nodes.item(i).getFirstChild();
				logger.debug(nodes.item(i).getNodeName()+" "+nodeForIngredient.getNodeValue());
				if(nodeForStep!=null){
					logger.debug(nodes.item(i).getNodeName()+" "+nodeForStep.getNodeValue());
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("ENDING PARSE");
	}
	
	/**
	 * Makes a fresh instance per call; the class holds no state between imports.
	 */
	public static Recipe importIt(String contents, String sourceUrl){
		return new AnyPageImport().importRecipe(contents, sourceUrl);
	}
	
	public Recipe importRecipe(String contents, String sourceUrl){
		String title = findTitle(contents);
		
		TextBlob blobForIngredients = findIngredients(contents);
		// A missing list becomes an empty TextBlob so the recipe is still built, with whatever
		// that blob yields.
		if(blobForIngredients==null){
			blobForIngredients = new TextBlob("");
		}
		List<Ingredient> ings = blobForIngredients.getIngredientsIn();
		
		logger.debug("there are: "+ings.size()+" ingredients");
		
		TextBlob blobForSteps = findSteps(contents, ings);
		if(blobForSteps==null){
			blobForSteps = new TextBlob("");
		}
		
		return new Recipe(title,blobForSteps.getStepsIn(),ings);
	}

	/**
	 * Lowercases the first title tag and strips Allrecipes-style suffixes, falling back to
	 * "unknown title" when there is no title tag. Example: "Best Chili - All Recipes" becomes
	 * "best chili".
	 */
	private String findTitle(String contents) {
		List<String> possibleTitles = WebImportUtil.getTokens(contents, "title", "title", "");
		String title="unknown title";
		if(possibleTitles.size()>0){
			title=possibleTitles.get(0).toLowerCase();
		}
		title = title.replaceAll(" - all recipes","");
		title = title.replaceAll(" - ", "");
		title = title.replaceAll("all recipes", "");
		return capitalizeFirstLetters(title);
	}

	private String capitalizeFirstLetters(String title) {
		return title;
	}

	private TextBlob findIngredients(String contents) {
		logger.debug("finding blobs for ingredients ");

		// Matched case-insensitively. Without the marker, the whole page is searched.
		int ing = contents.toLowerCase().indexOf(">ingredients<");
		
		// Starts the search at the marker when it is found, so lists above it are not candidates.
		String sub = ing<0 ? contents : contents.substring(ing);
		List<TextBlob> bLists = findBulletedLists(sub);
		logger.debug("contents of ingredients: ");
		
	
		for(TextBlob textBlob: bLists){
			logger.debug(textBlob);
		}
		logger.debug("num found: "+bLists.size());
		
		TextBlob blobForIngredients = findBestBlob(bLists);
		logger.debug("the blob for ingredients");
		logger.debug(blobForIngredients);
		
		return blobForIngredients;
	}

	private TextBlob findSteps(String contents, List<Ingredient> ingredients) {
		logger.debug("finding blobs for steps");

		List<TextBlob> bLists = findOrderedBulletedLists(contents);
		logger.debug("step blobs found: ");
		
		Set<String> ingWords = ingredientWords(ingredients);
		// The numbered list naming the most ingredient words holds the steps; null when there is none.
		TextBlob blobForSteps = null;
		// Starting below zero lets a list with no ingredient words still win over none; the strict
		// > keeps the earliest list on ties.
		int most = -1;
		for(TextBlob textBlob: bLists){
			logger.debug(textBlob);
			int numIngWords = textBlob.numTheseWordsIn(ingWords);
			if(numIngWords>most){
				most = numIngWords;
				blobForSteps = textBlob;
			}
		}
		logger.debug("num step blobs found: "+bLists.size());
		
		return blobForSteps;
	}

	/**
	 * Scores each section by the lowercase ingredient words it holds; a section whose start or end
	 * text is not on the page is left out. Returns null when no section is on the page; otherwise
	 * the first one always beats the initial -1. Ties keep the earlier section.
	 */
	public static RecipeSection findBestStepBlob(List<RecipeSection> bLists, List<Ingredient> ingredients, String contents) {
		Set<String> ingWords = ingredientWords(ingredients);
		double highest = -1;
		int i=0;
		RecipeSection bestSection = null;
		for(RecipeSection section: bLists){
			TextBlob textBlob;
			try {
				textBlob = section.getSectionTextBlob(contents);
			} catch (WebImportFailedException e) {
				logger.debug("not on the page: " + e.getMessage());
				continue;
			}
			double numIngWords = textBlob.numTheseWordsIn(ingWords);
			double textLength = textBlob.getText().length();
			// scores a section by its ingredient words weighted with its text length
			double measure = numIngWords * Math.max(textLength, MAX_STEP_LENGTH);
			

			logger.debug(i+": "+textBlob.getText().length()+" cook: "+textBlob.numMeasureWordsIn()+" ratio: "+textBlob.numMeasureWordsInRatio()+" num ing words: "+numIngWords);
			// Example: 4 ingredient words in 500 characters score 4 × 2000 = 8000, while 3 words
			// in 3500 characters score 10500 and win.
			if(measure>highest){
				bestSection=section;
				highest = measure;
			}
			++i;
		}
		
		return bestSection;
	}

	/**
	 * The lowercase words of the ingredients.
	 */
	private static Set<String> ingredientWords(List<Ingredient> ingredients) {
		Set<String> ingWords = new HashSet<String>();
		for(Ingredient ing: ingredients){
			// A set, so a word shared by several ingredients is held once.
			for(Word wordIn: ing.getWords()){
				ingWords.add(wordIn.getWord().toLowerCase());
			}
		}
		return ingWords;
	}
	
	/**
	 * The score is ingredients plus measure words, forced to 0 unless both are present; since the
	 * bar starts at 0, a list needs both to be picked, else null is returned. Example: 6
	 * ingredients and 4 measure words score 10 and beat 3 and 5 at 8; ties keep the earlier list.
	 */
	private TextBlob findBestBlob(List<TextBlob> bLists) {
		int highestFactor = 0;
		int i=0;
		TextBlob blob=null;
		for(TextBlob textBlob : bLists){
			List<Ingredient> ingredients = textBlob.getIngredientsIn();
			int numIng = ingredients.size();
			int numMeasures = textBlob.numMeasureWordsIn();
			int factor = (numIng + numMeasures);
			if(numMeasures==0){
				factor=0;
			}
			if(numIng==0){
				factor=0;
			}
			logger.debug( i+": "+textBlob  );
			
			if(factor>highestFactor){
				blob=textBlob;
				highestFactor = factor;
			}
			++i;
		}
		return blob;
	}

	/**
	 * Makes one blob per ul token that WebImportUtil.getTokens finds in the text.
	 */
	public static List<TextBlob> findBulletedLists(String text) {
		List<String> tokens = WebImportUtil.getTokens(text, "ul", "ul", "");
		return makeBlobs(tokens);
	}
	
	public static List<TextBlob> findOrderedBulletedLists(String text) {
	List<String> tokens = WebImportUtil.getTokens(text, "ol", "ol", "");
	return makeBlobs(tokens);
}

	/**
	 * Every blob is flagged with setUl(true), including the ones from ol tokens.
	 */
	private static List<TextBlob> makeBlobs(List<String> tokens) {
		List<TextBlob> lists = new ArrayList<TextBlob>();
		for(String ul: tokens){
			TextBlob blob = new TextBlob(ul);
			blob.setUl(true);
			lists.add(blob);
		}
		return lists;
	}

}
