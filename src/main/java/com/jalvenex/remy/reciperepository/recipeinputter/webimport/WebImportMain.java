/*
 * Routes an import to a suitable importer and falls back when it yields nothing. importRecipe
 * picks the first registered importer whose isSupported accepts the URL. With none, it tries the
 * microformat importer; otherwise it uses the importer found. A null or rejected result then goes
 * to generalImport, whose result is returned as is. The constructor runs init, so the importers
 * exist before any import.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.AllRecipesImporterMicro;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.MicroformatImporter;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.OtherSupportedSites;
import com.jalvenex.remy.reciperepository.recipeinputter.micro.SupportedSite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class WebImportMain implements WebImport {
	private final static Logger logger = Logger.getLogger(WebImportMain.class.getName());
	private WebImport generalImport;
	private List<WebImport> importers;
	private WebImport microformatImporter;

	public WebImportMain() {
		init();
	}

	public static List<SupportedSite> getAllSupportedSites() {
		List<SupportedSite> sites = new ArrayList<SupportedSite>();
		sites.addAll(MicroformatImporter.getSupportedSites());
		sites.addAll(OtherSupportedSites.getSupportedSites());
		return sites;
	}

	private void init() {
		// Only one site-specific importer is registered, so isSupported and getImporterForSite
		// accept only URLs that it claims.
		importers = new ArrayList<WebImport>();
		importers.add(new AllRecipesImporterMicro());
		microformatImporter = new MicroformatImporter();
		generalImport = new DefaultJustTheTitleAndSourceImport();
	}

	@Override
	public Recipe importRecipe(String contents, String sourceUrl) {
		logger.debug("WebImport: ok Imporing: " + sourceUrl);
		WebImport importer = getImporterForSite(sourceUrl);
		if (importer == null) {
			logger.debug("no importer");
		} else {
			logger.debug("using web importer: " + importer.getClass().getSimpleName());
		}
		Recipe result = null;
		if (importer == null) {
			logger.debug("first try microformatter anyway");
			try {
				result = microformatImporter.importRecipe(contents, sourceUrl);
			} catch (Exception e) {
				logger.debug("Failed to import using microformat: " + e.getMessage());
			}
			// A recipe whose trimmed name is "no value" counts as no result; the ||
			// short-circuits, so the name is read only for a non-null result.
			if (result == null || result.getName().trim().equals("no value")) {
				result = null;
			}
		} else {
			logger.debug("Specific import importing with: " + importer.getClass().getName());
			try {
				result = importer.importRecipe(contents, sourceUrl);
			} catch (WebImportFailedException e) {
				logger.debug("failed to import via the targeted importer");
			}
		}
		if (result == null) {
			logger.debug("no result, use general import");
			// Not wrapped in a try, so a failure here reaches the caller, and its result is
			// returned even when null.
			result = generalImport.importRecipe(contents, sourceUrl);
		} else {
			logger.debug("got result");
		}
		return result;
	}

	/**
	 * Counts only registered importers, so a URL that only the microformat or general import
	 * handles reports false.
	 */
	@Override
	public boolean isSupported(String sourceUrl) {
		// build in importers
		return getImporterForSite(sourceUrl) != null;
	}

	public WebImport getImporterForSite(String sourceUrl) {
		WebImport importer = null;
		// List order decides: the first importer that accepts the URL is used, and later ones are
		// not asked.
		for (WebImport possibleImporter : importers) {
			if (possibleImporter.isSupported(sourceUrl)) {
				importer = possibleImporter;
				break;
			}
		}
		return importer;
	}

	/**
	 * This and the following page-navigation and user methods return null rather than an empty
	 * map, list or set, so callers must check for null.
	 */
	@Override
	public Map<String, String> getAllUsersRecipes(String contents) {
		return null;
	}

	@Override
	public Map<String, String> getLinkedRecipes(String contents) {
		return null;
	}

	@Override
	public String getNextPageLink(String contents) {
		return null;
	}

	@Override
	public Set<PageTypeEnum> getPageType(String url) {
		return null;
	}

	@Override
	public List<Recipe> synchUsersRecipes(String userIdentification) {
		return null;
	}
}
