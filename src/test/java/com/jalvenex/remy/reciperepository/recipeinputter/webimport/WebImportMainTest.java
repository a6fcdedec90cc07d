/*
 * Checks WebImportMain end to end: choosing an importer by URL, importing shipped or inline pages,
 * and listing the supported sites. Shipped pages are read from the webimport resources through
 * page. Further checks cover SupportedSiteChecker's matching rules and AllRecipesImportAll's link
 * extraction from a user's recipe list.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesImporterMicro;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.SupportedSite;
import com.jalvenex.remy.reciperepository.recipeinputter.webimport.all.AllRecipesImportAll;
import com.lanlaria.speechcommon.text.language.LanguageKey;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * WebImportMain, the entry point the app imports a web page through, and the supported-site
 * answers.
 */
public class WebImportMainTest {

	/**
	 * Reads webimport/<name>.html from the test resources as UTF-8 text.
	 */
	private String page(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get(getClass().getResource("/webimport/" + name + ".html").toURI())),
				StandardCharsets.UTF_8);
	}

	@Test
	public void importPicksTheSiteImporterThenMicroformatThenTitleOnly() throws Exception {
		WebImportMain main = new WebImportMain();

		String allRecipesUrl = "http://allrecipes.com/recipe/6/banana-bread/";
		// An AllRecipes address selects the site importer before any page is read.
		assertTrue(main.getImporterForSite(allRecipesUrl) instanceof AllRecipesImporterMicro);
		Recipe banana = main.importRecipe(page("allrecipes"), allRecipesUrl);
		assertEquals("Banana Bread", banana.getName());
		assertEquals(2, banana.getIngredients().size());
		assertEquals("Bake for one hour.", banana.getSteps().get(1).getText());
		assertEquals("8", banana.getMetadata().get(METADATA_TYPES.SERVINGS));

		// The blog address matches no supported site, so this recipe must come from the page's
		// microformat markup.
		Recipe curtido = main.importRecipe(page("hrecipe"), "http://www.recipe-blog.example/2011/05/curtido-rojo.html");
		assertEquals("Sampleson's Curtido", curtido.getName());
		assertEquals(2, curtido.getIngredients().size());
		assertEquals("Shred the cabbage.", curtido.getSteps().get(0).getText());

		String blogUrl = "http://www.recipe-blog.example/2011/06/garden.html";
		// A page with no recipe markup still gives a recipe, named from the title, with its source
		// set to the address and with no ingredients or steps.
		Recipe blog = main.importRecipe("<html><head><title>My Garden</title></head><body><p>Tomatoes are ripe.</p></body></html>",
				blogUrl);
		assertEquals("My Garden", blog.getName());
		assertEquals(blogUrl, blog.getMetadata().get(METADATA_TYPES.SOURCE));
		assertTrue(blog.getIngredients().isEmpty());
		assertTrue(blog.getSteps().isEmpty());
	}

	@Test
	public void microformatPageKeepsEveryMethodParagraph() {
		// The method paragraphs are separate <p> elements; both must become steps, the second one
		// last.
		Recipe soup = new WebImportMain().importRecipe("<html><body><h1 id=\"recipeTitle\">Onion Soup</h1>"
				+ "<div class=\"ingredients\">2 onions<br>1 cup stock</div>"
				+ "<div id=\"recipe-method\"><p>Slice the onions.</p><p>Simmer in the stock.</p></div></body></html>",
				"http://www.recipe-blog.example/2011/07/onion-soup.html");
		assertEquals("Onion Soup", soup.getName());
		assertEquals(2, soup.getSteps().size());
		assertEquals("Simmer in the stock.", soup.getSteps().get(1).getText());
	}

	@Test
	public void supportedSitesAreAnswered() {
		List<String> names = new ArrayList<String>();
		for (SupportedSite site : WebImportMain.getAllSupportedSites()) {
			names.add(site.getName());
		}
		assertEquals(Arrays.asList("AllRecipes", "BakeSpace"), names);
		// For Spanish, the first supported site answers a base address of its own.
		assertEquals("http://allrecipes.com.mx/", WebImportMain.getAllSupportedSites().get(0).getBaseUrl(LanguageKey.Spanish));

		WebImportMain main = new WebImportMain();
		assertTrue(main.isSupported("http://allrecipes.com/recipe/6/banana-bread/"));
		// The blog is not a supported site, although it imports through the microformat path
		// above.
		assertFalse(main.isSupported("http://www.recipe-blog.example/2011/05/curtido-rojo.html"));

		// Must-contain parts match in any case; an ignored part wins over them.
		SupportedSiteChecker checker = new SupportedSiteChecker(Arrays.asList("allrecipes"), Arrays.asList("Recipes.com"));
		// As the three checks show, the first list holds ignored parts and the second holds
		// must-contain parts. RECIPES.com contains recipes.com in any case and passes.
		// allrecipes.com also contains it but holds the ignored allrecipes, so it fails.
		// epicurious has recipes/ but not recipes.com, so it fails too.
		assertTrue(checker.isSupportedUrl("http://www.RECIPES.com/recipe/chili"));
		assertFalse(checker.isSupportedUrl("http://allrecipes.com/recipe/chili"));
		assertFalse(checker.isSupportedUrl("http://www.epicurious.com/recipes/chili"));
	}

	@Test
	public void usersRecipeListGivesEveryRecipeLink() {
		String home = "<a href=\"http://allrecipes.com/PersonalRecipe/1/My-Chili/Detail.aspx\">Chili</a> "
				+ "<a href=\"http://allrecipes.com/PersonalRecipe/2/Corn-Bread/Detail.aspx\">Corn bread</a>\n"
				+ "<a href=\"http://allrecipes.com/Recipe/Easy-Meatloaf/Detail.aspx\">Meatloaf</a>";

		// Copied into a list so the links can be compared in page order and taken by index.
		List<String> links = new ArrayList<String>(AllRecipesImportAll.getAllRecipeLinks(home));

		assertEquals(Arrays.asList("http://allrecipes.com/PersonalRecipe/1/My-Chili/Detail.aspx",
				"http://allrecipes.com/PersonalRecipe/2/Corn-Bread/Detail.aspx",
				"http://allrecipes.com/Recipe/Easy-Meatloaf/Detail.aspx"), links);
		// The name comes from the link's path segment Corn-Bread, with the hyphen turned into a
		// space.
		assertEquals("Corn Bread", AllRecipesImportAll.getNameFromLink(links.get(1)));
	}
}
