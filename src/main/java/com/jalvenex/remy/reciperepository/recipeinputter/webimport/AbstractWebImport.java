/*
 * Base for the site importers: it builds a SupportedSiteChecker from a list of URLs to ignore and
 * a list of URLs that must be present, and isSupported, and through it getPageType, ask that
 * checker about a URL. Subclasses supply importRecipe and read the sentence-splitting flag set
 * through setSplitSentencesInSteps. The listing, paging and user-sync methods return empty
 * results, which subclasses can override.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.commonobjects.recipe.Recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class AbstractWebImport implements WebImport{
	private static final Logger logger = Logger.getLogger(AbstractWebImport.class.getName());
	private String supp;
	/**
	 * Off by default; subclasses read it through isSplitSentences() and pass it on to their step
	 * conversion.
	 */
	private boolean isSplitSentences = false;
	private SupportedSiteChecker checker;
	
	public AbstractWebImport(List<String> ignoreUrls, List<String> mustContainUrls){
		this.checker = new SupportedSiteChecker(ignoreUrls, mustContainUrls);
	}
	
	public void setSplitSentencesInSteps(boolean isSplitSentences){
		this.isSplitSentences=isSplitSentences;
	}
	
	public boolean isSplitSentences(){
		return isSplitSentences;
	}
	
	public Map<String, String> findAllRecipeUrlsOnPage() {
		return null;
	}

	public boolean isRecipeUrl(String url) {
		return true;
	}

	@Override
	public boolean isSupported(String url) {
		return this.checker.isSupportedUrl(url);
	}
	

	/**
	 * Builds a fresh set on each call: it holds SINGLE when the checker accepts the URL, is empty
	 * otherwise, and is never null.
	 */
	@Override
	public Set<PageTypeEnum> getPageType(String url){
		Set<PageTypeEnum> ptypes = new HashSet<PageTypeEnum>();
		if(isSupported(url)){
			ptypes.add(PageTypeEnum.SINGLE);
		}
		return ptypes;
	}

	@Override
	public Map<String, String> getLinkedRecipes(String contents) {
		return new HashMap<String, String>();
	}

	@Override
	public String getNextPageLink(String contents) {
		return "";
	}

	@Override
	public Map<String, String> getAllUsersRecipes(String contents) {
		return new HashMap<String, String>();
	}

	@Override
	public List<Recipe> synchUsersRecipes(String userIdentification) {
		return new ArrayList<Recipe>();
	}

}
