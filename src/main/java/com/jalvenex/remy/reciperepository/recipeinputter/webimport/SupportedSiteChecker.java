/*
 * Decides whether a URL belongs to a site by substring tests on the lowercased URL. The URL must
 * contain at least one required part and none of the ignored parts, so an ignored match always
 * wins; with no required parts, nothing is supported.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SupportedSiteChecker {

	private Set<String> ignoreUrlSet = new HashSet<String>();

	private Set<String> mustContainOneOfPartSet;
	
	public SupportedSiteChecker(List<String> ignoreUrls, List<String> mustContainPart) {
		for (String ignore : ignoreUrls) {
			ignoreUrlSet.add(ignore);
		}
		mustContainOneOfPartSet = new HashSet<String>();
		for (String ignore : mustContainPart) {
			mustContainOneOfPartSet.add(ignore.toLowerCase());
		}
	}

	public boolean isSupportedUrl(String url) {
		boolean supported = false;
		for (String hasThis : mustContainOneOfPartSet) {
			if (url.toLowerCase().contains(hasThis)) {
				supported = true;
			}
		}
		for (String urlSet : ignoreUrlSet) {
			if (url.toLowerCase().contains(urlSet)) {
				// Example: with ignored "allrecipes" and required "recipes.com", a URL containing
				// "allrecipes.com" matches both and is rejected.
				supported = false;
			}
		}
		
		return supported;

	}

}
