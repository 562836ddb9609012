/*
 * Inflates the uninstall choice layout and holds its sure and cancel buttons and its list. A
 * caller can then set an adapter on the list and attach click handlers. Nothing is set here, and
 * each getter returns the object found once in the constructor.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;

public class UninstallChoiceView {

	private View rootView = null;
	private LinearLayout sureButton = null;
	private LinearLayout cancelButton = null;
	private ListView listView = null;
	
	public UninstallChoiceView(Context context){
		// The null parent leaves the root unattached, so the caller must add it to a window or
		// container before it shows.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_uninstall_choice, null);
		this.sureButton = (LinearLayout)this.rootView.findViewById(R.id.appexplorer_uninstall_choice_sure);
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.appexplorer_uninstall_choice_cancel);
		this.listView = (ListView)this.rootView.findViewById(R.id.appexplorer_uninstall_choice_listview);
	}
	
	public View getRootView(){
		return rootView;
	}

	public LinearLayout getSureButton() {
		return sureButton;
	}
	
	public LinearLayout getCancelButton() {
		return cancelButton;
	}
	
	public ListView getListView(){
		return listView;
	}
}
