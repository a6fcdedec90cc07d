/*
 * Keeps a set of link strings in memory and stores it in clinks.txt in the working directory, one
 * link per line. load merges the file's lines into the set, save rewrites the file from the set,
 * and clear deletes only the file. A HashSet holds the links, so duplicates collapse and file
 * order is not kept.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.chefm;

import com.jalvenex.remy.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/*
  have a list of all of the links. when listing links, first see if we've looked at anything for that link
  store this set permanently 
 */
public class AllLinks {
    private static final Logger logger = Logger.getLogger(AllLinks.class.getName());

    private Set<String> links = new HashSet<>();

    public AllLinks(String[] linksIn) {
        this();
        for (String linkIn : linksIn) {
            links.add(linkIn);
        }

    }

    public AllLinks() {

    }


    public void addLink(String link) {
        links.add(link);
    }

    public void addLinkAll(List<String> linksToAdd) {
        links.addAll(linksToAdd);
    }

    /**
     * Returns the live set, so changes made through it appear in later save and has calls.
     */
    public Set<String> getLinks() {
        return links;
    }


    public void save() {
        StringBuilder sb = new StringBuilder();
        for (String link : links) {
            sb.append(link).append("\n");
        }
        String linkString = sb.toString();
        logger.debug("saving\n" + linkString);
        try {
            // A write failure is printed and not rethrown, so callers cannot tell whether the save
            // succeeded.
            FileUtil.writeToFile("clinks.txt", sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // Only the file is deleted; links already in memory remain until the object is discarded.
        new File("clinks.txt").delete();
    }

    public void load() {
        try {
            List<String> linksIn = FileUtil.readIntoList("clinks.txt");
            links.addAll(linksIn);
        } catch (RuntimeException e) {
            // that's okay.. the file might not exist
        }
    }

    public boolean has(String link) {

        return links.contains(link);
    }
}
