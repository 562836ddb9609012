/*
 * Builds a list of app categories from the SAX events of an XML app catalogue. startDocument
 * creates the result list. startElement opens a new category or app and resets the text buffer,
 * and characters fills that buffer. endElement then copies the buffered text into a field of the
 * current app, or closes the current app or category. The current category, app list and app
 * persist between callbacks, so leaf elements must sit inside an app and apps inside a category.
 */
package com.cylaria.ALovePhone.topApps.utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.cylaria.ALovePhone.topApps.entity.AppCategoryEntity;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

final class AppListHandler extends DefaultHandler {
	final AppListParser parser;
	private AppCategoryEntity currentCategory = null;
	private AppEntity currentApp = null;
	private StringBuffer textBuffer = null;

	private List currentApps = null;
	private List categories = null;

	AppListHandler(AppListParser parser) {
		this.parser = parser;
	}

	public List getCategories() {
		return this.categories;
	}

	/**
	 * One element's text can arrive over several calls, so each chunk is appended rather than
	 * replacing the last.
	 */
	public void characters(char[] ch, int start,
			int length) throws SAXException {
		super.characters(ch, start, length);
		this.textBuffer.append(new String(ch, start, length));
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName,
			String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.trim() == null)
			return;
		// A leaf's text is whatever arrived since its own start tag, kept untrimmed (only the tag
		// name is trimmed). versionCode and swid go through Integer.parseInt, so text such as "
		// 12", or an empty element, throws NumberFormatException and ends the parse.
		if ("name".equals(localName.trim()))
			this.currentApp.setName(this.textBuffer.toString());
		else if ("packageName".equals(localName.trim())) 
			this.currentApp.setPackageName(this.textBuffer.toString());
		else if ("versionName".equals(localName.trim())) 
			this.currentApp.setVersionName(this.textBuffer.toString());
		else if ("versionCode".equals(localName.trim()))
			this.currentApp.setVersionCode(Integer.parseInt(this.textBuffer.toString()));
		else if ("intro".equals(localName.trim()))
			this.currentApp.setIntro(this.textBuffer.toString());
		else if ("download".equals(localName.trim()))
			this.currentApp.setDownload(this.textBuffer.toString());
		else if ("more".equals(localName.trim()))
			this.currentApp.setMore(this.textBuffer.toString());
		else if ("icon".equals(localName.trim()))
			this.currentApp.setIconPath(this.textBuffer.toString());
		else if ("swid".equals(localName.trim()))
			this.currentApp.setSwid(Integer.parseInt(this.textBuffer.toString()));		
		else if ("app".equals(localName.trim()))
			this.currentApps.add(this.currentApp);
		else if ("category".equals(localName.trim())) {
			// The category takes the same list that the app end tags appended to; the next
			// category start makes a fresh list, so categories never share one.
			this.currentCategory.setAppEntitys(this.currentApps);
			this.categories.add(this.currentCategory);
		}
			
	}

	public void startDocument() throws SAXException {
		this.categories = new ArrayList();
		super.startDocument();
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName,
				attributes);

		if (localName.trim().equals("category")) {
			this.currentCategory = new AppCategoryEntity();
			this.currentApps = new ArrayList();
			// The category name comes from the data attribute; Attributes.getValue gives null when
			// it is absent.
			this.currentCategory.setCategoryName(attributes.getValue("data"));
		} else if (localName.trim().equals("app")) {
			this.currentApp = new AppEntity();
		}
		// The buffer is reset on every start tag, including category and app, so text between
		// container tags never reaches the first leaf field.
		this.textBuffer = new StringBuffer();
	}
}
