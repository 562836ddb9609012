/*
 * Inflates the move_app_loading layout and exposes its root view and its top text view, which a
 * caller can set to describe the work in progress. Only the top text view is looked up.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppLoading {
    
	private TextView  topContent = null;
	
	private TextView  unusedText = null;
	
	private ProgressBar progressBar = null;
	
	private View view = null;
	
	public MoveAppLoading(Context cxt) {
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app_loading,null);
		topContent = (TextView) view.findViewById(R.id.loading_topcontent);
	}

	public TextView getTopContent() {
		return topContent;
	}

	public View getView() {
		return view;
	}



}
