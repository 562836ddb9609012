/*
 * Lists the files under the SMS backup path in a choice dialog and hands the chosen file to a new
 * RestoreDialog as its SMS file. loadFiles wraps each file in a BackupFileInfo, shows the dialog,
 * attaches a BackupFileAdapter that reports picks to onFileSelected, and then adjusts the list
 * height for the screen density. Skip clears the restore dialog's SMS file before it opens, while
 * cancel opens it unchanged.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.ChoiceListView;
import com.cylaria.ALovePhone.backuper.xml.DateFormatter;

import java.io.File;
import java.util.ArrayList;

public class SecondaryDirectoryDialog extends Dialog implements
		View.OnTouchListener, UriConstants, FileSelectListener {
	private Backuper backuper = null;
	private ArrayList fileList = null;
	private BackupFileInfo fileInfo = null;
	private ChoiceListView layout = null;
	private BackupFileAdapter adapter = null;
	private DateFormatter timeFormatter = null;
	private RestoreDialog restoreDialog = null;

	public String path = null;

	public SecondaryDirectoryDialog(Backuper backuper) {
		super(backuper, R.style.customDialog);
		this.backuper = backuper;

		layout = new ChoiceListView(backuper);
		timeFormatter = new DateFormatter();
		fileList = new ArrayList();
	}

	public float getDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * fileList is only ever added to, so calling this again repeats every file after the earlier
	 * entries.
	 */
	public void loadFiles() {
		int fileIndex = 0;

		path = backuper.getSmsPath();
		File file = new File(path);
		File[] sms = file.listFiles();

		// If listFiles returns null because the path is not a readable directory, no entries are
		// added but the dialog is shown anyway.
		if (sms != null && sms.length > 0) {
			for (int i = 0; i < sms.length; i++) {
				fileInfo = new BackupFileInfo();
				// Entries are numbered by listing position, and that number becomes the row
				// button's view id.
				fileInfo.setIndex(fileIndex);
				fileInfo.setName(sms[i].getName());
				fileInfo.setParentPath(sms[i].getParent());
				fileInfo.setLastModified(timeFormatter.formatDate(sms[i]
						.lastModified()));
				fileInfo.setFile(sms[i]);
				fileList.add(fileInfo);
				fileIndex++;
			}
		}

		setContentView(layout.getRootView());
		show();
		adapter = new BackupFileAdapter(backuper, this);
		adapter.setListener(this);
		adapter.setFiles(fileList);

		layout.getChoiceList().setAdapter(adapter);
		layout.getSkipButton().setOnTouchListener(this);
		layout.getCancelButton().setOnTouchListener(this);

		// Must run after setAdapter, since updateListHeight counts rows through the list's
		// adapter. The list keeps its layout height at densities other than 0.75, 1 and 1.5.
		if (getDensity(backuper) == 0.75) {
			this.updateListHeight(210, 130);
		} else if (getDensity(backuper) == 1) {
			this.updateListHeight(320, 170);
		} else if (getDensity(backuper) == 1.5) {
			this.updateListHeight(550, 255);
		}
	}

	/**
	 * Fixes the list height only past a row threshold: more than six rows in rotation 0 set
	 * portraitHeight, and more than three rows in any other rotation set landscapeHeight. At
	 * density 0.75, seven files upright give 210, and three files sideways leave the height as it
	 * is.
	 */
	public void updateListHeight(int portraitHeight, int landscapeHeight) {

		ListAdapter adapter = layout.getChoiceList().getAdapter();

		if (backuper.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
			if (adapter.getCount() > 6) {
				ViewGroup.LayoutParams params = layout.getChoiceList().getLayoutParams();
				params.height = portraitHeight;
				layout.getChoiceList().setLayoutParams(params);
			}
		} else if (adapter.getCount() > 3) {
			ViewGroup.LayoutParams params = layout.getChoiceList().getLayoutParams();
			params.height = landscapeHeight;
			layout.getChoiceList().setLayoutParams(params);
		}
	}

	@Override
	public void onFileSelected(File file) {
		// Called by a row's listener once this dialog is dismissed; the file becomes the restore
		// dialog's SMS file.
		RestoreDialog restoreDialog = new RestoreDialog(backuper);
		restoreDialog.setSmsFile(file);
		restoreDialog.display();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.backuper_choice_skip) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getSkipButton().setBackgroundResource(
						R.drawable.dialog_left_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getSkipButton().setBackgroundDrawable(null);
				this.dismiss();
				restoreDialog = new RestoreDialog(backuper);
				restoreDialog.clearSmsFile();
				restoreDialog.display();
				break;
			default:
				break;
			}
		} else if (v.getId() == R.id.backuper_choice_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getCancelButton().setBackgroundResource(
						R.drawable.dialog_right_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getCancelButton().setBackgroundDrawable(null);
				this.dismiss();
				restoreDialog = new RestoreDialog(backuper);
				restoreDialog.display();
				break;
			default:
				break;
			}
		}
		return true;
	}
}
