/*
 * Command-line entry points for ChefCGrabber. go saves the default recipe set under the names
 * "chefc" and "chefc_cache". goThanks passes the THANKSGIVING link list with its own pair of
 * names.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ExecuteExtract {
	public static void main(String[] args) throws FileNotFoundException, IOException {
		go();
	}
	
	public static void go() throws FileNotFoundException, IOException {
		
		ChefCGrabber grabber = new ChefCGrabber();
		
		ChefCGrabber.saveRecipesTo("chefc", "chefc_cache");
		
	}
	
	public static void goThanks() throws FileNotFoundException, IOException {
		
		ChefCGrabber grabber = new ChefCGrabber();
		
		ChefCGrabber.saveRecipesTo("chefc_thanksgiving", "chefc_thanksgiving_cache", 
				new AllLinks(RecipeLists.THANKSGIVING));
		
	}
}
