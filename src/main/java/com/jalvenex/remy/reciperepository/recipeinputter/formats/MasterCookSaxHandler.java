/*
 * Collects, in document order, the trimmed text of every element whose local name equals the one
 * given to the constructor. startElement opens a fresh buffer, characters appends to it while the
 * flag is set, and endElement adds the trimmed buffer to the list that getCollected returns.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.formats;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MasterCookSaxHandler extends DefaultHandler {

    private static final Logger logger = Logger.getLogger(MasterCookSaxHandler.class.getName());
    /**
     * True between a matching start tag and its end tag; a nested element of the same name resets
     * the buffer and clears the flag at its own end.
     */
    private boolean in;
    private StringBuilder textSoFar;
    private List<String> collected;
    private String lookFor;

    public MasterCookSaxHandler(String startsWithToMatch) {
        in = false;
        collected = new ArrayList<>();
        lookFor = startsWithToMatch;
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes atts)
            throws SAXException {
        if (localName.equals(lookFor)) {
            logger.debug("found a " + lookFor);
            in = true;
            textSoFar = new StringBuilder();
        }
        else {
            logger.debug("ignored " + lookFor);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals(lookFor)) {
            logger.debug("end a " + lookFor);
            in = false;
            if (textSoFar != null) {
                collected.add(textSoFar.toString().trim());
            }
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // Chunks are joined as delivered, so a name split at an entity ("Mac ", "&", " Cheese")
        // keeps its spaces; the whole name is trimmed when its element ends.
        String in = new String(ch, start, length);
        logger.debug("text " + in);
        if (this.in && in.length() > 0) {
            textSoFar.append(in);
        }
    }

    /**
     * Returns the handler's own list, so it should be read after parsing finishes.
     */
    public List<String> getCollected() {
        return collected;
    }
}
