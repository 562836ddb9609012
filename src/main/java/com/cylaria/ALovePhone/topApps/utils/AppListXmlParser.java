/*
 * Parses an app-list XML string with a namespace-aware SAX parser and returns the AppEntity list
 * built by AppListXmlHandler. A new factory, reader and handler are created on every call, so
 * calls share no state.
 */
package com.cylaria.ALovePhone.topApps.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AppListXmlParser {

	public List parseAppList(String xmlInput) throws IOException, ParserConfigurationException, SAXException{
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handler reads localName, which a parser fills only when namespace aware.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        XMLReader  xmlReader = parser.getXMLReader();
        // Do not resolve external entities.
        try {
            // These feature names are the standard SAX identifiers. Setting them to false stops
            // the reader from fetching external general or parameter entities.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // The parser does not support these features.
        }
        AppListXmlHandler xmlhandler = new AppListXmlHandler(this);
        xmlReader.setContentHandler(xmlhandler);
		// Malformed XML raises SAXException, and a non-numeric versionCode or swid raises
		// NumberFormatException from the handler. Both propagate to the caller.
		xmlReader.parse(new InputSource(new StringReader(xmlInput)));
		// The result is the handler's own list, holding one entry per app element in document
		// order.
		return xmlhandler.getApps();
	}
}
