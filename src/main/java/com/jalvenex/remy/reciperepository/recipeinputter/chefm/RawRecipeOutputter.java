/*
 * Renders RawRecipe objects into static HTML: one page per recipe, one list page per tag, and a
 * categories page that links the tag lists. The constructor loads a page header from
 * recipestart.txt and replaces its "TTT" placeholder with each title. go writes
 * recipe_<index>.html pages into the output directory and builds list items grouped by TAGS. It
 * then writes the lists into "<outputDir>_list", each wrapped by the start and end text files.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class RawRecipeOutputter {
	private static final Logger logger = Logger.getLogger(RawRecipeOutputter.class.getName());
	
	/**
	 * Used for a list item's image when the recipe has no PICTURE metadata.
	 */
	static final String DEFAULT_PICTURE = "c_57.png";
	private String stylePart = "";
	/**
	 * Filled once, when the class loads, with the file names found in "chefc_image".
	 */
	static Set<String> imagesHave;
	
	static {
		List<String> names = FileUtil.getFileNames("chefc_image", 100000L, false);
		imagesHave = new HashSet<String>();
		imagesHave.addAll(names);
	}
	
	public RawRecipeOutputter() {
		try {
			// If the file cannot be read, the stack trace is printed and stylePart stays empty, so
			// pages start without the header.
			stylePart = FileUtil.getContentsOfFile("recipestart.txt");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void go(List<RawRecipe> recipes, String outputDir) {
		Map<String, StringBuilder> tagToBuilder = new LinkedHashMap<String, StringBuilder>();
		Set<String> tags = new HashSet<String>();
		FileUtil.createDirIfdoesntExist(outputDir);
		int i = 0;
		for(RawRecipe rawRecipe : recipes) {
			// Page names come from list position, so the third recipe becomes "recipe_2.html".
			String recipeName = "recipe_" + i + ".html";
		 	String outputFile = outputDir + File.separator + recipeName;
			FileUtil.writeToUtf8FileThrow(outputFile, makeHtml(rawRecipe));
			
			// A recipe without a tag is grouped under a null key, which LinkedHashMap allows. That
			// group is written to "null_list.html" but is left out of the categories page, because
			// tags skips null.
			String recipeTag = rawRecipe.getRealRecipe().getMetadata().get(RecipeMetadataSet.METADATA_TYPES.TAGS);
			if(recipeTag != null) {
				tags.add(recipeTag);
			}
			// The LinkedHashMap keeps first-seen order for writing the tag files, while the sorted
			// listOfTags orders the categories page.
			if(!tagToBuilder.containsKey(recipeTag)) {
				tagToBuilder.put(recipeTag, new StringBuilder());
			}
			StringBuilder sbList = tagToBuilder.get(recipeTag);
			addHtmlListItem(rawRecipe, recipeName, sbList);
			i++;
		}
		
		List<String> listOfTags = new ArrayList<String>();
		listOfTags.addAll(tags);
		Collections.sort(listOfTags);
		
		String outputDirLists = outputDir + "_list";
		FileUtil.createDirIfdoesntExist(outputDirLists);
		String rStart = "";
		String rEnd = "";
		// If either wrapper file cannot be read, its part stays empty and the lists are still
		// written.
		try {
			rStart = FileUtil.getContentsOfFile("recipeliststart.txt");
			rEnd = FileUtil.getContentsOfFile("recipelistend.txt");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for(String tag : tagToBuilder.keySet()) {
			// The tag text goes into the file name unchanged, so it must be a valid file name.
			FileUtil.writeToUtf8FileThrow(outputDirLists + File.separator + tag + "_list.html", rStart + tagToBuilder.get(tag).toString() + rEnd );
		}
		StringBuilder tagItems = new StringBuilder();
		for(String tag : listOfTags) {
			addTagListItem(tag,  tag + "_list.html", tagItems);
		}
		
		FileUtil.writeToUtf8FileThrow(outputDirLists + File.separator + "categories_list.html" , rStart + tagItems.toString() + rEnd );
	}
	
	public void addTagListItem(String tag, String tagFileName, StringBuilder sb) {
		sb.append("<li class=\"ui-bar-e\">");
		// From the categories page the link is relative as "recipes/"; tag list items use
		// "../recipes/".
		sb.append("<a href=\"recipes/" + tagFileName + "\">").append("\n");
		sb.append("<h3>" + tag + "</h3>").append("\n");
		sb.append("</a>").append("\n");
		sb.append("</li>").append("\n");
		
	}
	
	public void addHtmlListItem(RawRecipe recipe, String recipeFileName, StringBuilder sb) {
		sb.append("<li class=\"ui-bar-e\">");
		sb.append("<a href=\"../recipes/" + recipeFileName + "\">").append("\n");
		String pictureLink = recipe.getRealRecipe().getMetadata().get(RecipeMetadataSet.METADATA_TYPES.PICTURE);
		if(pictureLink == null) {
			pictureLink = DEFAULT_PICTURE;
		}
		// Falls back to DEFAULT_PICTURE, so every list item has an image element.
		sb.append("<img src=\"../recipes/" + pictureLink +"\">").append("\n");
		sb.append("<h3>" + recipe.getRealRecipe().getName() + "</h3>").append("\n");
		sb.append("</a>").append("\n");
		sb.append("</li>").append("\n");
	}
	
	/**
	 * Builds the page in this order: template header with title, title heading, portions and prep
	 * line, ingredient list, step paragraphs, then notes. Ingredient lines of one character or
	 * less are left out.
	 */
	public String makeHtml(RawRecipe recipe) {
		StringBuilder sb = new StringBuilder();
		sb.append(stylePart.replace("TTT", recipe.getTitle())).append("\n");
		sb.append("<div data-role=\"page\" data-add-back-btn=\"true\" id=\"back\">");
		 sb.append("<div data-role=\"header\">").append("\n");
        /* header start */
            sb.append("<h1>").append(recipe.getTitle()).append("</h1>").append("\n");

	        sb.append("</div>").append("\n");
       /* header end */
       sb.append("<div data-role=\"content\">");
       // Portions and the prep line are printed only when they are longer than two characters.
       if(recipe.getPortions() != null && recipe.getPortions().length() > 2) {
           sb.append("<p><strong>").append("Porciones: ").append(recipe.getPortions()).append("</strong></p>").append("\n");
       }
        if(recipe.getPrepLine() != null && recipe.getPrepLine().length() > 2) {
            sb.append("<p><strong>").append(recipe.getPrepLine()).append("</strong></p>").append("\n");
        }
	        sb.append("<ul>").append("\n");
	        for(String ing : recipe.getIngredients()) {
	        	if(ing.length() > 1) {
	        		 sb.append("<li>").append(ing).append("</li>").append("\n");
	        	}
	        }
	        sb.append("</ul>").append("\n");
	        
	        for(String step : recipe.getSteps()) {
	        	 sb.append("<p>").append(step).append("</p>").append("\n");
	        }
	        
	        if(recipe.getNotes() != null && recipe.getNotes().length() > 2) {
	        	 sb.append("<p>").append("Orejita: ").append(recipe.getNotes()).append("</p>").append("\n");
	        }
	       sb.append("</div>").append("\n");
	       
        // The method closes body and html without opening them, so the template in stylePart must
        // open both.
        sb.append("</body>").append("\n");
	    sb.append("</html>").append("\n");
	    return sb.toString();
	}
}
