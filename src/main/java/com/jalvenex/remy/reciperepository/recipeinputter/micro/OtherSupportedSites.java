/*
 * Holds a one-entry list of sites, built once when the class loads; the two-argument SupportedSite
 * constructor gives that entry the same URL for every language.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import java.util.Arrays;
import java.util.List;

public class OtherSupportedSites {
	 private static final List<SupportedSite> supportedSites = setSupportedSites();

	    static {
	        setSupportedSites();
	    }

	    public OtherSupportedSites() {
	    }

	    public static List<SupportedSite> getSupportedSites() {
	        return supportedSites;
	    }

	    private static List<SupportedSite> setSupportedSites() {
	        List<SupportedSite> sites = Arrays.asList(new SupportedSite[]{new SupportedSite("BakeSpace", "http://www.bakespace.com")});
	        return sites;
	    }
}
