/*
 * Offers three actions for one app: end, open and details. showForApp records the app, builds the
 * menu view and shows it. A tap on a menu row calls performMenuAction, which hands the app to
 * ProcessOperator and then dismisses the dialog. Releasing the cancel button also dismisses it.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.TaskExplorerMenuView;

import java.util.ArrayList;

public class ProcessOperationDialog extends Dialog implements View.OnTouchListener,
		AdapterView.OnItemClickListener {

	private String endLabel = null;
	private String openLabel = null;
	private String moreLabel = null;
	private ProcessOperator operator = null;
	private ProcessMgr activity = null;
	private AppItem currentApp = null;
	private ArrayList menuItems = null;
	private TaskExplorerMenuView dialogView = null;

	public ProcessOperationDialog(ProcessMgr activity) {
		super(activity, R.style.customDialog);
		this.activity = activity;
		endLabel = activity.getString(R.string.taskExplorer_operate_end);
		openLabel = activity.getString(R.string.taskExplorer_operate_open);
		moreLabel = activity.getString(R.string.taskExplorer_operate_more);
		operator = new ProcessOperator(activity);
		// The order of adding sets the row positions: 0 end, 1 open, 2 details.
		menuItems = new ArrayList();
		menuItems.add(endLabel);
		menuItems.add(openLabel);
		menuItems.add(moreLabel);
	}

	/**
	 * The action is chosen by comparing the label at the tapped position, so it follows the list
	 * order. Ending an app also reloads the process list. Any exception from an action is dropped,
	 * and the dialog still closes. showForApp must have set currentApp first.
	 */
	public void performMenuAction(int which) {
		try {
			if (((String) menuItems.get(which)).equals(endLabel)) {
				operator.killApp(currentApp);
				activity.loadProcesses();
			} else if (((String) menuItems.get(which)).equals(openLabel)) {
				operator.launchApp(currentApp);
			} else if (((String) menuItems.get(which)).equals(moreLabel)) {
				operator.openAppDetails(currentApp);
			}
		} catch (Exception ex) {
		}

		this.dismiss();
	}

	void showForApp(AppItem app) {
		currentApp = app;
		// A new menu view and adapter are built each time the dialog is shown for an app.
		dialogView = new TaskExplorerMenuView(activity);
		this.setContentView(dialogView.getRootView());
		this.show();
		dialogView.getMenuImage().setImageDrawable(app.getThumbnail());
		dialogView.getMenuName().setText(app.getLabel());
		OperationMenuAdapter adapter = new OperationMenuAdapter(activity);
		adapter.setItems(menuItems);
		dialogView.getMenuList().setAdapter(adapter);
		dialogView.getMenuList().setOnItemClickListener(this);
		dialogView.getCancelButton().setOnTouchListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		performMenuAction(position);
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.taskExplorer_menu_cancelButton:
			// A press highlights the cancel button, and a release clears it and closes the dialog.
			// Returning true consumes every touch on it.
			if (event.getAction() == event.ACTION_DOWN) {
				dialogView.getCancelButton().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
			} else if (event.getAction() == event.ACTION_UP) {
				dialogView.getCancelButton().setBackgroundDrawable(null);
				dismiss();
			}
			break;
		}
		return true;
	}

}
