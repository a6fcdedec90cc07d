/*
 * Runs each desktop tool as a separate JVM inside a scratch work folder seeded from test
 * resources, then checks the files the tool leaves there. copySample fills the folder named by the
 * work field, run launches a tool's main class with that folder as its current directory, and read
 * parses an XML result from it. The chef tools run in sequence over one folder because a later
 * tool reads an earlier tool's output. The Mobi splitter then gets a folder of its own.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.commonobjects.recipe.RecipeMetadataSet.METADATA_TYPES;
import com.jalvenex.remy.reciperepository.recipeinputter.XmlRecipeConverter;
import com.jalvenex.remy.reciperepository.recipeinputter.mobi.MobiSplitter;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The desktop tools, each run as its own program in a working folder holding the sample input of
 * src/test/resources/tools (the paths are the tools' own, relative to that folder). Pages come
 * from the cache folder, pictures from a server on 127.0.0.1.
 */
public class FormatsDesktopToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File work;

	/**
	 * Files.walk lists a directory before its contents, so each target directory exists before
	 * files are copied into it; the root itself maps to work. Files.copy fails if a target file
	 * already exists, so each sample goes into a new folder.
	 */
	private void copySample(String name) throws Exception {
		// The resource folder has to be a plain directory on disk, since Paths.get cannot open a
		// URI that points into a jar.
		Path from = Paths.get(getClass().getResource("/tools/" + name).toURI());
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path to = work.toPath().resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(to);
				} else {
					Files.copy(path, to);
				}
			}
		}
	}

	private void run(Class<?> tool, String... settings) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The command is laid out as java, the settings, -cp, the classpath and the class name;
		// with one setting the array holds five entries. Settings sit before -cp, so they reach
		// the JVM as options such as -D properties rather than as program arguments.
		String[] command = new String[settings.length + 4];
		command[0] = java;
		System.arraycopy(settings, 0, command, 1, settings.length);
		command[settings.length + 1] = "-cp";
		command[settings.length + 2] = System.getProperty("java.class.path");
		command[settings.length + 3] = tool.getName();
		File log = new File(folder.getRoot(), tool.getSimpleName() + ".log");
		// Stdout and stderr both go to a log in the rule's root, outside the work folder, so the
		// tool's output cannot mix with the files being checked.
		Process process = new ProcessBuilder(command).directory(work).redirectErrorStream(true).redirectOutput(log).start();
		int exit = process.waitFor();
		// The log text is the assertion message, so a nonzero exit shows what the tool printed.
		assertEquals(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), 0, exit);
	}

	private Recipe read(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(new File(work, path))) {
			return new XmlRecipeConverter().convertRecipe(in);
		}
	}

	@Test
	public void chefToolsAndMobiSplitterRunInTheirWorkingFolder() throws Exception {
		work = folder.newFolder("chefm");
		copySample("chefm");

		run(ExecuteExtract.class);
		Recipe flan = read("chefc/recipe_0.xml");
		assertEquals("Flan de Coco", flan.getName());
		assertEquals(3, flan.getIngredients().size());
		assertEquals(3, flan.getSteps().size());
		assertEquals("postres", flan.getMetadata().get(METADATA_TYPES.TAGS));
		assertEquals("flan.jpg", flan.getMetadata().get(METADATA_TYPES.PICTURE));
		assertTrue(new File(work, "chefc/Flan de Coco.txt").exists());

		// Port 0 lets the system pick a free port. The handler serves work/site plus the request
		// path, so a request for /images/stories/flan.jpg reads site/images/stories/flan.jpg.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(new File(work, "site" + exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// The server's base address reaches the tool as a system property. Stopping the server
			// in finally keeps its thread from outliving a failed run.
			run(ExecuteExtractImages.class, "-Dchefc.site=http://127.0.0.1:" + server.getAddress().getPort() + "/");
		} finally {
			server.stop(0);
		}
		// The downloaded picture must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(work, "site/images/stories/flan.jpg").toPath()),
				Files.readAllBytes(new File(work, "chefc_image/flan.jpg").toPath()));

		// Runs in the same folder after ExecuteExtract, so the chefc output is present to supply
		// the picture and source checked below.
		run(ManualFileReader.class);
		Recipe turkey = read("christmas_output/pavo.txt.xml");
		assertEquals("Pavo Relleno", turkey.getName());
		assertEquals("12", turkey.getMetadata().get(METADATA_TYPES.SERVINGS));
		assertEquals("30 min", turkey.getMetadata().get(METADATA_TYPES.PREP_TIME));
		// picture and source come from the same-titled recipe in chefc
		assertEquals("pavo.jpg", turkey.getMetadata().get(METADATA_TYPES.PICTURE));
		assertEquals(3, turkey.getSteps().size());

		// The folder name is the tool's own input path written with backslashes, resolved inside
		// the work folder.
		File textIn = new File(work, "src\\test\\resources\\chefm");
		textIn.mkdirs();
		Files.copy(new File(work, "chefm-text/flan.txt").toPath(), new File(textIn, "flan.txt").toPath());
		run(TextToXmlConverter.class);
		Recipe cheese = read("conv/flan.xml");
		assertEquals("Flan de Queso", cheese.getName());
		assertEquals("8", cheese.getMetadata().get(METADATA_TYPES.SERVINGS));
		String html = new String(Files.readAllBytes(new File(work, "conv/htmls/flan.html").toPath()), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<h1>\nFlan de Queso</h1>"));

		work = folder.newFolder("mobi");
		copySample("mobi");
		// The splitter's input is handled the same way: rf.txt is copied to the tool's own path
		// string inside the work folder.
		Files.copy(new File(work, "rf.txt").toPath(), new File(work, "C:\\dev\\drs\\code\\recipeio\\src\\test\\resources\\mobi\\rf.txt").toPath());
		run(MobiSplitter.class);
		// readAllLines drops line terminators, so mobis_1 must hold exactly the second line of
		// rf.txt with nothing after it.
		assertEquals(Files.readAllLines(new File(work, "rf.txt").toPath()).get(1),
				new String(Files.readAllBytes(new File(work, "mobis_1").toPath()), StandardCharsets.UTF_8));
	}
}
