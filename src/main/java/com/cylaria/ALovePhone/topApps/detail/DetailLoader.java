/*
 * Fetches an app's detail XML on a worker thread and hands the result to the detail screen on the
 * thread that created this Handler. TopApps_Detail builds it in onCreate and runs it through a new
 * Thread. run parses the document at the entity's more URL into an AppDetailInfo and stores it in
 * a field. It then queues loadMessageWhat, or queues loadFailedWhat when an exception is caught.
 * handleMessage then either shows the details, or hides the spinner and shows a network-error
 * toast.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.cylaria.ALovePhone.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DetailLoader extends Handler implements Runnable{
	
	/**
	 * Message codes shared by run and handleMessage. They must differ so the switch can tell
	 * success from failure.
	 */
	public final int loadMessageWhat = 1;
	private final int loadFailedWhat = 2;
	private TopApps_Detail activity =null;
	/**
	 * Written on the worker thread before the success message is queued, then read in
	 * handleMessage after that message arrives.
	 */
	private AppDetailInfo detailInfo = null;
	
	public DetailLoader(TopApps_Detail activity){
		this.activity = activity;
	}
	
	/**
	 * Opens the detail URL of the activity's current app entity and reads it as UTF-8. A SAX
	 * reader drives a fresh DetailXmlHandler over it, and the method returns what that handler
	 * collected. It needs getAppEntity to be non-null. A bad URL, a network error or malformed XML
	 * surfaces as an exception, and the reader is closed in the finally block either way.
	 */
	private AppDetailInfo parseDetailFromUrl() throws IOException,
			ParserConfigurationException, SAXException {
		URL url = new URL(activity.getAppEntity().getMore());
		DetailXmlHandler detailHandler = new DetailXmlHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler reads localName, which a parser fills only when namespace aware.
		factory.setNamespaceAware(true);
		SAXParser saxParser = factory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		try {
			// External entities are switched off so that the document cannot make the parser load
			// other files or URLs.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser does not support switching these features
		}
		InputStreamReader reader = new InputStreamReader(url
				.openStream(), "utf-8");
		try {
			InputSource xmlSource = new InputSource(reader);
			xmlReader.setContentHandler(detailHandler);
			xmlReader.parse(xmlSource);
		} finally {
			reader.close();
		}
		return detailHandler.getDetailInfo();
	}
	/**
	 * Blocks on network I/O, so it belongs on the worker thread. The success message is sent only
	 * if parsing returns normally.
	 */
	public void loadDetail() throws IOException,ParserConfigurationException, SAXException {
		this.detailInfo = parseDetailFromUrl();
		this.sendEmptyMessage(loadMessageWhat);
	}
	
	@Override
	public void handleMessage(Message message){
		super.handleMessage(message);
		switch(message.what){
			// Runs on the Handler's thread, which is the one allowed to change these views.
			case loadMessageWhat:{
				activity.showDetailInfo(this.detailInfo);
				activity.getViewHolder().getProgressBar().setVisibility(View.GONE);
				activity.getViewHolder().getScrollView().setVisibility(View.VISIBLE);
				break;
			}
			// Only the spinner is hidden here. The scroll view is not made visible, so the details
			// area stays as the layout left it.
			case loadFailedWhat:{
				activity.getViewHolder().getProgressBar().setVisibility(View.GONE);
				Toast.makeText(activity, R.string.topapps_applist_networkanomalies, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
		}
		
	}
	
	@Override
	public void run(){
		// On any failure the exception is printed and a failure message is sent instead, so
		// showDetailInfo never runs.
		try {
			loadDetail();
			// Returning here skips the failure message below.
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.sendEmptyMessage(loadFailedWhat);
	}
}
