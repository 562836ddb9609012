/*
 * Inflates the detail screen layout once and keeps typed references to its child views. The
 * activity, the loader and the bitmap callbacks reach the views through these references instead
 * of looking them up again. Each getter returns the view found in the constructor, which is null
 * if the layout has no view with that id. The activity creates one holder in onCreate and installs
 * getRootView as its content view.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DetailViewHolder {
	
    private View rootView = null;
    private LinearLayout backButton = null;
    private ImageView icon = null;
    private TextView name = null;
    private TextView size = null;
    private TextView version = null;
    private LinearLayout buttonLayout = null;
    private TextView buttonText = null;
    private HorizontalScrollView screenshotScroll = null;
    private TopApps_Detail_ScrollView scrollView = null;
    private TextView modified = null;
    private TextView introduction = null;
    private ProgressBar progressBar = null;
    private TextView author = null;
    private LinearLayout downloadButton = null;

    public DetailViewHolder(Context context){
    	// Inflated without a parent. The resulting root view is handed to setContentView by the
    	// activity.
    	this.rootView = LayoutInflater.from(context).inflate(R.layout.topapps_detail, null);
    	// Each cast must match the widget type declared for that id in the layout, or construction
    	// fails with a ClassCastException.
    	backButton = (LinearLayout) this.rootView.findViewById(R.id.topapps_detail_back);
        icon = (ImageView) this.rootView.findViewById(R.id.topapps_detail_icon);
        name = (TextView) this.rootView.findViewById(R.id.topapps_detail_name);
        size = (TextView) this.rootView.findViewById(R.id.topapps_detail_size);
        version = (TextView) this.rootView.findViewById(R.id.topapps_detail_version);
        // Container into which the activity adds the window of the embedded download bar activity.
        buttonLayout = (LinearLayout) this.rootView.findViewById(R.id.topapps_detail_button);
        buttonText = (TextView) this.rootView.findViewById(R.id.topapps_detail_button_text);
        // The screenshot row is added here as one horizontal LinearLayout, because a
        // HorizontalScrollView holds a single direct child.
        screenshotScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.topapps_detail_horizontalscrollview);
        // Custom ScrollView whose visibility the loader and the activity switch on once the
        // details have loaded.
        scrollView = (TopApps_Detail_ScrollView) this.rootView.findViewById(R.id.topapps_detail_customView);
        modified = (TextView) this.rootView.findViewById(R.id.topapps_detail_modified);
        introduction = (TextView) this.rootView.findViewById(R.id.topapps_detail_introduction);
        // Hidden once loading ends, whether it succeeds or fails.
        progressBar = (ProgressBar) this.rootView.findViewById(R.id.topapps_detail_progressBar);
        this.author =  (TextView) this.rootView.findViewById(R.id.topapps_detail_author);
        // A touch released on this view opens the download manager screen.
        this.downloadButton = (LinearLayout)this.rootView.findViewById(R.id.topapps_detail_download); 
    }
    /**
	 *@return rootView
	 */
	public View getRootView() {
		return rootView;
	}
	/**
	 *@return backButton
	 */
	public LinearLayout getBackButton() {
		return backButton;
	}
	/**
	 *@return icon
	 */
	public ImageView getIcon() {
		return icon;
	}
	/**
	 *@return name
	 */
	public TextView getName() {
		return name;
	}
	/**
	 *@return size
	 */
	public TextView getSize() {
		return size;
	}
	/**
	 *@return version
	 */
	public TextView getVersion() {
		return version;
	}
	/**
	 *@return buttonLayout
	 */
	public LinearLayout getButtonLayout() {
		return buttonLayout;
	}

	/**
	 *@return screenshotScroll
	 */
	public HorizontalScrollView getScreenshotScroll() {
		return screenshotScroll;
	}
	/**
	 *@return modified
	 */
	public TextView getModified() {
		return modified;
	}
	/**
	 *@return introduction
	 */
	public TextView getIntroduction() {
		return introduction;
	}
	/**
	 *@return progressBar
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	/**
	 *@return scrollView
	 */
	public TopApps_Detail_ScrollView getScrollView() {
		return scrollView;
	}
	/**
	 *@return author
	 */
	public TextView getAuthor() {
		return author;
	}
	/**
	 *@return downloadButton
	 */
	public LinearLayout getDownloadButton() {
		return downloadButton;
	}

}
