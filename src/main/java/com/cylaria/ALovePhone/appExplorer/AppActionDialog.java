/*
 * Shows a menu of actions for one app and runs the chosen one. showForApp fills the action list
 * with localized labels, and a list click reaches onActionSelected, which runs the action and
 * dismisses the dialog. The dialog is owned by either a system-app or a user-app explorer. The
 * constructor used leaves the other field null, and each method takes the non-null one as its
 * context. Apps with status 1 get a Send action and a plain uninstall; other apps can only be
 * uninstalled through the system explorer with root access.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.appExplorer.views.ItemMenuView;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.AppManager;
import com.cylaria.util.FileUriHelper;

import java.io.File;
import java.util.ArrayList;

public class AppActionDialog extends Dialog implements View.OnTouchListener,
		AdapterView.OnItemClickListener {

	/**
	 * onActionSelected matches the clicked entry against these strings, not against its position.
	 * If two labels had the same text, the first matching branch would run.
	 */
	private String labelSwitch = null;
	private String labelInformation = null;
	private String labelUninstall = null;
	private String labelSend = null;
	private String labelBackup = null;
	private AppExplorer_System systemExplorer = null;
	private AppExplorer_User userExplorer = null;
	private AppInfo appInfo = null;
	private PackageManager packageManager = null;
	private BackupDialog backupDialog = null;
	private NoRootDialog noRootDialog = null;
	private ItemMenuView layout = null;
	/**
	 * Refilled on each showForApp. A list click position indexes directly into it, so it must
	 * match the adapter's items.
	 */
	private ArrayList actions = null;
	private FileUriHelper fileHelper = null;

	public AppActionDialog(AppExplorer_System parent) {
		super(parent, R.style.customDialog);
		this.systemExplorer = parent;
		initLabels(parent);
	}

	public AppActionDialog(AppExplorer_User parent) {
		super(parent, R.style.customDialog);
		this.userExplorer = parent;
		initLabels(parent);
	}

	/**
	 * Runs the action under the clicked label, then always dismisses the dialog, even after an
	 * exception. The value from getVersionName() is the identifier passed to the settings,
	 * uninstall and launch calls.
	 */
	public void onActionSelected(int position) {
		Context cxt;
		if (systemExplorer == null)
			cxt = userExplorer;
		else
			cxt = systemExplorer;
		AppManager appManager = new AppManager(cxt);

		try {
			if (((String) actions.get(position)).equals(this.labelSwitch)) {
				launchApp(appInfo);
			} else if (((String) actions.get(position)).equals(this.labelInformation)) {
				appManager.openAppSettings(appInfo.getVersionName());
			} else if (((String) actions.get(position)).equals(this.labelUninstall)) {
				if(appInfo.getStatus() == 1){
					appManager.uninstallApp(appInfo.getVersionName());
				}else{
					// For a system app, the uninstall runs only with root access. If it is not
					// ready yet, prepare() runs before the uninstall.
					if(this.systemExplorer != null){
						if(Main.getAppData().checkRootAccess()){
							if(Main.getAppData().isUseSu()){
								systemExplorer.openUninstall(appInfo);
							}else{	
								Main.getAppData().enableSu();
								systemExplorer.openUninstall(appInfo);
							}
						}else{
							// Without root, only the notice is shown and nothing is uninstalled.
							// If the dialog belongs to the user explorer and the status is not 1,
							// the uninstall entry does nothing.
							noRootDialog = new NoRootDialog(cxt);
							noRootDialog.showNoRoot();
						}
					}
				}
			} else if (((String) actions.get(position)).equals(this.labelSend)) {
				if(appInfo.getStatus() == 1){
					// Shares the package file itself through ACTION_SEND, using a URI from
					// FileUriHelper. A file whose extension is not .apk is skipped without any
					// message.
					File file = new File(appInfo.getAuthor());
					String ext = Main.getAppData().extension(file);
					if (ext.equalsIgnoreCase(".apk")) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
						sendIntent.putExtra(Intent.EXTRA_STREAM, fileHelper.getUri(file));
						sendIntent.setType("application/vnd.android.package-archive");
						userExplorer.startActivity(sendIntent);
					}
				}
			} else if (((String) actions.get(position)).equals(this.labelBackup)) {
				backupDialog.startBackup(this.appInfo);
			}

		} catch (Exception ex) {
			// Any failure in an action is only printed; the dismiss below still runs.
			ex.printStackTrace();
		}
		this.dismiss();
	}

	/**
	 * Status 1 gives five entries, including Send. Any other status gives four, without Send.
	 */
	void showForApp(AppInfo app) {
		this.appInfo = app;
		actions.clear();
		if(appInfo.getStatus() == 1){
			actions.add(labelSwitch);
			actions.add(labelBackup);
			actions.add(labelSend);
			actions.add(labelUninstall);
			actions.add(labelInformation);
		}else{
			actions.add(labelSwitch);
			actions.add(labelBackup);
			actions.add(labelUninstall);
			actions.add(labelInformation);
		}
		// The dialog is shown before its views are filled, so the icon, name and adapter are set
		// on a view that is already visible.
		this.setContentView(layout.getRootView());
		this.show();
		Activity cxt;
		if (systemExplorer == null)
			cxt = userExplorer;
		else
			cxt = systemExplorer;
		layout.getIconImage().setImageDrawable(appInfo.getIcon());
		layout.getNameText().setText(appInfo.getAppName());
		OptionListAdapter adapter = new OptionListAdapter(cxt);
		adapter.setItems(actions);
		layout.getListView().setAdapter(adapter);
		layout.getListView().setOnItemClickListener(this);
		layout.getCancelLayout().setOnTouchListener(this);

		// In the natural rotation the list only gets a 250-pixel minimum. In any other rotation
		// its height is fixed at 250, so the dialog fits the shorter screen.
		final Display display = cxt.getWindowManager().getDefaultDisplay();
		if (display.getOrientation() == android.view.Surface.ROTATION_0) {
			// fixed min height in portrait mode.
			layout.getListView().setMinimumHeight(250);
		} else {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layout
					.getListView().getLayoutParams();
			param.height = 250;
			layout.getListView().setLayoutParams(param);
		}

	}

	/**
	 * Called once by each constructor. It creates the view, the action list, the backup dialog and
	 * the URI helper that the dialog reuses for every app it shows.
	 */
	public void initLabels(Context cxt) {
		this.labelSwitch = cxt.getString(R.string.appExplorer_switching);
		this.labelInformation = cxt
				.getString(R.string.appExplorer_information);
		this.labelUninstall = cxt.getString(R.string.appExplorer_uninstall);
		this.labelSend = cxt.getString(R.string.appExplorer_send);
		this.labelBackup = cxt.getString(R.string.appexplorer_backup);
		this.layout = new ItemMenuView(cxt);
		this.actions = new ArrayList();
		this.backupDialog = new BackupDialog(cxt);
		this.fileHelper = new FileUriHelper(cxt);
	}

	/**
	 * getLaunchIntentForPackage gives null for a package with no launchable activity. The catch
	 * depends on startActivity throwing NullPointerException for that null intent, and then shows
	 * a toast of the open text followed by <app name>.
	 */
	public void launchApp(AppInfo appInfo) {
		Context cxt;
		if (systemExplorer == null)
			cxt = userExplorer;
		else
			cxt = systemExplorer;
		this.packageManager = cxt.getPackageManager();
		try {
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(appInfo.getVersionName());
			cxt.startActivity(launchIntent);
		} catch (NullPointerException e) {
			Toast.makeText(
					cxt,
					new StringBuilder(cxt
							.getString(R.string.appExplorer_open)).append("<")
							.append(appInfo.getAppName()).append(">")
							.toString(), Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		onActionSelected(position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			layout.getCancelLayout().setBackgroundResource(
					R.drawable.dialog_toolbar_bt_selected);
		} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			layout.getCancelLayout().setBackgroundDrawable(null);
			this.dismiss();
		}
		return true;
	}
}
