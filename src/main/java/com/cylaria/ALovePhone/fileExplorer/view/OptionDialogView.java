/*
 * Inflates the option layout once and holds its list and cancel button. The caller supplies the
 * list's adapter, the item clicks and the cancel listener, none of which are set here. The root
 * from getRootView is detached until it is added to a dialog.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;

/**
 * Options menu dialog: a list of option labels and a cancel button.
 */
public class OptionDialogView {

	private View view = null;
	private ListView listView = null;
	private LinearLayout cancelButton = null;

	public OptionDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_option, null);
		listView = (ListView) view.findViewById(R.id.fileExplorer_option_list);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_option_cancel);
	}

	public View getRootView() {
		return view;
	}

	public ListView getListView() {
		return listView;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
