/*
 * Lists the files under the call-log backup path in a choice dialog and passes the user's choice
 * to a new RestoreDialog. loadFiles builds one BackupFileInfo per file, shows the dialog and binds
 * a BackupFileAdapter that reports picks back through onFileSelected. It then sizes the list for
 * the screen density. Skip clears the restore dialog's call-log file before opening it, while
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

public class BackupDirectoryDialog extends Dialog implements View.OnTouchListener,
		UriConstants, FileSelectListener {
	private Backuper backuper = null;

	private ArrayList fileList = null;
	private BackupFileInfo fileInfo = null;

	private ChoiceListView layout = null;

	private BackupFileAdapter adapter = null;
	private DateFormatter timeFormatter = null;
	private RestoreDialog restoreDialog = null;

	public String path = null;

	public BackupDirectoryDialog(Backuper backuper) {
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
	 * fileList is created once in the constructor and only appended to here, so a second call adds
	 * the directory's files again after the earlier entries.
	 */
	public void loadFiles() {
		path = backuper.getCallLogPath();
		File file = new File(path);
		File[] files = file.listFiles();

		// listFiles returns null when the path is not a readable directory; the list then stays
		// empty but the dialog is still shown.
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				fileInfo = new BackupFileInfo();
				// The index is the file's position in the listing, and the adapter uses it as the
				// row button's view id.
				fileInfo.setIndex(i);
				fileInfo.setName(files[i].getName());
				fileInfo.setParentPath(files[i].getParent());
				fileInfo.setLastModified(timeFormatter.formatDate(files[i]
						.lastModified()));
				fileInfo.setFile(files[i]);
				fileList.add(fileInfo);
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

		// This must follow setAdapter because updateListHeight reads the row count from the list's
		// adapter. Only densities 0.75, 1 and 1.5 set a height; any other density keeps the
		// layout's height.
		if (getDensity(backuper) == 0.75) {
			this.updateListHeight(210, 130);
		} else if (getDensity(backuper) == 1) {
			this.updateListHeight(320, 170);
		} else if (getDensity(backuper) == 1.5) {
			this.updateListHeight(550, 255);
		}
	}

	/**
	 * Fixes the list height only when there are many rows. In rotation 0, more than six entries
	 * take portraitHeight; in any other rotation, more than three take landscapeHeight. For
	 * example, at density 1 eight files upright give 320, and five files rotated give 170.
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
		// Runs from a row's touch listener after it has dismissed this dialog; the chosen file
		// becomes the restore dialog's call-log file.
		RestoreDialog restoreDialog = new RestoreDialog(backuper);
		restoreDialog.setCallLogFile(file);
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
				restoreDialog.clearCallLogFile();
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
