package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import com.jalvenex.remy.reciperepository.recipeinputter.formats.ConvertUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;

/**
 * DOM twin of AnyPageSaxExtractor: parses page markup into a W3C Document so that list items can
 * be read, with the importers' ConvertUtil.createDocument. The markup must be well formed; a parse
 * failure is thrown to the caller.
 */
public class AnyPageDomExtractor {

	public Document parserXML(String markup) throws Exception {
		return ConvertUtil.createDocument(new ByteArrayInputStream(markup.getBytes(StandardCharsets.UTF_8)));
	}
}
