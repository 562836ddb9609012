package com.cylaria.ALovePhone.topApps.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * 解析APP列表的XML
 */
public class AppListParser {
	
	/**
	 * Parses the downloaded app list XML and returns the categories in document order, each
	 * holding its apps.
	 */
	public List parse(String data) throws IOException,ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler reads localName, which a parser fills only when namespace aware.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		// Keep external entities out of downloaded XML; parsers without these features parse as before
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXNotRecognizedException | SAXNotSupportedException e) {
			e.printStackTrace();
		}
		AppListHandler handle = new AppListHandler(this);
		reader.setContentHandler(handle);
		// The whole response is already in memory, so it is read from a string.
		InputSource  source = new InputSource (new StringReader(data));
		reader.parse(source);
		return handle.getCategories();
	}
}
