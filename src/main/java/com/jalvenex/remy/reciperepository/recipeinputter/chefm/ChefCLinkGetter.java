/*
 * Collects recipe page links from paged category index pages and saves them all as one link set.
 * saveAll builds an index URL for each category and asks getAllFromIndex for six pages of it, at
 * offsets 0, 10, 20, 30, 40 and 50. It adds every returned list to one AllLinks store, which it
 * clears first and saves once after the last category. getAllFromIndex downloads a page through
 * WebGetter, parses it with Jsoup and keeps only the anchors whose href points into that category.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.jalvenex.remy.reciperepository.recipeinputter.gui.WebGetter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChefCLinkGetter {
	private static final Logger logger = Logger.getLogger(ChefCLinkGetter.class.getName());
	
	public void saveAll() {
		AllLinks links = new AllLinks();
		links.clear();
		// Each entry is both the path segment of its index URL and the name that getAllFromIndex
		// matches hrefs against, so it must match the site's own category path.
		String cats[] = new String[] { 
				"acompanamientos", "aderezos", "arroces", "bebidas", "bizcochos",
				"carnes", "cheesecakes", "desayunos", "dips", "emparedados",
				"ensaladas", "entremeses", "flanes", "frituras", "galletitas",
				"pastas", "pescados-y-mariscos", "pollo-y-pavo", "postres",
				"sopas", "tartas-dulces-pies", "tartas-pies", "salsas", "vegetales",
				};
		
		
		for(String cat : cats) {
			String indexSite = "http://www.recipesite.example/typography-overview/" + cat + ".html";
			List<String> linksFound = getAllFromIndex(indexSite, 0, cat);
			links.addLinkAll(linksFound);
			// Offsets 10 to 50 request the later pages of the same index; a page that fails to
			// load adds an empty list and the loop goes on.
			links.addLinkAll(getAllFromIndex(indexSite, 10, cat));
			links.addLinkAll(getAllFromIndex(indexSite, 20, cat));
			links.addLinkAll(getAllFromIndex(indexSite, 30, cat));
			links.addLinkAll(getAllFromIndex(indexSite, 40, cat));
			links.addLinkAll(getAllFromIndex(indexSite, 50, cat));
			logger.debug("num links " + links.getLinks().size());
			
		}
		
		links.save();
	}
	
	/**
	 * Returns an empty list when the page cannot be fetched. Otherwise it returns the matching
	 * hrefs in page order, with duplicates kept.
	 */
	public List<String> getAllFromIndex(String indexSite, int start, String name) {
		List<String> linksFound = new ArrayList<String>(); 
		String contents;
		// Offset 0 requests the bare index URL, so the first page is fetched without a query
		// string.
		if(start > 0) {
			contents = WebGetter.getAbsoluteSiteContents(indexSite + "?start=" + start);
		} else {
			contents = WebGetter.getAbsoluteSiteContents(indexSite);
		}
		if (contents == null) {
			return linksFound;
		}
		
		Document document = Jsoup.parse(contents);	
		
        Elements links = document.select("a");
        
      
        List<String> links2 = new ArrayList<String>();
        for (int i = 0; i < links.size();i++) {
            Element el = links.get(i);
            Elements e3 = el.getElementsByAttribute("href");
            String link = el.attr("href");
            // Keeps hrefs under the category path and drops the index page itself, style links and
            // pagination links. For "sopas", an href ending "typography-overview/sopas/caldo.html"
            // passes, while one ending "typography-overview/sopas.html" is rejected.
            if(link.contains("typography-overview/" + name) 
            		&& ! link.contains("typography-overview/" + name + ".html")
            		&& ! link.contains("fontstyle")
            		&& ! link.contains("?start=10")
            		&& ! link.contains("?start=20")
            		&& ! link.contains("?start=30")
            		) {
            	logger.debug("link: " + link);
            	linksFound.add(link);
            	
            } else {
            	logger.debug("not a link: " + link);
            }
        }
        
        return linksFound;
	}
	
	
}
