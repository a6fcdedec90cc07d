package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * DOM twin of AnyPageSaxExtractor: parses page markup into a W3C Document so that list items can
 * be read. The markup must be well formed; a parse failure is thrown to the caller.
 */
public class AnyPageDomExtractor {
	private static final Logger logger = Logger.getLogger(AnyPageDomExtractor.class.getName());

	public Document parserXML(String markup) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		dbf.setNamespaceAware(false);
		// no external entities or DTDs are resolved from the page
		dbf.setExpandEntityReferences(false);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = dbf.newDocumentBuilder();
		logger.debug("parsing markup of length " + markup.length());
		return builder.parse(new InputSource(new StringReader(markup)));
	}
}
