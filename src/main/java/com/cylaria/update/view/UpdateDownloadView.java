/*
 * Inflates the download information layout and keeps references to its text fields and to the two
 * button layouts. A caller can then fill the content, name, edition and soft texts and attach
 * handlers to the download and close buttons through the getters.
 */
package com.cylaria.update.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UpdateDownloadView {
	private View rootView=null;
	private TextView contentView=null;
	private TextView appNameView=null;
	private TextView editionView=null;
	private TextView softView=null;
	private LinearLayout nowDownloadLayout=null;
	private TextView nowDownloadText=null;
	private LinearLayout closeDownloadLayout=null;
	
	public UpdateDownloadView(Context context){
		// All lookups are done once here and the getters return the same instances on every call,
		// so changes a caller makes to a returned view persist on the inflated layout.
		rootView=LayoutInflater.from(context).inflate(R.layout.update_downloadinfo, null);
		this.contentView=(TextView)rootView.findViewById(R.id.update_content);
		this.appNameView=(TextView)rootView.findViewById(R.id.update_appname);
		this.editionView=(TextView)rootView.findViewById(R.id.update_edition);
		this.softView=(TextView)rootView.findViewById(R.id.update_soft);
		this.nowDownloadLayout=(LinearLayout)rootView.findViewById(R.id.update_now_download_layout);
		this.nowDownloadText=(TextView)rootView.findViewById(R.id.update_now_download_text);
		this.closeDownloadLayout=(LinearLayout)rootView.findViewById(R.id.update_close_download_layout);
	}

	public View getRootView() {
		return rootView;
	}

	public TextView getContentView() {
		return contentView;
	}

	public TextView getAppNameView() {
		return appNameView;
	}

	public TextView getEditionView() {
		return editionView;
	}

	public TextView getSoftView() {
		return softView;
	}

	public LinearLayout getNowDownloadLayout() {
		return nowDownloadLayout;
	}

	public LinearLayout getCloseDownloadLayout() {
		return closeDownloadLayout;
	}

}
