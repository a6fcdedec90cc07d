/*
 * Command-line entry that runs ChefCGrabber.saveImagesTo with "chefc_image" and "chefc_cache";
 * RawRecipeOutputter later reads file names from "chefc_image".
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ExecuteExtractImages {
	public static void main(String[] args) throws FileNotFoundException, IOException {
		go();
	}
	
	public static void go() throws FileNotFoundException, IOException {
		
		ChefCGrabber.saveImagesTo("chefc_image", "chefc_cache");
		
	}
}
