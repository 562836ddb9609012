/*
 * Opens a ProcessOperationDialog for the tapped row of the process list.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.common.process.AppItem;

public class ProcessItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProcessMgr mgr;
	
	public ProcessItemClickListener(ProcessMgr manager) {
		mgr = manager;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppItem app = (AppItem)parent.getItemAtPosition(position);
		
		// Rows for which the adapter returns null do nothing. Otherwise a new dialog replaces the
		// one held in mgr.detailDialog.
		if (app != null) {			
			mgr.detailDialog = new ProcessOperationDialog(mgr);
			mgr.detailDialog.showForApp(app);
		}
	}

}
