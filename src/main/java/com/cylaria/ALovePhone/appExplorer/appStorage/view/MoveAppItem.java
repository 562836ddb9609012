/*
 * Wraps one row of the move-app list. The constructor inflates move_app_item and caches ten child
 * views: a section header and its text, the app icon, name and size, an action button with its own
 * layout and image, and a choice area with its image. All of them come from the same inflated
 * tree. A caller fills them in and toggles them through the getters, then displays getView.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppItem {
   
	private View  view = null;
	private RelativeLayout header = null;
	private TextView headerText = null;
	private ImageView  icon = null;
	private TextView   appName = null;
	private TextView   size = null;
	private Button     button = null;
	private RelativeLayout buttonLayout = null;
	private ImageView  buttonImage = null;
	private LinearLayout choice = null;
	private ImageView  choiceImage = null;
	
	public MoveAppItem(Context cxt) {
		// Inflated without a parent, so the row's root layout params are only applied once a list
		// or other container adopts the view.
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app_item, null);
		// Each lookup is cast to the widget type the layout is expected to hold. A mismatched
		// widget throws ClassCastException here, and a missing id leaves the field null.
		header = (RelativeLayout) view.findViewById(R.id.moveapp_item_header);
		headerText = (TextView) view.findViewById(R.id.moveapp_item_header_text);
		icon = (ImageView) view.findViewById(R.id.moveapp_item_icon);
		appName = (TextView) view.findViewById(R.id.moveapp_item_appname);
		size = (TextView) view.findViewById(R.id.moveapp_item_size);
		button = (Button) view.findViewById(R.id.moveapp_item_button);
		buttonLayout = (RelativeLayout) view.findViewById(R.id.moveapp_item_button_layout);
		buttonImage = (ImageView) view.findViewById(R.id.moveapp_item_button_image);
		choice = (LinearLayout) view.findViewById(R.id.moveapp_item_choice);
		choiceImage = (ImageView) view.findViewById(R.id.moveapp_item_choice_image);
	}

	public View getView() {
		return view;
	}

	public RelativeLayout getHeader() {
		return header;
	}

	public TextView getHeaderText() {
		return headerText;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getAppName() {
		return appName;
	}

	public TextView getSize() {
		return size;
	}

	public Button getButton() {
		return button;
	}

	public RelativeLayout getButtonLayout() {
		return buttonLayout;
	}

	public ImageView getButtonImage() {
		return buttonImage;
	}

	public LinearLayout getChoice() {
		return choice;
	}

	public ImageView getChoiceImage() {
		return choiceImage;
	}
	
}
