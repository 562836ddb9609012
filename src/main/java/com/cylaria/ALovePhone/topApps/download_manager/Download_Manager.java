/*
 * Shows the download manager as a two-group expandable list. Group 0 holds the service's
 * unfinished tasks and group 1 the finished downloads recorded by the DAO. refresh rebuilds both
 * lists from scratch, and it is first run only once the service has loaded its tasks, either
 * immediately or after CompletionReceiver hears action_data_init_finish through handleCompletion.
 * RefreshReceiver then repeats refresh on every data update or finished download. Clicking a row
 * opens a delete prompt for a downloading row or a menu for a completed one.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.adapter.DownloadGroupAdapter;
import com.cylaria.ALovePhone.topApps.download.DownloadDao;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Download manager: a "downloading" group with the service's live tasks (pause / resume from the
 * row button, delete from the row) and a "completed" group with the finished downloads (install or
 * delete from the row button, the completed menu from the row).
 */
public class Download_Manager extends Activity implements View.OnTouchListener, ExpandableListView.OnChildClickListener {

	private DownloadManagerView managerView = null;
	private DownloadGroupAdapter adapter = null;
	/**
	 * refresh clears and refills these same two list instances instead of replacing them.
	 */
	private final List downloadingItems = new ArrayList();
	private final List completedItems = new ArrayList();
	/** Waits for the service's first load of the stored tasks; see handleCompletion. */
	CompletionReceiver completionReceiver = null;
	private RefreshReceiver refreshReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		managerView = new DownloadManagerView(this);
		setContentView(managerView.getView());
		managerView.getTitle().getPaint().setFakeBoldText(true);
		managerView.getBack().setOnTouchListener(this);

		// The order fixes the group indices: 0 is downloading and 1 is completed. This matches the
		// groups array, onChildClick's groupPosition and the expandGroup calls in refresh.
		List childLists = new ArrayList();
		childLists.add(downloadingItems);
		childLists.add(completedItems);
		String[] groups = { getString(R.string.download_manager_downloading), getString(R.string.download_manager_completed) };
		adapter = new DownloadGroupAdapter(this, groups, childLists);
		managerView.getList().setAdapter(adapter);
		managerView.getList().setOnChildClickListener(this);

		// When the tasks are not loaded yet, refresh waits for the init broadcast; otherwise the
		// lists are filled right away.
		if (DownloadService.needsInit()) {
			completionReceiver = new CompletionReceiver(this);
			registerReceiver(completionReceiver, new IntentFilter("com.cylaria.AlovePhone.app.action_data_init_finish"));
			startService(new Intent(this, DownloadService.class));
		} else {
			handleCompletion();
		}
	}

	/** The service has its tasks: fill the lists and follow its updates from now on. */
	final void handleCompletion() {
		refresh();
		// The update receiver is registered only after the first refresh, so updates are never
		// handled before the service's tasks exist.
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter("com.cylaria.AlovePhone.app.action_update_all_data");
		filter.addAction("com.cylaria.AlovePhone.app.action_download_finish");
		registerReceiver(refreshReceiver, filter);
	}

	/** Rebuilds both groups from the service's tasks and the finished records. */
	final void refresh() {
		DownloadDao dao = DownloadService.getDownloadDao();
		downloadingItems.clear();
		List tasks = new ArrayList();
		for (DownloadTask task : DownloadService.getDownloadTasks().values()) {
			// Tasks in state 5 are left out here; finished apps come from the DAO's completed
			// records below.
			if (task.getState() != 5) {
				tasks.add(task);
			}
		}
		Collections.sort(tasks, new DownloadItemComparator(this));
		for (Object o : tasks) {
			DownloadTask task = (DownloadTask) o;
			int apkId = task.getAppInfo().getApkId();
			DownloadManagerItem item = new DownloadManagerItem();
			// Tag type 1 marks a downloading row, which onChildClick answers with the delete
			// prompt; tag type 2 gets the completed menu.
			item.setTagType(1);
			item.setDownloadData(task.getAppInfo());
			item.setFilePath(new File(dao.getFileDir(apkId), dao.getFileName(apkId)).getPath());
			item.setFileSize(task.getFileSize());
			item.setDownloadSize(task.getDownloadedSize());
			// Uses the same long-based percent as Download_Bottom; for example, 750 of 1000 bytes
			// gives 75, and a size of 0 gives 0.
			item.setProgress(task.getFileSize() > 0 ? (int) (task.getDownloadedSize() * 100L / task.getFileSize()) : 0);
			item.setDownloadStatus(task.getState());
			downloadingItems.add(item);
		}
		completedItems.clear();
		for (Object o : dao.getCompletedApps()) {
			DownloadData data = (DownloadData) o;
			int apkId = data.getApkId();
			// Each record from getCompletedApps is checked again, and one whose download is no
			// longer complete is left out.
			if (!dao.isDownloadComplete(apkId)) {
				continue;
			}
			DownloadManagerItem item = new DownloadManagerItem();
			item.setTagType(2);
			item.setDownloadData(data);
			item.setFilePath(new File(dao.getFileDir(apkId), dao.getFileName(apkId)).getPath());
			item.setFileSize(dao.getFileSize(apkId));
			// A finished file counts as fully downloaded, so its size fills both fields, with
			// progress 100 and status 5.
			item.setDownloadSize(dao.getFileSize(apkId));
			item.setProgress(100);
			item.setDownloadStatus(5);
			completedItems.add(item);
		}
		adapter.notifyDataSetChanged();
		// Both groups are expanded after every rebuild.
		managerView.getList().expandGroup(0);
		managerView.getList().expandGroup(1);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		DownloadManagerItem item = (DownloadManagerItem) adapter.getChild(groupPosition, childPosition);
		if (item.getTagType() == 1) {
			new DownloadingDeleteDialog(this).showDeletePrompt(item);
		} else {
			new DownloadCompletedMenuDialog(this).showMenu(item);
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Which receivers exist depends on the path onCreate took, so only the non-null ones are
		// unregistered.
		if (completionReceiver != null) {
			unregisterReceiver(completionReceiver);
		}
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call below for page tracking.
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The back button shows its pressed image while touched, finishes on release and only
		// clears the image on cancel.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			managerView.getBack().setBackgroundResource(R.drawable.xda_back);
			break;
		case MotionEvent.ACTION_UP:
			managerView.getBack().setBackgroundDrawable(null);
			finish();
			break;
		case MotionEvent.ACTION_CANCEL:
			managerView.getBack().setBackgroundDrawable(null);
			break;
		}
		// Returning true consumes ACTION_DOWN, which is what lets the later UP or CANCEL of the
		// same touch arrive here.
		return true;
	}
}
