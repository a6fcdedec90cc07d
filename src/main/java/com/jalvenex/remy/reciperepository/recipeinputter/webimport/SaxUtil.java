/*
 * Static helpers that run a SAX parse over a file or stream and deliver the events to a caller's
 * handler. Each SAXParserFactory is passed through disableExternalEntities before use. The stream
 * variants can first drop a number of leading lines through skipLines, which wraps the stream in a
 * reader that the parser then continues from. In the parseStream methods, I/O failures are logged
 * rather than thrown, while SAX parse errors propagate to the caller.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.ContentHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxUtil {

	private final static Logger logger = Logger.getLogger(SaxUtil.class.getName());

	// Turn off external entity resolution where the parser supports it
	private static void disableExternalEntities(SAXParserFactory spf) {
		// The three features are set in order, and the first one a parser rejects stops the
		// remaining calls; the rejection is only logged at debug level.
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException | SAXException e) {
			logger.debug("external entities could not be disabled", e);
		}
	}

	/**
	 * Uses the SAX1 Parser interface from getParser so that a DocumentHandler can receive the
	 * events; an IOException from opening or reading the file is logged, not thrown.
	 */
	public static void parseStream(File f, DocumentHandler handler) throws SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		disableExternalEntities(spf);
		SAXParser sp = null;
		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			logger.error(e);
		}

		// try-with-resources closes the file even when parsing throws.
		try (FileInputStream in = new FileInputStream(f)) {
			Parser parse = sp.getParser();
			parse.setDocumentHandler(handler);
			parse.parse(new InputSource(in));
		} catch (IOException e) {
			logger.error("what", e);
		}
	}

	public static void parseStream(InputStream stream, ContentHandler handler) throws SAXException {
		parseStream(stream, handler, 0);
	}

	/**
	 * On Android android.util.Xml.parse(Reader, ContentHandler) is looked up by reflection, so the
	 * class has no compile-time Android dependency; on a plain JVM the namespace-aware SAX parser
	 * reads the same lines, so handlers see local names either way. Any failure is printed and
	 * swallowed, and the caller sees no exception.
	 */
	public static void parseStreamXml(InputStream stream, ContentHandler handler, int linesToSkip) throws SAXException {
		// Lines are dropped before either branch, so both parsers start at the same line.
		BufferedReader buffReader = skipLines(stream, linesToSkip);
		try {
			// Only a VM named exactly "Dalvik" takes the reflective branch; every other value,
			// including an unset property, uses the JVM parser.
			if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
				Class xmlParserClass = Class.forName("android.util.Xml");
				Method m = xmlParserClass.getDeclaredMethod("parse", Reader.class, ContentHandler.class);
				Object[] args = { buffReader, handler };
				// The receiver is null because the parse method looked up here is static.
				m.invoke(null, args);
			} else {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				disableExternalEntities(spf);
				XMLReader xr = spf.newSAXParser().getXMLReader();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(buffReader));
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				logger.error("failed to parse it", e1);
			}
		}
	}

	/**
	 * Wraps the stream in a reader using the platform default charset and reads past linesToSkip
	 * lines. readLine returns null once input runs out, so skipping more lines than exist only
	 * logs nulls, and a failed read is logged while the loop goes on. The returned reader is
	 * positioned just after the skipped lines.
	 */
	private static BufferedReader skipLines(InputStream stream, int linesToSkip) {
		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader buffReader = new BufferedReader(reader);
		for (int i = 0; i < linesToSkip; i++) {
			try {
				String lineSkipped = buffReader.readLine();
				logger.debug("skipped this line: " + lineSkipped);
			} catch (IOException e) {
				logger.error("failed to parse it", e);
			}
		}
		return buffReader;
	}

	public static void parseStream(InputStream stream, ContentHandler handler, int linesToSkip) throws SAXException {
		BufferedReader buffReader = skipLines(stream, linesToSkip);

		// The factory keeps its default of not being namespace-aware, so SAX reports element names
		// in the qualified-name argument and the local-name argument may be empty, unlike in
		// parseStreamXml.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		disableExternalEntities(spf);
		SAXParser sp = null;
		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			logger.error(e);
		}

		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(handler);
		try {
			InputSource in = new InputSource(buffReader);
			xr.parse(in);
		} catch (IOException e) {
			logger.error("what", e);
		}
	}
}
