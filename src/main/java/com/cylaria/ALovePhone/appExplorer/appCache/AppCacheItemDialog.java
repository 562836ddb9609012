package com.cylaria.ALovePhone.appExplorer.appCache;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.appExplorer.views.ItemMenuView;
import com.cylaria.util.AppManager;
import com.cylaria.util.FileUriHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The Class AppCacheItemDialog.
 */
public class AppCacheItemDialog extends Dialog implements OnTouchListener, OnItemClickListener {

	/** The clean label. */
	private String cleanLabel = null;

	/** The info label. */
	private String infoLabel = null;

	/** The send label. */
	private String sendLabel = null;

	/** The item. */
	private AppInfo item = null;

	/** The dialog view. */
	private ItemMenuView dialogView = null;

	/** The menu items. */
	private ArrayList menuItems = null;

	/** The helper. */
	private FileUriHelper helper = null;

	/** The app cache. */
	private AppCache appCache = null;

	/**
	 * Instantiates a new app cache item dialog.
	 * 
	 * @param context
	 *            the context
	 */
	public AppCacheItemDialog(AppCache context) {
		// Labels, the menu view and the URI helper are created once per dialog.
		super(context, R.style.customDialog);
		this.appCache = context;
		initLabels(context);

	}

	/**
	 * Perform action.
	 * 
	 * @param which
	 *            the which
	 */
	public void performAction(int which) {

		AppManager manager = new AppManager(appCache);
		try {
			// Actions are matched by label text rather than index, so the order set in showItem
			// can change without touching this. The branches are checked in the order info, send,
			// clean.
			if (((String) menuItems.get(which)).equals(infoLabel)) { // Application Settings
				manager.openAppSettings(item.getVersionName());

			} else if (((String) menuItems.get(which)).equals(sendLabel)) { // Send
				// getAuthor is used as the file path. Only files whose extension is ".apk", dot
				// included, are shared; any other file only dismisses the dialog.
				File f = new File(item.getAuthor());
				String ext = Main.getAppData().extension(f);
				if (ext.equalsIgnoreCase(".apk")) {
					Intent share = new Intent(Intent.ACTION_SEND);
					// use the attached file's name as the message subject
					share.putExtra(Intent.EXTRA_SUBJECT, f.getName());
					share.putExtra(Intent.EXTRA_STREAM, helper.getUri(f));
					share.setType("application/vnd.android.package-archive");
					appCache.startActivity(share);
				}
			} else if (((String) menuItems.get(which)).equals(cleanLabel)) {
				// Same root flow as CleanClickListener: clear, mark as cleared, then refresh
				// through onResume.
				if (Main.getAppData().checkRootAccess()) {
					if (Main.getAppData().isUseSu()) {
						clearCache(item.getVersionName());
						appCache.getClearedApps().add(item);
						appCache.onResume();
					} else {
						Main.getAppData().enableSu();
						clearCache(item.getVersionName());
						appCache.getClearedApps().add(item);
						appCache.onResume();

					}
				} else {
					new NoRootDialog(appCache).showNoRoot();
				}

			}
		} catch (Exception e) {
			// Any failure is only printed; the dialog is dismissed either way.
			e.printStackTrace();
		}
		this.dismiss();
	}

	/**
	 * Inits the labels.
	 * 
	 * @param context
	 *            the context
	 */
	public void initLabels(Context context) {

		cleanLabel = context.getString(R.string.appExplorer_clean);
		infoLabel = context.getString(R.string.appExplorer_information);
		sendLabel = context.getString(R.string.appExplorer_send);

		dialogView = new ItemMenuView(context);

		menuItems = new ArrayList();

		helper = new FileUriHelper(context);

	}

	/**
	 * Show item.
	 * 
	 * @param item
	 *            the item
	 */
	void showItem(AppInfo item) {
		this.item = item;
		// Labels are appended without clearing, so a dialog should show one item only; a second
		// call would list each label twice.
		menuItems.add(cleanLabel);
		menuItems.add(sendLabel);
		menuItems.add(infoLabel);

		setContentView(dialogView.getRootView());
		show();
		dialogView.getIconImage().setImageDrawable(item.getIcon());
		dialogView.getNameText().setText(item.getAppName());
		OptionListAdapter adapter = new OptionListAdapter(appCache);
		adapter.setItems(menuItems);
		dialogView.getListView().setAdapter(adapter);
		dialogView.getListView().setOnItemClickListener(this);
		dialogView.getCancelLayout().setOnTouchListener(this);
		Display display = appCache.getWindowManager().getDefaultDisplay();
		// Orientation 0 only sets a minimum height of 250. Otherwise the height is fixed at 250,
		// and the cast requires the menu list to sit in a LinearLayout.
		if (display.getOrientation() == Surface.ROTATION_0) {
			dialogView.getListView().setMinimumHeight(250);
		} else {
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) dialogView.getListView()
					.getLayoutParams();
			params.height = 250;
			dialogView.getListView().setLayoutParams(params);
		}
	}

	/**
	 * Clear cache.
	 * 
	 * @param packageName
	 *            the package name
	 */
	public void clearCache(String packageName) {
		// The path is quoted the same way as in AppCacheAdapter.clearCache.
		File cachePath = new File("/data/data/" + packageName + "/cache");
		String command = "rm -r " + shellQuote(cachePath.getPath()) + "/*";
		Main.getAppData().execCommand(command);

	}

	/**
	 * Quotes a value as a single shell word.
	 * 
	 * @param value
	 *            the value
	 * @return the quoted value
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int which, long id) {
		performAction(which);
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialogView.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			dialogView.getCancelLayout().setBackgroundDrawable(null);
			this.dismiss();
		}
		// Consuming every event keeps the button receiving the rest of the gesture after
		// ACTION_DOWN; ACTION_UP dismisses wherever the finger lifts.
		return true;
	}
}
