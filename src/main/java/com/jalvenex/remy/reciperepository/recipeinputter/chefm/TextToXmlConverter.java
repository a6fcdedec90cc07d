/*
 * Converts every text recipe in one directory into two files, an XML export and an HTML export.
 * Each file is parsed with ChefMTextParser and passed to ExportToXmlJava and to ExportToHtml.
 * Output goes to a `conv` folder and its `htmls` subfolder, both relative to the working
 * directory, and both are created when missing. The loop stops at the first read, parse or write
 * failure. Files written before that failure are left in place.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.export.ExportToXmlJava;
import com.jalvenex.remy.reciperepository.export.html.ExportToHtml;
import com.jalvenex.remy.reciperepository.recipeinputter.text.ChefMTextParser;
import com.jalvenex.remy.reciperepository.recipeinputter.text.RecipeGeneralTextParser;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

public class TextToXmlConverter {
	
	private static final Logger logger = Logger.getLogger(TextToXmlConverter.class.getName());
	
	public static void main(String[] args) {
		// The backslash separators fit Windows, and the path is resolved against the working
		// directory.
		String path = "src\\test\\resources\\chefm";
		outputXmlVersionsOf(path);
	}
	
	public static void outputXmlVersionsOf(String src) {
		
		String outputTo = "conv";
		String htmlOutputTo = outputTo + File.separator + "htmls";
		if (!FileUtil.checkDirectoryExists(outputTo)) {
			new File(outputTo).mkdirs();
		}
		if (!FileUtil.checkDirectoryExists(htmlOutputTo)) {
			new File(htmlOutputTo).mkdirs();
		}
		

		List<String> files = FileUtil.getFileNames(src, 9999, false);
		ExportToXmlJava ex = new ExportToXmlJava(outputTo);
		ExportToHtml html = new ExportToHtml();


		RecipeGeneralTextParser parse = new ChefMTextParser();
		for (String srcFile : files) {
			Recipe converted;
			// try-with-resources closes the stream once parsing ends. An IOException from opening,
			// reading or closing the stream stops the whole run as an unchecked exception.
			try (InputStream stream = getStream(srcFile)) {
				converted = parse.convertRecipe(stream);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			logger.debug(converted);
			String outFile = outputTo + File.separator + converted.getName().replaceAll(" ", "");
			outFile = outFile.replaceAll("\\s", "_");
			outFile = outFile.replaceAll("\\(", "_");
			outFile = outFile.replaceAll("\\)", "_");
			outFile = outFile.trim() + ".xml";
			outFile.replaceAll("\\s", "_");
			
			// The name after the last separator of this system; the leading separator is kept.
			String srcFileName = srcFile.substring(srcFile.lastIndexOf(File.separator));
			// The output name comes from the source file name. Every occurrence of `txt` is
			// replaced, not just the extension: `/txtsoup.txt` becomes `/xmlsoup.xml`. If srcFile
			// contains no separator, lastIndexOf returns -1 and the substring call above throws.
			outFile = outputTo + File.separator + srcFileName.replaceAll("txt", "xml");
			logger.debug("outputTo: " + outFile);
			
			
			try {
				// XML is written before HTML. If the HTML write then fails, the XML file for that
				// recipe already exists.
				String exportedXml = ex.exportRecipe(converted);
				logger.debug(exportedXml);
				FileUtil.writeToFile(outFile, exportedXml);
			} catch (IOException e) {
				throw new RuntimeException("can't write", e);
			}
			
			String htmlString = html.exportRecipe(converted);
			String htmlOutFile = htmlOutputTo + File.separator + srcFileName.replaceAll("txt", "html");
			try {
				FileUtil.writeToFile(htmlOutFile, htmlString);
			} catch (IOException e) {
				throw new RuntimeException("can't write html", e);
			}
		}
	}
	
	
	/**
	 * Wraps the checked exception, for example a missing file, in a RuntimeException. The caller
	 * owns the returned stream and must close it.
	 */
	private static InputStream getStream(String recipeFile) {
		InputStream recipeStream;
		try {
			recipeStream = new FileInputStream(recipeFile);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return recipeStream;
	}
	
}
