/*
 * Collects one app's detail fields from a stream of SAX events into an AppDetailInfo. startElement
 * records the element's local name and starts a fresh text buffer, and characters appends each
 * chunk of text. endElement stores the buffered text in the field that matches the recorded tag,
 * then clears the tag. Tag names are matched case-sensitively, and any unknown tag is ignored.
 */
package com.cylaria.ALovePhone.topApps.detail;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DetailXmlHandler extends DefaultHandler{
	private AppDetailInfo detailInfo = null;
	private String currentTag = null;
	/**
	 * Recreated at every start tag. The parser may deliver one element's text in several
	 * characters calls, and the pieces are joined here.
	 */
	private StringBuffer textBuffer = null;	
	
	public DetailXmlHandler(){
		detailInfo = new AppDetailInfo();
	}
	
	public AppDetailInfo getDetailInfo(){
		return this.detailInfo;
	}
	
	@Override	
	 public void characters(char[] ch, int start, int length) throws SAXException {

		super.characters(ch, start, length);
		String text  = new String(ch,start,length);
		textBuffer.append(text);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
	 throws SAXException {
		super.endElement(uri, localName, qName);
		// currentTag is null when a parent element closes after a child has already closed. In
		// that case the parent's end tag stores nothing, so container elements never overwrite a
		// field with their whitespace.
		if(currentTag!=null){
			if("appName".equals(currentTag)){
				// Only appName, description, imagepath and authorname are trimmed. The other
				// fields keep any surrounding whitespace exactly as it appears in the document.
				detailInfo.setAppName(textBuffer.toString().trim());
			}else if("filepath".equals(currentTag)){
				detailInfo.setFilePath(textBuffer.toString());
			}else if("description".equals(currentTag)){
				detailInfo.setDescription(textBuffer.toString().trim());	
			}else if("versionName".equals(currentTag)){	
				detailInfo.setVersionName(textBuffer.toString());	
			}else if("versionCode".equals(currentTag)){		
				detailInfo.setVersionCode(textBuffer.toString());	
			}else if("fileSize".equals(currentTag)){	
				detailInfo.setFileSize(textBuffer.toString());	
			}else if("icon".equals(currentTag)){
				
				detailInfo.setIcon(textBuffer.toString());
			}else if("modified".equals(currentTag)){	
				detailInfo.setModified(textBuffer.toString());	
			}else if("package".equals(currentTag)){	
				detailInfo.setPackageName(textBuffer.toString());
			}else if("imagepath".equals(currentTag)){
				// Each imagepath element appends one ImageItem, so screenshots keep document
				// order. A repeated path becomes a second item.
				ImageItem imageItem = new ImageItem();
				imageItem.setPath(textBuffer.toString().trim());
				List list = detailInfo.getImages();
				list.add(imageItem);
				detailInfo.setImages(list);					
			}else if("authorname".equals(currentTag)){
				detailInfo.setAuthorName(textBuffer.toString().trim());
			}
		}
		currentTag =null;
	}
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// A nested start tag replaces the tag and discards any text already buffered for its
		// parent.
		currentTag = localName.trim();
		textBuffer = new StringBuffer();
	}
}
