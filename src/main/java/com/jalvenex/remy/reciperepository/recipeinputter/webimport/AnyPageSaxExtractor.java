/*
 * A SAX handler that logs when a ul element starts or ends and keeps two flags reflecting the most
 * recent element event; character data is ignored.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnyPageSaxExtractor extends DefaultHandler{
	private static final Logger logger = Logger.getLogger(AnyPageSaxExtractor.class.getName());
	/**
	 * True only while the latest start tag was ul; any other start tag, such as a nested li,
	 * clears it.
	 */
	private boolean inUl = false;
	private boolean inLi = false;

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		if (localName.equals("ul")) {
			logger.debug("! found a UL");
			inUl = true;
		}else{
			inUl = false;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("ul")) {
			logger.debug("! found a UL end");
			inLi = true;
		}else{
			inLi = false;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) {
	}

}
