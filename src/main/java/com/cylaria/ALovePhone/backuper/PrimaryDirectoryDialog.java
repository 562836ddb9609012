/*
 * Lists the files under the contacts backup path in a choice dialog and passes the user's choice
 * to a new RestoreDialog as its contact file. loadFiles turns each file into a BackupFileInfo,
 * shows the dialog and binds a BackupFileAdapter whose rows call back into onFileSelected. It then
 * fixes the list height for the screen density. Skip clears the restore dialog's contact file
 * before opening it, and cancel opens it as is.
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

public class PrimaryDirectoryDialog extends Dialog implements View.OnTouchListener,
		UriConstants, FileSelectListener {
	private Backuper backuper = null;

	private ArrayList fileList = null;
	private BackupFileInfo fileInfo = null;

	private ChoiceListView layout = null;

	private BackupFileAdapter adapter = null;

	private DateFormatter timeFormatter = null;

	private RestoreDialog restoreDialog = null;

	public String path = null;

	public PrimaryDirectoryDialog(Backuper backuper) {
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
	 * Entries pile up in fileList, which this method never clears, so repeated calls list the
	 * files more than once.
	 */
	public void loadFiles() {
		int fileIndex = 0;
		path = backuper.getContactPath();
		File file = new File(path);
		File[] contacts = file.listFiles();

		// A null listing, from a missing or unreadable directory, leaves the list empty, yet the
		// dialog still opens.
		if (contacts != null && contacts.length > 0) {
			for (int i = 0; i < contacts.length; i++) {
				fileInfo = new BackupFileInfo();
				// fileIndex counts in step with i, so each entry's index is its listing position,
				// later used as the row button's id.
				fileInfo.setIndex(fileIndex);
				fileInfo.setName(contacts[i].getName());
				fileInfo.setParentPath(contacts[i].getParent());
				fileInfo.setLastModified(timeFormatter.formatDate(contacts[i]
						.lastModified()));
				fileInfo.setFile(contacts[i]);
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

		// Heights are set only after the adapter is attached, because updateListHeight asks it for
		// the row count. Densities other than 0.75, 1 and 1.5 leave the list height untouched.
		if (getDensity(backuper) == 0.75) {
			this.updateListHeight(210, 130);
		} else if (getDensity(backuper) == 1) {
			this.updateListHeight(320, 170);
		} else if (getDensity(backuper) == 1.5) {
			this.updateListHeight(550, 255);
		}
	}

	/**
	 * Sets a fixed height only for longer lists. In rotation 0 the threshold is more than six rows
	 * and the height is portraitHeight; in any other rotation it is more than three rows and
	 * landscapeHeight. At density 1.5, ten files upright give 550, and four files sideways give
	 * 255.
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
		// Reached after a row's listener has dismissed this dialog; the picked file is set as the
		// restore dialog's contact file.
		RestoreDialog restoreDialog = new RestoreDialog(backuper);
		restoreDialog.setContactFile(file);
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
				restoreDialog.clearContactFile();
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
