/*
 * Builds the main move-app screen. It inflates move_app and caches its back, title, empty-state,
 * list, progress, top bar and bottom toolbar views, then sets up the list's floating section
 * header. Callers bind data and clicks through the getters. The list is an AppStorage_ListView:
 * its setAdapter accepts only an AppStorageAdapter and throws IllegalArgumentException for
 * anything else.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppLayout {
   
	private View view = null;
	
	private LinearLayout back = null;
	
	private TextView kinds = null;
	
	private LinearLayout noContent = null;
	
	private AppStorage_ListView list = null;
	
	private LinearLayout progressBar = null;
	private TextView progressText = null;
	
 	private LinearLayout top = null;
 	private TextView topText = null;
 	
 	private LinearLayout bottom = null;
 	private LinearLayout choice = null;
 	private LinearLayout move = null;
 	private ImageView moveImage = null;
 	private LinearLayout sort = null;
	
	public MoveAppLayout(Context cxt) {
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app, null);
		back = (LinearLayout) view.findViewById(R.id.move_app_back);
		kinds = (TextView) view.findViewById(R.id.move_app_kinds);
		noContent = (LinearLayout) view.findViewById(R.id.move_app_nocontent);
		list = (AppStorage_ListView) view.findViewById(R.id.move_app_list);
		// The header is inflated against the list so it gets list-compatible layout params, but
		// attachToRoot is false, so it is never added as a child. AppStorage_ListView measures it
		// in onMeasure, positions it in onLayout and draws it itself in dispatchDraw.
		// setHeaderView also sets the fading edge length to zero and requests a layout. The header
		// stays hidden until an adapter is set, because updateHeader keeps the initial none state
		// while the adapter is null.
		list.setHeaderView(LayoutInflater.from(cxt).inflate(R.layout.item_header, list, false));
		progressBar =(LinearLayout) view.findViewById(R.id.move_app_progressbar);
		progressText = (TextView) view.findViewById(R.id.move_app_progressbar_text);
		top = (LinearLayout) view.findViewById(R.id.move_app_top);
		topText = (TextView) view.findViewById(R.id.move_app_top_text);
		bottom = (LinearLayout) view.findViewById(R.id.move_app_bottom);
		choice = (LinearLayout) view.findViewById(R.id.move_app_choice);
		move = (LinearLayout) view.findViewById(R.id.move_app_move);
		moveImage = (ImageView) view.findViewById(R.id.move_app_move_image);
		sort = (LinearLayout) view.findViewById(R.id.move_app_sort);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getBack() {
		return back;
	}
   
	public TextView getKinds() {
		return kinds;
	}

	public LinearLayout getNoContent() {
		return noContent;
	}

	public AppStorage_ListView getList() {
		return list;
	}

	public LinearLayout getProgressBar() {
		return progressBar;
	}

	public TextView getProgressText() {
		return progressText;
	}

	public LinearLayout getTop() {
		return top;
	}

	public TextView getTopText() {
		return topText;
	}

	public LinearLayout getBottom() {
		return bottom;
	}

	public LinearLayout getChoice() {
		return choice;
	}

	public LinearLayout getMove() {
		return move;
	}
   
	public ImageView getMoveImage() {
		return moveImage;
	}

	public LinearLayout getSort() {
		return sort;
	}
	
}
