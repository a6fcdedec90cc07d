/*
 * Serializes a Recipe to XML with a fixed layout: a Recipe root holding metadata, timers,
 * histories, ingredients and steps. toXmlRecipe streams tags through Android's XmlSerializer,
 * leaves out empty Timers and Histories sections and adds optional info attributes. toXmlRecipeD
 * builds a DOM and writes it with a JAXP Transformer, to a string or to a file. The outputRecipe
 * methods and outputRecipeJava pick one serializer and pass the finished text to writeRecipe,
 * which appends it and closes the writer.
 */
package com.jalvenex.remy.reciperepository.recipeinputter;

import android.util.Xml;

import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.commonobjects.recipe.timer.History;
import com.jalvenex.remy.commonobjects.recipe.timer.TimerDefinition;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlSerializer;

public class RecipeToXmlOutput {

	private static final Logger logger = Logger.getLogger(RecipeToXmlOutput.class.getName());

	/**
	 * FileWriter creates the file or replaces what is in it; the writer is closed later by
	 * writeRecipe, not here.
	 */
	public static void outputRecipe(String filename, Recipe recipe)
	{
		logger.debug("outputting recipe to: " + filename);
		FileWriter writer;
		try {
			writer = new FileWriter(filename);
		} catch (IOException e) {
			 throw new RecipeConversionException("error creating file: " + filename,e);
		}
		
		outputRecipe(writer, recipe);
	}
	
	
	
	/**
	 * The whole document is built in memory before the writer is touched, so a serialization error
	 * means nothing is written.
	 */
	public static  void outputRecipe(Writer writer, Recipe recipe)
	{

		String recipeXml;
		try {
			recipeXml = toXmlRecipe(recipe);
		} catch (IOException e1) {
			
			throw new RecipeConversionException("error writing xml to writer",e1);
		}

		writeRecipe(writer, recipeXml);
	}
	
	/**
	 * Same flow through the DOM path; passing null as the file makes toXmlRecipeD return the XML
	 * text instead of writing a file.
	 */
	public static void outputRecipeJava(Writer writer, Recipe recipe)
	{

		String recipeXml;
		
		recipeXml = toXmlRecipeD(recipe, null);

		writeRecipe(writer, recipeXml);
	}


	/**
	 * Takes ownership of the writer: after a successful append it is closed, so callers cannot
	 * write more to it afterwards.
	 */
	private static void writeRecipe(Writer writer, String recipeXml)
	{
		try {
			writer.append(recipeXml);
		} catch (IOException e) {
			 throw new RecipeConversionException("error writing xml",e);
		}
		
		try {
			writer.close();
		} catch (IOException e) {
			 throw new RecipeConversionException("error closing xml", e);
		}
	}


	/**
	 * With a null file name the XML is returned as a string. Otherwise it is written to that file,
	 * and the returned string is empty because nothing is written to the StringWriter.
	 */
	public static String toXmlRecipeD(Recipe inputRecipe, String fileToOutputTo)
	{
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RecipeConversionException("error creating a DOM model",e);
		}
	    Document doc = builder.newDocument();
	    
	    // create recipe node
	    Node recipeNode = doc.createElement("Recipe");
	    // Unlike toXmlRecipe, all five section elements are always present here, even when empty,
	    // and always in this order.
	    doc.appendChild(recipeNode);
	    
	    Node metaNode = doc.createElement("RecipeMetadataSet");
	    Node timerNode = doc.createElement("Timers");
	    Node historyNode = doc.createElement("Histories");
	    Node ingNode = doc.createElement("Ingredients");
	    Node stepsNode = doc.createElement("Steps");
	    
	    recipeNode.appendChild(metaNode);
	    recipeNode.appendChild(timerNode);
	    recipeNode.appendChild(historyNode);
	    recipeNode.appendChild(ingNode);
	    recipeNode.appendChild(stepsNode);

	    // One RecipeMetadata element per entry, in the map's iteration order.
	    for(Map.Entry<String, String> meta: inputRecipe.getMetadata().getMetadata().entrySet())
	    {
	    	Element child = doc.createElement("RecipeMetadata");
	    	child.setAttribute("name", meta.getKey());
	    	child.setAttribute("value", meta.getValue());
	    	metaNode.appendChild(child);
	    }
	    
	    for(TimerDefinition timerDef: inputRecipe.getTimers().getDefs())
	    {
	    	Element child = doc.createElement("Timer");
	    	child.setAttribute("name", timerDef.getName());
	    	// Numbers become text through String.valueOf, so a length of 90 is written as "90".
	    	child.setAttribute("length", String.valueOf(timerDef.getLength()));
	    	timerNode.appendChild(child);
	    }
	    
	    for(History hist: inputRecipe.getHistory().getDefs())
	    {
	    	Element child = doc.createElement("History");
	    	// Each history entry carries its date plus one nested HistoryMeta child per metadata
	    	// pair.
	    	child.setAttribute("date", String.valueOf(hist.getDateRecorded()));
	    	for(Map.Entry<String, String> meta: hist.getMetadata().entrySet())
	    	{
		    	Element childHist = doc.createElement("HistoryMeta");
		    	childHist.setAttribute("name", meta.getKey());
		    	childHist.setAttribute("value", meta.getValue());
		    	child.appendChild(childHist);
	    	}
	    	
	    	historyNode.appendChild(child);
	    }
	    
	    for(Ingredient ing: inputRecipe.getIngredients())
	    {
	    	Element child = doc.createElement("Ingredient");
	    	child.setAttribute("amount", ing.getNumberString());
	    	// The unit text depends on the recipe's language setting, so the same ingredient can
	    	// be written differently under another language.
	    	child.setAttribute("unit", ing.toQuantityTypeString(inputRecipe.getMetadata().getLanguage()));
	    	child.setAttribute("name", ing.getIngredient());
	    	// No info attribute is written on this path, even when the ingredient has one.
	    	child.setAttribute("up", String.valueOf(ing.getUpperAmount()));
	    	child.setAttribute("mod", ing.getUnitModifier());
	    	ingNode.appendChild(child);
	    }
	    
	    for(Step step: inputRecipe.getSteps())
	    {
	    	Element child = doc.createElement("Step");
	    	child.setAttribute("order", String.valueOf(step.getStepIndex()));
	    	child.setAttribute("text", step.getText());
	    	stepsNode.appendChild(child);
	    }
	    
	    TransformerFactory factory = TransformerFactory.newInstance();
	    Transformer trans;
		try {
			trans = factory.newTransformer();
			// INDENT adds line breaks and indentation, and the declaration names UTF-8.
			trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
		} catch (TransformerConfigurationException e) {
			throw new RecipeConversionException("can't create transformer",e);
		}
		
		StringWriter sw = new StringWriter();
		StreamResult result;
		FileOutputStream foutput = null;
		// Picks the output target: a null file name sends the transform result to the string
		// writer, anything else to a new file stream.
		if(fileToOutputTo == null)
		{
			sw = new StringWriter();
			result = new StreamResult(sw);
		}
		else
		{
			try {
				foutput = new FileOutputStream(fileToOutputTo);
			} catch (FileNotFoundException e) {
				throw new RuntimeException("cannot output file: " + fileToOutputTo, e);
			}
			result = new StreamResult(foutput);
		}
		DOMSource source = new DOMSource(doc);

		try {
			trans.transform(source, result);
			// Closing here, inside the try, lets a close failure be reported with the file name;
			// the finally block covers the paths where an exception skipped this.
			if(foutput != null)
				foutput.close();
		} catch (TransformerException e) {
			throw new RecipeConversionException("can't transform",e);
		} catch (IOException e) {
			throw new RecipeConversionException("error closing file: " + fileToOutputTo, e);
		} finally {
			if(foutput != null)
			{
				try {
					foutput.close();
				} catch (IOException e) {
					// an earlier exception, if any, is the one reported
				}
			}
		}

		 String xmlString = sw.toString();
		 xmlString.replaceAll("UTF\\-8", "ISO\\-8859\\-1");
		 return xmlString;
		
		
	}

	public static  String toXmlRecipe(Recipe inputRecipe) throws IOException
	{

		// Depends on Android's Xml helper, so this path needs the Android runtime, whereas
		// toXmlRecipeD uses only JAXP.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter sw = new StringWriter();
		serializer.setOutput(sw);
		
		// The declaration names UTF-8, the encoding the files are written in, and marks the
		// document standalone. The text itself is returned as a Java string.
		serializer.startDocument("UTF-8", true);
		serializer.startTag("", "Recipe");
		
		serializer.startTag("", "RecipeMetadataSet");

	    for(Map.Entry<String, String> meta: inputRecipe.getMetadata().getMetadata().entrySet())
	    {
			serializer.startTag("", "RecipeMetadata");
			serializer.attribute("", "name", meta.getKey());
			serializer.attribute("", "value", meta.getValue());
			serializer.endTag("", "RecipeMetadata");
	    }
	    serializer.endTag("", "RecipeMetadataSet");
		
	    // A recipe without timers gets no Timers element at all, so readers must treat this
	    // section as optional; Histories below follows the same rule.
	    if(!inputRecipe.getTimers().getDefs().isEmpty())
	    {
			serializer.startTag("", "Timers");
		    for(TimerDefinition timer: inputRecipe.getTimers().getDefs())
		    {
				serializer.startTag("", "Timer");
				serializer.attribute("", "name", timer.getName());
				serializer.attribute("", "length", String.valueOf(timer.getLength()));
				serializer.endTag("", "Timer");
		    }
			serializer.endTag("", "Timers");
	    }
	    
	    if(!inputRecipe.getHistory().getDefs().isEmpty())
	    {
			serializer.startTag("", "Histories");
		    for(History hist: inputRecipe.getHistory().getDefs())
		    {
				serializer.startTag("", "History");
				// XmlSerializer accepts attributes only between startTag and the first child or
				// text, so date has to come before any HistoryMeta children.
				serializer.attribute("", "date", String.valueOf(hist.getDateRecorded()));
				for(Map.Entry<String, String> meta: hist.getMetadata().entrySet())
		    	{
					serializer.startTag("", "HistoryMeta");
					serializer.attribute("", "name", meta.getKey());
					serializer.attribute("", "value", meta.getValue());
					serializer.endTag("", "HistoryMeta");
		    	}
				serializer.endTag("", "History");
		    }
			serializer.endTag("", "Histories");
	    }
		
		
		serializer.startTag("", "Ingredients");
	    for(Ingredient ing: inputRecipe.getIngredients())
	    {
			serializer.startTag("", "Ingredient");
			serializer.attribute("", "amount", ing.getNumberString());
			serializer.attribute("", "unit", ing.toQuantityTypeString(inputRecipe.getMetadata().getLanguage()));
			serializer.attribute("", "name", ing.getIngredient());
			serializer.attribute("", "up", String.valueOf(ing.getUpperAmount()));
			serializer.attribute("", "mod", ing.getUnitModifier());
			// The info attribute appears only when the ingredient has metadata; steps follow the
			// same rule below.
			if(ing.getMeta() != null)
				serializer.attribute("", "info", ing.getMeta());

			serializer.endTag("", "Ingredient");
	    }
	    serializer.endTag("", "Ingredients");
		
		
		
		serializer.startTag("", "Steps");
	    for(Step step: inputRecipe.getSteps())
	    {
			serializer.startTag("", "Step");
			serializer.attribute("", "order", String.valueOf(step.getStepIndex()));
			serializer.attribute("", "text", step.getText());
			if(step.getMeta() != null)
				serializer.attribute("", "info", step.getMeta());
		
			serializer.endTag("", "Step");	    
		}
	    serializer.endTag("", "Steps");
	    // End tags must close in reverse order of their start tags, and endDocument flushes the
	    // serializer so the StringWriter holds the complete text.
	    serializer.endTag("", "Recipe");
		
		serializer.endDocument();
		return sw.toString();

	}
}
