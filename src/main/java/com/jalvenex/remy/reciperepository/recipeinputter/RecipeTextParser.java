package com.jalvenex.remy.reciperepository.recipeinputter;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.commonobjects.recipe.Step;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Parses a plain text recipe: a header, then ingredient lines, then step lines.
 */
public class RecipeTextParser {

	
	static private final Logger logger = Logger.getLogger(RecipeTextParser.class.getName());
	
	/**
	 * The third line picks the header layout: if it contains "-", only the first line is used, as
	 * the title. Otherwise the first four lines are title, source, global id and url. Without them,
	 * source stays "unknown" and the id stays empty.
	 */
	public  Recipe parseRecipeText(InputStream stream) throws IOException
	{
		String globalId = "";
		String source="unknown";
		String title = "";
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		
		String ingredientText = "";
		String stepText = "";
		int ingredientsStart = 3;

		List<String> lines = new ArrayList<String>();
		String line  = reader.readLine();
		while(line != null)
		{
			// Each line is kept trimmed and ends with a single "\n", which separates entries in
			// the ingredient and step text.
			lines.add(line.trim() + "\n");
			line  = reader.readLine();
		}
		
		if(lines.size() < 3)
			throw new RecipeConversionException("invalid file, not enough lines ");

		if(lines.get(2).contains("-"))
		{
			//old format, no source, url or id								
			if (stream.markSupported())
				stream.reset();
			title = lines.get(0).trim();
		}
		else
		{
			//newer format
						
			title =  lines.get(0).trim();
			source =  lines.get(1).trim();
			globalId =  lines.get(2).trim();
			String url =  lines.size() > 3 ? lines.get(3).trim() : "";
			ingredientsStart = 4;
		}
		logger.debug("***read title: " + title);

		
		
		List<String> linesRead = new ArrayList<String>();
		// Ingredients start at index 3 in the old layout and after the url, at index 4, in the
		// newer one. Steps start after every line the first call visited, e.g. 5 lines visited
		// from index 3 gives a start of 3 + 5 = 8.
		ingredientText = readUntilBlankLineOrEnd(lines, ingredientsStart, true, linesRead);
		stepText = readUntilBlankLineOrEnd(lines, ingredientsStart+linesRead.size(), false, linesRead);
		
		
		logger.debug("ing text**");
		logger.debug(ingredientText);
		logger.debug("Step text**");
		logger.debug(stepText);
		
		List<Ingredient> ingredients = ConvertFromText.makeIngredients(ingredientText);
		logger.debug("**num ingredients: "+ingredients.size());
		List<Step> steps = ConvertFromText.makeSteps(stepText);
		logger.debug("**num steps: "+steps.size());
		Recipe imported =  new Recipe(title, steps, ingredients);
		imported.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.SOURCE, source);
		imported.getMetadata().add(RecipeMetadataSet.METADATA_TYPES.GLOBAL_ID, globalId);
		
		return imported;
	}
	
	/**
	 * Every visited line, skipped or kept, is added to linesRead, so the caller can work out where
	 * the next section starts.
	 */
	private String readUntilBlankLineOrEnd(List<String> lines, int startAt, boolean stopAfterOneBlankLine, List<String>linesRead)
	{
		StringBuffer ings = new StringBuffer();
		
		boolean readNonBlank = false;
		for(int i = startAt; i < lines.size(); i++)
		{
			linesRead.add(lines.get(i));
			if (lines.get(i).trim().length() == 0)
			{
				if(stopAfterOneBlankLine && readNonBlank)
					break;
			}
			else
			{
				readNonBlank = true;
				
				ings.append(lines.get(i));
			}
		}
		
		return ings.toString();
	}
	
	/**
	 * Skips leading blank lines, then collects trimmed lines up to the next blank line, each
	 * ending in "\n".
	 */
	private String readUntilBlankLineOrEnd(BufferedReader reader) throws IOException
	{
		
			StringBuffer ings = new StringBuffer();
		
		
			String line = reader.readLine().trim();
			while(line != null && line.length() == 0)
			{
				line = reader.readLine().trim();
			}

			while(line!= null && line.length() > 0)
			{
				ings.append(line.trim()).append("\n");
				line = reader.readLine();
			}
		return ings.toString();
	}
	

 	  

}
