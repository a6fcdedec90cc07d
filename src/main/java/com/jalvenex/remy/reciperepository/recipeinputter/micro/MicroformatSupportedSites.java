/*
 * Keeps the fixed list of sites for the microformat importer and derives from each English base
 * URL the fragment a page URL must contain.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.micro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MicroformatSupportedSites {
    private static final List<SupportedSite> supportedSites = setSupportedSites();

    public static List<SupportedSite> getSupportedSites() {
        return supportedSites;
    }

    private static List<SupportedSite> setSupportedSites() {
        List<SupportedSite> sites = Arrays.asList(new SupportedSite[]{new SupportedSite("AllRecipes", "http://www.allrecipes.com", "http://allrecipes.com.mx/", "http://allrecipes.fr/")});
        return sites;
    }

    public static List<String> getSupportedSiteMustContain() {
        List<String> siteUrls = new ArrayList<>();

        for (SupportedSite site : getSupportedSites()) {
            // Keeps the part of the English base URL from the first occurrence of character 46 up
            // to, but not including, the last one.
            String mustContain = site.getBaseUrl().substring(site.getBaseUrl().indexOf(46), site.getBaseUrl().lastIndexOf(46));
            siteUrls.add(mustContain);
        }

        return siteUrls;
    }
}
