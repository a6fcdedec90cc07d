/*
 * Runs one parameterized test per row of pages. The row's importer reads a shipped HTML page with
 * BASE replaced by a local server's address, and the recipe is checked for title, ingredient
 * count, first and last step, an optional metadata entry, and support of the row's own address.
 * One server is shared by all rows: it starts before the first row and stops after the last, and
 * only the HSN row reaches it. Rows with no address import under a blog address built from the
 * page name.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesImporterMicro;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesImporterMobile;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesSpanishImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.BakeSpaceImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.GoyaImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.GoyaPrImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.GoyaSpanishImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.GringoImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.HsnImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.PioneerWomanImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.UnivisionImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.UnivisionMobileSiteImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.VegwebImporter;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each site importer, called as the library call it is, on a small page in its site's shape
 * (src/test/resources/webimport). The page named "BASE" in hsn.html is this test's server on
 * 127.0.0.1, which serves the recipe picture that HsnImporter fetches itself.
 */
@RunWith(Parameterized.class)
public class WebImportersTest {

	/**
	 * The bytes the server sends for /lemon.jpg; the picture file HsnImporter saves must hold
	 * exactly these.
	 */
	private static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};

	/**
	 * Static, so one server serves every parameter row; it is set in startServer and each test
	 * reads its port.
	 */
	private static HttpServer server;

	/**
	 * Test names show the row index and the page name, for example 10: hsn.
	 */
	@Parameters(name = "{index}: {1}")
	public static Collection<Object[]> pages() {
		// Each row holds the importer, the page file name, an own-site address or null, the title,
		// the ingredient count, the first and last step, and metadata as KEY=value or null. One
		// page can serve several importers with different expectations. AllRecipesWebImport reads
		// the allrecipes page with a lower-case title and three ingredients, where
		// AllRecipesImporterMicro finds two.
		return Arrays.asList(new Object[][] {
				{new AllRecipesImporterMicro(), "allrecipes", "http://allrecipes.com/recipe/6/banana-bread/", "Banana Bread", 2, "Mash the bananas.", "Bake for one hour.", "SERVINGS=8"},
				{new AllRecipesImporterMobile(), "allrecipes-mobile", "http://m.allrecipes.com/recipe/7/quick-salsa/", "Quick Salsa", 2, "Chop the tomatoes.", "Stir in the onion.", null},
				{new AllRecipesSpanishImporter(), "allrecipes-es", "http://allrecipes.com.mx/receta/8/arroz-con-pollo.aspx", "Arroz con pollo", 2, "Cocina el arroz.", "Agrega el pollo.", "SERVINGS=Servings: 4"},
				{new AllRecipesWebImport(), "allrecipes", "http://allrecipes.com/recipe/6/banana-bread/", "banana bread", 3, "mash the bananas.", "bake for one hour.", null},
				{new AllRecipesWebImport(), "allrecipes-es", "http://allrecipes.com.mx/receta/8/arroz-con-pollo.aspx", "Arroz con pollo", 2, "Cocina el arroz.", "Agrega el pollo.", "LANG=es"},
				{new BakeSpaceImporter(), "bakespace", "http://www.bakespace.com/recipes/detail/Apple-Pie/9/", "Apple Pie", 2, "Slice the apples.", "Bake for 45 minutes.", "TAGS=Dessert"},
				{new GoyaImporter(), "goya", "http://www.goya.com/english/recipes/black-bean-soup", "Black Bean Soup", 2, "Saute the onion.", "Add the beans and simmer.", "SERVINGS=Serves 6"},
				{new GoyaPrImporter(), "goya-pr", "http://www.goyapuertorico.com/recetas/arroz-con-gandules.html", "Arroz con gandules", 2, "Sofríe el sofrito y añade el arroz.", "Sofríe el sofrito y añade el arroz.", "LANG=es"},
				{new GoyaSpanishImporter(), "allrecipes-es", "http://www.goya.com/espanol/recetas/arroz-con-pollo", "Arroz con pollo", 2, "Cocina el arroz.", "Agrega el pollo.", "LANG=es"},
				{new GringoImporter(), "hrecipe", null, "Curtido Rojo", 2, "Shred the cabbage.", "Mix with the carrots.", "AUTHOR=Sample Blogger"},
				{new HsnImporter(), "hsn", "http://www.hsn.com/article/lemon-cake", "Lemon Cake", 2, "Mix the flour and lemon juice.", "Bake for 30 minutes.", "TAGS=Cakes, HSN"},
				{new PioneerWomanImporter(), "pioneerwoman", "http://thepioneerwoman.com/cooking/cowboy-beans/", "Cowboy Beans", 2, "Fry the bacon.", "Stir in the beans.", null},
				{new UnivisionImporter(), "univision", "http://cocina.univision.com/recetas/pollo-asado", "Pollo asado", 2, "Licúa el ajo.", "Hornea por una hora.", "PREP_TIME=20 minutos"},
				{new UnivisionMobileSiteImporter(), "univision-mobile", "http://m.univision.com/cocina/sopa-de-lima", "Sopa de lima", 2, "Hierve el pollo con agua.", "Agrega el jugo de lima.", "LANG=es"},
				{new VegwebImporter(), "vegweb", "http://vegweb.com/recipes/tofu-scramble", "Tofu Scramble", 2, "Crumble the tofu.", "Fry with the turmeric.", null},
				{new VegWebRecipesImport(), "vegweb-sections", "http://vegweb.com/recipes/lentil-soup", "lentil soup", 2, "rinse the lentils.", "simmer in the water.", null},
				{new EpicuriuousRecipesWebImport(), "epicurious", "http://www.epicurious.com/recipes/food/views/pesto", "pesto", 2, "blend the basil.", "stir in the parmesan.", null},
				{new FoodNetworkRecipesWebImport(), "foodnetwork", "http://www.foodnetwork.com/recipes/meatloaf", "meatloaf", 2, "mix the beef and onion.", "bake for an hour.", null},
				{new RecipesComWebImport(), "recipescom", "http://www.recipes.com/recipe/chili", "chili", 2, "brown the beef.", "add the beans.", null},
				{new GeneralRecipesImport(new ArrayList<WebImport>()), "general", null, "pancakes", 3, "whisk the flour and milk.", "fry the batter in a pan.", null},
				{new AnyPageImport(), "anypage", null, "oat cookies", 2, "Melt the butter.", "Stir in the oats and bake.", null},
		});
	}

	/**
	 * Held as Object because the rows mix WebImport importers with AnyPageImport; the test casts
	 * by type.
	 */
	private final Object importer;
	private final String page;
	/**
	 * An address of the importer's own site, which it must support; null for the general importers
	 * and for GringoImporter, whose blog address in the code is a placeholder (a blog address is used).
	 */
	private final String url;
	private final String title;
	private final int ingredients;
	private final String firstStep;
	private final String lastStep;
	private final String metadata;

	/**
	 * Parameters arrive in the order of each row.
	 */
	public WebImportersTest(Object importer, String page, String url, String title, int ingredients, String firstStep,
			String lastStep, String metadata) {
		this.importer = importer;
		this.page = page;
		this.url = url;
		this.title = title;
		this.ingredients = ingredients;
		this.firstStep = firstStep;
		this.lastStep = lastStep;
		this.metadata = metadata;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 picks a free port; pages reach it through the BASE replacement.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/lemon.jpg", exchange -> {
			exchange.sendResponseHeaders(200, PICTURE.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(PICTURE);
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void pageInTheSiteShapeBecomesARecipe() throws Exception {
		String html = new String(Files.readAllBytes(Paths.get(getClass().getResource("/webimport/" + page + ".html").toURI())),
				StandardCharsets.UTF_8).replace("BASE", "http://127.0.0.1:" + server.getAddress().getPort());
		String source = url == null ? "http://www.recipe-blog.example/2011/05/" + page + ".html" : url;

		// Anything that is not a WebImport is cast to AnyPageImport, so a row with another type
		// would fail with a ClassCastException.
		Recipe recipe = importer instanceof WebImport ? ((WebImport) importer).importRecipe(html, source)
				: ((AnyPageImport) importer).importRecipe(html, source);
		// HsnImporter saves the picture it fetched under hsn/ (in the working folder) and names the
		// file in PICTURE.
		if (importer instanceof HsnImporter) {
			// The path is relative to the test's working directory, under hsn, and named by the
			// PICTURE value.
			File picture = new File("hsn", recipe.getMetadata().get(METADATA_TYPES.PICTURE));
			try {
				assertArrayEquals(PICTURE, Files.readAllBytes(picture.toPath()));
			} finally {
				// The finally block removes the file even when the bytes differ. File.delete on
				// the folder succeeds only once the folder is empty.
				picture.delete();
				picture.getParentFile().delete();
			}
		}

		assertEquals(title, recipe.getName());
		// On a wrong count, the message lists the ingredients found.
		assertEquals(recipe.getIngredients().toString(), ingredients, recipe.getIngredients().size());
		assertEquals(firstStep, recipe.getSteps().get(0).getText());
		// The last step is at index size - 1; with a single step, the first and last checks read
		// the same step.
		assertEquals(lastStep, recipe.getSteps().get(recipe.getSteps().size() - 1).getText());
		if (metadata != null) {
			// The text before = names the key, and keyValue[1] is the expected value; for example,
			// TAGS=Cakes, HSN gives TAGS and Cakes, HSN. The key must be a METADATA_TYPES
			// constant, since valueOf throws otherwise.
			String[] keyValue = metadata.split("=");
			assertEquals(keyValue[1], recipe.getMetadata().get(METADATA_TYPES.valueOf(keyValue[0])));
		}
		// Rows with an address must use WebImport importers, since the support check casts without
		// testing the type.
		if (url != null) {
			assertTrue("a page of the importer's own site is supported", ((WebImport) importer).isSupported(url));
		}
	}
}
