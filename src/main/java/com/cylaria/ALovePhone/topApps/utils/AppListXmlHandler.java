/*
 * SAX content handler that builds a list of AppEntity objects from an app-list XML document. Each
 * app start tag creates a new entry. Every element start resets a text buffer, and each leaf end
 * tag copies the buffered text into the matching entry field. The app end tag appends the finished
 * entry. AppListXmlParser creates one handler per parse and reads the result through getApps.
 */
package com.cylaria.ALovePhone.topApps.utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;

final class AppListXmlHandler extends DefaultHandler {
	
	final AppListXmlParser parser;
	
	private AppEntity currentEntry = null;
	
	/**
	 * Because this is replaced at every element start, it holds only the text seen since the most
	 * recent start tag, which for a leaf element is its content.
	 */
	private StringBuffer textBuffer = null;
	
	private List apps = null;
	
	AppListXmlHandler(AppListXmlParser parser) {
		super();
		this.parser = parser;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// A new list per document means a handler reused for a second parse does not keep entries
		// from the first one.
		apps = new ArrayList();
		super.startDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch,start,length);
		// SAX may deliver one text node in several characters calls, so the chunks are appended
		// rather than assigned.
		textBuffer.append(str);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// textBuffer is null only before the first startElement, so this guard covers end events
		// that arrive before any element has started.
		if (localName.trim()!=null&&textBuffer!=null) {
			if ("name".equals(localName.trim())) {
				currentEntry.setName(textBuffer.toString());
			} else if ("packageName".equals(localName.trim())) {
				currentEntry.setPackageName(textBuffer.toString());
			} else if ("versionName".equals(localName.trim())) {
				currentEntry.setVersionName(textBuffer.toString());
			} else if ("versionCode".equals(localName.trim())) {
				// Integer.parseInt throws NumberFormatException for empty or non-numeric text,
				// such as surrounding whitespace, and that exception escapes the whole parse.
				currentEntry.setVersionCode(Integer.parseInt(textBuffer.toString()));
			} else if ("intro".equals(localName.trim())) {
				currentEntry.setIntro(textBuffer.toString());
			} else if ("download".equals(localName.trim())) {
				currentEntry.setDownload(textBuffer.toString());
			} else if ("more".equals(localName.trim())) {
				currentEntry.setMore(textBuffer.toString());
			} else if ("icon".equals(localName.trim())) {
				currentEntry.setIconPath(textBuffer.toString());
			} else if ("swid".equals(localName.trim())) {
				currentEntry.setSwid(Integer.parseInt(textBuffer.toString()));
			}
			
			// The entry is added at its closing tag, after all of its child fields have been set.
			// This comparison uses the untrimmed name, unlike the field checks above.
			if (localName.equals("app")) {
				apps.add(currentEntry);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.trim().equals("app")) {
			// Field elements are expected inside an app element, because currentEntry stays null
			// until the first app tag opens.
			currentEntry = new AppEntity();
		}
		textBuffer = new StringBuffer();
	}
	
	/**
	 * This is null until a document has been parsed, and it is the same list the handler filled.
	 */
	public List getApps() {
		return apps;
	}

}
