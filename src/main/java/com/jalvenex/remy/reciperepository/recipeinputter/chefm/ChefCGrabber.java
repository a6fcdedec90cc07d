/*
 * Scrapes Spanish recipe pages from the site at ROOT_SITE, writes each one as an XML file and a
 * text file, and separately downloads each page's main image. saveRecipesTo walks the links from
 * AllLinks and fetches each page through a disk cache in getRecipeContents. It parses the page
 * with getRecipeIn, then keep sorts the source link into success or failure lists, which end up in
 * fail.html and succ.html. getRecipeIn tries the paragraph-based getRecipeInO first and falls back
 * to the span-based getRecipeInTwo. Both parsers walk the page text as a state machine keyed on
 * Spanish section headings, and the static counters keep growing over every call in one JVM.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.lanlaria.speechcommon.text.language.LanguageKey;
import com.jalvenex.remy.commonobjects.recipe.Ingredient;
import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.commonobjects.recipe.Step;
import com.jalvenex.remy.reciperepository.recipeinputter.ConvertFromText;
import com.jalvenex.remy.reciperepository.recipeinputter.RecipeToXmlOutput;
import com.jalvenex.remy.reciperepository.recipeinputter.gui.WebGetter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.MicroformatImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;
import com.jalvenex.remy.util.StringUtil;
import com.jalvenex.remy.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class ChefCGrabber {
	public static final String ENCODING = "UTF-8";
	/**
	 * The site's address, a setting (system property chefc.site) so that a run can point it at
	 * this machine.
	 */
	public static final String ROOT_SITE = System.getProperty("chefc.site", "http://www.recipesite.example/");
	public static final String ROOT = ROOT_SITE + "typography-overview/";
	private static final Logger logger = Logger.getLogger(ChefCGrabber.class.getName());
	/**
	 * Static, so the recipe_N.xml numbering continues across saveRecipesTo calls in the same JVM
	 * rather than restarting at 0.
	 */
	private static int recipeIndex = 0;
	/**
	 * fail counts pages with no ingredients or no steps, and probablyFailed counts pages with
	 * exactly one ingredient; both appear only in the closing log line.
	 */
	private static int fail = 0;
	private static int probablyFailed = 0;
	
	/**
	 * Section headings are matched with String.contains and are case-sensitive, except
	 * NOTES_START, which is tested against lowercased text.
	 */
	private static String ING_MARKER = "INGREDIENTES";
	private static String STEP_MARKER = "PROCEDIMIENTO";
	private static String PREP_MARKER = "Prep";
	private static String COOK_MARKER = "Cocci\u00f3n";
	private static String PORTIONS_MARKER = "Porciones";
	private static String IMAGE_MARKER = "img src";
	private static String NOTES_START = "orejita";

	private MicroformatImporter main;
	{
		this.main = new MicroformatImporter();
	}
	
	public static void saveRecipesTo(String outputDir, String cacheDir) throws FileNotFoundException, IOException{
		AllLinks links = new AllLinks();
		links.load();
		saveRecipesTo(outputDir, cacheDir, links);
	}
	
	public static void saveRecipesTo(String outputDir, String cacheDir, AllLinks links) throws FileNotFoundException, IOException {
		FileUtil.createDirIfdoesntExist(outputDir);
		FileUtil.createDirIfdoesntExist(cacheDir);
		
		List<String> failedLinks = new ArrayList<String>();
		List<String> okLinks = new ArrayList<String>();
		
		for(String link: links.getLinks()){
			
			// The category is the segment between the first slash found from index 2 and the next
			// slash. For "/x/postres/flan", secondSlash is 2, thirdSlash is 10 and cat is
			// "postres". A link with no later slash makes thirdSlash -1, and substring throws.
			int secondSlash = link.indexOf("/", 2); 
			int thirdSlash = link.indexOf("/", secondSlash+1); 
			String cat = link.substring(secondSlash+1, thirdSlash);
			logger.debug("getting: "+link + " category: "+cat);
			
			Recipe imported =getRecipeIn(getRecipeContents(link, cacheDir), link, cat);
			
			// keep only records the link in failedLinks or okLinks and updates the counters; the
			// files below are written whatever it returns. Any IOException becomes a
			// RuntimeException and ends the whole run.
			try {
				keep(imported, failedLinks, okLinks);
				// The XML file is named by index while the text file is named by recipe title, so
				// two recipes with the same title share one .txt path.
				String recipeFilenum = outputDir + File.separator + "recipe_"+recipeIndex;
				String recipeFilePath = outputDir + File.separator + imported.getName();
				recipeFilePath = fixRecipePath(recipeFilePath);
				RecipeToXmlOutput.toXmlRecipeD(imported, recipeFilenum+".xml");
				FileUtil.writeToFile(recipeFilePath+".txt", imported.toStringOutput());
			} catch (IOException e) {
				throw new RuntimeException("errr", e);
			}
			
			recipeIndex++;
		}

		// These lists are written only after the loop, so a run ended by an exception leaves no
		// fail.html or succ.html.
		handleFailedLinks(failedLinks, "fail");
		handleFailedLinks(okLinks, "succ");

		logger.fatal("total that failed: "+fail+ " probably: "+probablyFailed);
	}
	
	/**
	 * decide whether a recipe has enough steps and ingredients, and count the failures
	 * @param imported
	 * @param failedLinks
	 * @param okLinks
	 * @return whether to keep the recipe or not
	 */
	private static boolean keep(Recipe imported, List<String> failedLinks, List<String> okLinks) {
		boolean keep = true;
		if(imported == null){
			keep = false;
		}else if(imported.getIngredients().size() == 0 || imported.getSteps().size() == 0){
			fail++;
			logger.error(imported.toString());
			failedLinks.add(imported.getMetadata().get(METADATA_TYPES.SOURCE));
			keep = false;
		}else{
			if(imported.getIngredients().size() == 1){
				probablyFailed++;
				failedLinks.add(imported.getMetadata().get(METADATA_TYPES.SOURCE));
				keep = false;
			}else{
				// A recipe containing an ingredient with amount zero throws and aborts
				// saveRecipesTo; getAmount().getValue() must be a Number, or the cast fails.
				for(Ingredient ing: imported.getIngredients()){
					if(((Number) ing.getAmount().getValue()).doubleValue() ==0){
						logger.debug("Zero falue "+imported.toString());
						throw new RuntimeException("zero value "+ing.toString());
					}
				}
				okLinks.add(imported.getMetadata().get(METADATA_TYPES.SOURCE));
			}
		}
		return keep;
	}

	/**
	 * Writes name.html relative to the working directory, one anchor per link per line. A write
	 * failure is swallowed, so the run still reaches its final log line.
	 */
	private static void handleFailedLinks(List<String> failedLinks, String name) {
		StringBuilder sb = new StringBuilder();
		for(String link: failedLinks){
			sb.append(("<a href=\""+link+"\">"+link+"</a>")).append("\n");
		}
		try {
			FileUtil.writeToFile(name+".html", sb.toString());
		} catch (IOException e) {
			//ignore
		}
	}

	private static String fixRecipePath(String recipeFilePath) {
		// Only the decomposed forms are matched (n plus combining tilde, e plus combining acute),
		// so a precomposed ñ or é passes through unchanged. The replacements apply to the whole
		// path, outputDir included.
		return recipeFilePath.replaceAll("n\u0303", "n").replaceAll("\\\"", " ").replaceAll("e\u0301", " ").replaceAll("\\(", " ").replaceAll("\\)", " ");
	}

	private static String getRecipeContents(String link, String cacheDir)
			throws FileNotFoundException, IOException, UnsupportedEncodingException {
		// The cache is in cacheDir, keyed only by the last path
		// segment, so links ending in the same segment share a file.
		String cacheFileName = cacheDir+File.separator+link.substring(link.lastIndexOf("/")+1);
		String contents;
		// A cache hit never touches the network. On a miss the page is fetched from ROOT_SITE +
		// link and saved as UTF-8, the same encoding used when it is read back.
		if(new File(cacheFileName).exists()){
			logger.debug("already have "+cacheFileName +" link "+link);
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFileName), ENCODING));
			contents = FileUtil.getContentsOfReaderUtf8(reader);
		}else{
			logger.debug("save to: "+cacheFileName);
			contents = WebGetter.getAbsoluteSiteContents(ROOT_SITE+link);
			PrintWriter writer = new PrintWriter(cacheFileName, "UTF-8");
			writer.print(contents);
			writer.close();
		}
		return contents;
	}


	public static Recipe getRecipeIn(String contents, String source, String category) {
		
		Recipe recipe = getRecipeInO(contents, source, category);
		// Only an empty ingredient list triggers the fallback; a page with ingredients but no
		// steps keeps the first result.
		if(recipe.getIngredients().isEmpty()){
			recipe = getRecipeInTwo(contents, source, category);
		}
		
		return recipe;
	}
	

	/**
	 * Span-based parser for pages whose content sits in span elements of .content-item-block; it
	 * reads only every second span (indices 1, 3, 5, ...).
	 */
	public static Recipe getRecipeInTwo(String contents, String source, String category) {
		Document document = Jsoup.parse(contents);
		
		Elements titleElements = document.select("title");
		
		// Throws IndexOutOfBoundsException if the page has no title element.
		String title = titleElements.get(0).text();
		
		Elements mainBlock = document.select(".content-item-block");
		Elements links = mainBlock.select("span");
		
		String imageFilename = null;
		String link = getImageString(mainBlock);
		
		StringBuilder sb = new StringBuilder();
		boolean skipEveryOther = true;
		// Builds the debug dump only; the pass below walks the same spans again, skipping the same
		// ones.
		for (Element el : links) {
			if(skipEveryOther){
				skipEveryOther = false;
				continue;
			}
			sb.append(el.text()).append("\n");
			skipEveryOther = true;
		}
		logger.debug("els:" + sb.toString());
		
		if(link == null){
			logger.error("no image: "+link);
		}else{
			imageFilename = getFileNameFromLink(link);
		}

		
		String prepTime = "";
		String cookTime = "";
		String yeild = "";
		List<String> ing = new ArrayList<String>();
		List<String> steps = new ArrayList<String>();
		StringBuilder notes = new StringBuilder();
		
		boolean inIng = false;
		boolean inStep = false;
		boolean inNotes = false;

		// skipEveryOther starts again here, so index 0 is skipped and odd indices are read.
		skipEveryOther = true;
		for(int i = 0; i<links.size(); i++){
			if(skipEveryOther){
				skipEveryOther = false;
				continue;
			}
			skipEveryOther = true;
			Element el = links.get(i);
			String text = el.text().trim();
			logger.debug("TEXT: "+text);
			// Marker tests come before the section flags, so a span that contains any marker is
			// handled as that marker even in the middle of a section.
			if(text.length() == 0 || text.contains(IMAGE_MARKER)){
				continue;
			}else if(text.contains(PREP_MARKER)){
				// Example: "Prep 15 min Cocción 30 min" splits into six tokens, giving prepTime
				// "15 min" from tokens 1-2 and cookTime "30 min" from tokens 4-5. A shorter line
				// leaves the missing value as "".
				String[] timeSplit = text.split("\\s");
				if(timeSplit.length>2){
					prepTime = timeSplit[1]+" "+timeSplit[2];
				}
				if(timeSplit.length>5){
					cookTime = timeSplit[4]+" "+timeSplit[5];
				}
			}else if(text.contains(PORTIONS_MARKER)){
				yeild = extractYeild(text);
			}else if(text.contains(ING_MARKER)){
				logger.debug("in ING");
				inIng = true;
			}else if(text.contains(STEP_MARKER)){
				logger.debug("in STEP");
				inIng = false;
				inStep = true;
			}else if(text.toLowerCase().contains(NOTES_START)){
				logger.debug("in Notes");
				inNotes  = true;
				// Keeps what follows the first colon; with no colon, indexOf gives -1 and the
				// whole text is kept. inNotes is never cleared, so every later non-marker span is
				// appended to the notes.
				String filteredText = text.substring(text.indexOf(":")+1);
				notes.append(filteredText);
				// notes started
				inStep = false;
			}else if(inNotes){
				notes.append(WebImportUtil.stripHtml(text));
			}else if(inIng){
				ing.add(WebImportUtil.stripHtml(text));
			}else if(inStep){
				String stripped = WebImportUtil.stripHtml(text);
				// skip steps that look like repeats of earlier steps or of the notes
				boolean maybeHave = false;
				// A step longer than 20 characters is dropped when an earlier step starts with its
				// first 20 characters. Shorter steps are checked only for exact repeats and for
				// containment in the notes gathered so far.
				if(stripped.length()>20){
					String testLength = stripped.substring(0, 20);
					for(String stepProto: steps){
						if(stepProto.startsWith(testLength)){
							maybeHave = true;
						}
					}
				}
				
				if(!maybeHave && !steps.contains(stripped) && !notes.toString().contains(stripped)){
					steps.add(stripped);
				}
			}
		}
		// Keeps "de" lower case when the title is capitalized word by word.
		Set<String> dontCapitalize = new HashSet<String>();
		dontCapitalize.add("de");
		
		List<Ingredient> ingsMade = ConvertFromText.makeIngredients(ing);
		List<Step> stepsMade = ConvertFromText.makeSteps(steps);
		Recipe recipe = new Recipe(StringUtil.capitalizeEachWord(title, dontCapitalize), stepsMade, 
				ingsMade);
		recipe.getMetadata().add(METADATA_TYPES.PREP_TIME, prepTime );
		recipe.getMetadata().add(METADATA_TYPES.COOK_TIME, cookTime);
		recipe.getMetadata().add(METADATA_TYPES.SERVINGS, yeild);
		recipe.getMetadata().add(METADATA_TYPES.SOURCE, ROOT_SITE+source);
		recipe.getMetadata().addLanguage(LanguageKey.Spanish);
		recipe.getMetadata().add(METADATA_TYPES.TAGS, category);
		// imageFilename is null when no matching image was found. Otherwise it is the same name
		// saveImagesIn saves the file under, since both derive it through getImageString and
		// getFileNameFromLink.
		recipe.getMetadata().add(METADATA_TYPES.PICTURE, imageFilename);
		recipe.getMetadata().add(METADATA_TYPES.NOTES, fixNotes(notes.toString()));
		
		logger.debug(recipe.toString());
		logger.debug(recipe.toStringReadableTitleIngSteps());
		
		for(Ingredient ingredient: ingsMade){
			logger.debug(ingredient.toQuantityTypeString(LanguageKey.Spanish) + " " + ingredient.toFractionizedString(LanguageKey.Spanish));
		}
		
		return recipe;
	}

	
	/**
	 * Returns the first whitespace token if it parses as an int, else the second, else null. "4
	 * Porciones" gives "4", "Porciones 6" gives "6" and "Porciones 4-6" gives null; a single-token
	 * text also gives null.
	 */
	private static String extractYeild(String text) {
		String yeild = null;
		String[] splits = text.split("\\s");
		if(splits.length>1){
			String first = splits[0];
			String second = splits[1];
			if(isNumber(first)){
				yeild = first;
			}else if(isNumber(second)){
				yeild = second;
			}
		}
		return yeild;
	}
	private static boolean isNumber(String string) {
		boolean num = true;
		try{
			@SuppressWarnings("unused")
			int v = Integer.parseInt(string);
		}catch(NumberFormatException e){
			num = false;
		}
		return num;
	}
	

	/**
	 * Paragraph-based parser: each p in .content-item-block yields several candidate texts (its
	 * plain text plus the raw HTML of its grandchild nodes), and each candidate runs through the
	 * heading state machine.
	 */
	public static Recipe getRecipeInO(String contents, String source, String category) {
		Document document = Jsoup.parse(contents);

		Elements titleElements = document.select("title");

		String title = titleElements.get(0).text();

		Elements mainBlock = document.select(".content-item-block");
		Elements links = mainBlock.select("p");

		String imageFilename = null;
		String link = getImageString(mainBlock);

		StringBuilder sb = new StringBuilder();
		for (Element el : links) {
			sb.append(el.text()).append("\n");
		}

		logger.debug("els O:" + sb.toString());

		if(link == null){
			logger.error("no image: "+link);
		}else{
			imageFilename = getFileNameFromLink(link);
		}

		String prepTime = "";
		String cookTime = "";
		String yeild = "";
		Set<String> ing = new LinkedHashSet<String>();
		Set<String> steps = new LinkedHashSet<String>();
		StringBuilder notes = new StringBuilder();

		boolean inIng = false;
		boolean inStep = false;
		boolean inNotes = false;

		for(int i = 0; i<links.size(); i++){
			Element el = links.get(i);
			String text = el.text();
			// A LinkedHashSet keeps the candidates in document order and drops duplicates.
			LinkedHashSet<String> textsToSearch = new LinkedHashSet<String>();
			textsToSearch.add(text);
			for(Node child: el.childNodes()){
				String nodeText = child.toString();
				textsToSearch.add(text);
				logger.debug("NODE CHILDREN TEXT: "+nodeText);
				for(Node childTwo: child.childNodes()){
					logger.debug("NODE CHILDREN Two TEXT: "+childTwo.toString());
					// Grandchild nodes are added as HTML through toString, which is why later
					// branches test for "<br" and strip HTML.
					textsToSearch.add(childTwo.toString());
				}
			}
			
			for(String textTo: textsToSearch){
				text = textTo;
				logger.debug("text: "+text);
				if(text.contains(IMAGE_MARKER)){
					logger.debug("in img");
					continue;
				}else if(text.contains(PREP_MARKER)){
					logger.debug("in prep");
					String[] timeSplit = text.split("\\s");
					if(timeSplit.length>2){
						prepTime = timeSplit[1]+" "+timeSplit[2];
					}
					if(timeSplit.length>5){
						cookTime = timeSplit[4]+" "+timeSplit[5];
					}
				}else if(text.contains(PORTIONS_MARKER)){
					logger.debug("in port");
					yeild = extractYeild(text);
				}else if(text.contains(ING_MARKER)){
					logger.debug("in ING");
					inIng = true;
				}else if(text.toLowerCase().contains(NOTES_START)){
					logger.debug("in Notes");
					inNotes  = true;
					String filteredText = text.substring(text.indexOf(":")+1).trim();
					notes.append(filteredText);
					// notes started
					inStep = false;
				}else if(inNotes){
					notes.append(WebImportUtil.stripHtml(text));
				}else if(text.contains(STEP_MARKER)){
					logger.debug("in STEP");
					inIng = false;
					inStep = true;
				}else if(inIng){
					logger.debug("in ing");
					logger.debug("num childs: "+el.children().size());
					
					// A paragraph with child elements is split node by node, using the first
					// span's children when there is a span. Nodes holding "<br" or of at most two
					// characters are skipped, as are heading and time lines. This runs once per
					// candidate text of the same paragraph, so the same ingredients recur, and the
					// set collapses them in first-seen order.
					if(el.children().size()>0){
						Elements spanElements = el.select("span");
						List<Node> childs;
						if(spanElements.size()>0){
							childs = spanElements.get(0).childNodes();
						}else{
							childs = el.childNodes();
						}
						for(Node child: childs){
							String nodeText = child.toString();
							if(!nodeText.contains("<br") && nodeText.length()>2){
								String strip = WebImportUtil.stripHtml(nodeText).trim();
								if(strip.toLowerCase().equals("ingredientes") || strip.contains("Prepar") || strip.contains("Cocci")){
									continue;
								}
								logger.debug("added ingredient: "+strip);
								ing.add(strip);
							}
						}
					}else{
						// Text-only paragraph: this heading test is exact and lowercase, while
						// ING_MARKER above matches the capitalized heading.
						if(text.equals("ingredientes") || text.contains("Preparaci\u00f3n") || text.contains("Cocci\u00f3n")){
							continue;
						}
						logger.debug("added ing: "+text);
						ing.add(WebImportUtil.stripHtml(text));
					}

				}else if(inStep && !text.contains("<br")){
					String stripped = WebImportUtil.stripHtml(text);
					// skip steps that look like repeats of earlier steps or of the notes
					boolean maybeHave = false;
					if(stripped.length()>20){
						String testLength = stripped.substring(0, 20);
						for(String stepProto: steps){
							if(stepProto.startsWith(testLength)){
								maybeHave = true;
							}
						}
					}

					if(!maybeHave && !steps.contains(stripped) && !notes.toString().contains(stripped)){
						steps.add(stripped);
					}
				}
			}
		}

		Set<String> dontCapitalize = new HashSet<String>();
		dontCapitalize.add("de");

		// The sets become lists in insertion order for ConvertFromText.
		List<String> ingStrings = new ArrayList<String>();
		ingStrings.addAll(ing);
		List<Ingredient> ingsMade = ConvertFromText.makeIngredients(ingStrings);
		
		List<String> stepStrings = new ArrayList<String>();
		stepStrings.addAll(steps);
		
		List<Step> stepsMade = ConvertFromText.makeSteps(stepStrings);
		Recipe recipe = new Recipe(StringUtil.capitalizeEachWord(title, dontCapitalize), stepsMade, 
				ingsMade);
		recipe.getMetadata().add(METADATA_TYPES.PREP_TIME, prepTime );
		recipe.getMetadata().add(METADATA_TYPES.COOK_TIME, cookTime);
		recipe.getMetadata().add(METADATA_TYPES.SERVINGS, yeild);
		recipe.getMetadata().add(METADATA_TYPES.SOURCE, ROOT_SITE+source);
		recipe.getMetadata().addLanguage(LanguageKey.Spanish);
		recipe.getMetadata().add(METADATA_TYPES.TAGS, category);
		recipe.getMetadata().add(METADATA_TYPES.PICTURE, imageFilename);
		recipe.getMetadata().add(METADATA_TYPES.NOTES, fixNotes(notes.toString()));

		logger.debug(recipe.toString());
		logger.debug(recipe.toStringReadableTitleIngSteps());

		for(Ingredient ingredient: ingsMade){
			logger.debug(ingredient.toQuantityTypeString(LanguageKey.Spanish) + " " + ingredient.toFractionizedString(LanguageKey.Spanish));
		}

		return recipe;
	}

	/**
	 * Drops a leading ": ", so ": Sirve frío" becomes "Sirve frío"; any other text is returned
	 * unchanged.
	 */
	private static String fixNotes(String notes) {
		return (notes.startsWith(": ") ? notes.substring(2, notes.length()) : notes);
	}
	/**
	 * Fetches every page through the same cache as saveRecipesTo, so either run can reuse pages
	 * the other saved.
	 */
	public static void saveImagesTo(String outputDir, String cacheDir)
			throws FileNotFoundException, IOException {
		FileUtil.createDirIfdoesntExist(outputDir);
		FileUtil.createDirIfdoesntExist(cacheDir);
		AllLinks links = new AllLinks();
		links.load();

		for(String s: links.getLinks()){
			String contents = getRecipeContents(s, cacheDir);
			saveImagesIn(contents, outputDir);
		}
	}

	public static void saveImagesIn(String contents, String imageDir) {
		Document document = Jsoup.parse(contents);
		Elements mainBlock = document.select(".content-item-block");
		Elements images = mainBlock.select("img");


		String link = getImageString(mainBlock);

		if(link == null){
			logger.error("failed to get any links");
			return;
		}else{
			String filename = getFileNameFromLink(link);
			String saveTo = imageDir+File.separator+filename;

			// Whitespace becomes %20 so the URI constructor accepts the path. A URISyntaxException
			// is printed, and that image is skipped.
			link = link.replaceAll("\\s", "%20");

			try {
				URI u = new URI(ROOT_SITE+link);
				String weblink = u.toString();
				// An image whose target file already exists is not downloaded again.
				if(new File(saveTo).exists()){
					logger.debug("already have image: "+saveTo);
				}else{
					WebGetter.saveBinary(weblink, saveTo);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static String getFileNameFromLink(String link) {
		// Takes the last path segment and replaces every "gif" with "jpg", so
		// "images/stories/flan.gif" gives "flan.jpg".
		return link.substring(link.lastIndexOf("/")+1).replaceAll("gif", "jpg");
	}

	/**
	 * Returns the src of the first img in the block whose src contains "stories", or null. Its
	 * "gif" substrings are already turned into "jpg", so the image is requested under the .jpg
	 * name.
	 */
	private static String getImageString(Elements mainBlock) {
		String link = null;
		Elements images = mainBlock.select("img");
		for (Element element : images) {
			if(element.attr("src").contains("stories")){
				link = element.attr("src");
				logger.debug("image link: "+link);
				link = link.replaceAll("gif", "jpg");
				break;
			}
		}
		return link;
	}
}
