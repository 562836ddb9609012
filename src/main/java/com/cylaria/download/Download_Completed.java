/*
 * Lists finished apk downloads and closes when the background is touched. Each resume starts a
 * RefreshThread with this activity. The refresh path runs refreshItems → loadItems → findApkFiles
 * → buildItem. findApkFiles filters the tasks from TaskLoader, and buildItem turns each task's
 * file into a FileItem using the DownloadStore record, the SizeFormatter and the FileStore icon
 * scaling. refreshItems then drops null entries, switches between the empty view and the list, and
 * hands the items to the shared ItemAdapter through showItems.
 */
package com.cylaria.download;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cylaria.download.layout.CompletedLayout;
import com.cylaria.download.model.FileItem;
import com.cylaria.download.store.DownloadStore;
import com.cylaria.util.FileStore;
import com.cylaria.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Download_Completed extends Activity implements OnTouchListener {

	private CompletedLayout layout = null;

	private ItemAdapter adapter = null;

	ItemHolder holder = null;

	private DownloadStore helper = null;

	private FileItem currentItem = null;

	private SizeFormatter sizeFormatter = null;

	private FileStore fileStore = null;

	private Resources resources = null;

	private ListView listView = null;

	private TextView emptyView = null;

	private ArrayList items = null;

	/**
	 * Set true in onResume and false in onPause and onStop, so it follows whether the activity is
	 * in the foreground.
	 */
	boolean visible = true;

	FileItem unusedItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new CompletedLayout(this);
		setContentView(layout.getRoot());
		sizeFormatter = new SizeFormatter();
		helper = new DownloadStore(this);
		fileStore = new FileStore();
		adapter = new ItemAdapter(this);
		listView = layout.getListView();
		emptyView = layout.getEmptyView();
		layout.getBackgroundView().setOnTouchListener(this);
		TextView titleView = layout.getTitleView();
		titleView.getPaint().setFakeBoldText(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
		// A new RefreshThread is created and started on every resume, so coming back to the screen
		// repeats the refresh work.
		RefreshThread refreshThread = new RefreshThread(this);
		refreshThread.start();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		visible = false;
		StatService.onPause(this);
	}

	
	public ItemAdapter getAdapter() {
		return adapter;
	}
	/**
	 * Sets the adapter on the list again on each call before notifying, so the list shows the new
	 * items even when it had no adapter yet.
	 */
	public void showItems(ArrayList items) {
		adapter.setItems(items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Any NullPointerException makes this return null instead of throwing, and loadItems then
	 * skips the file. For example, if helper.lookup has no record and returns null,
	 * currentItem.getTitle() throws. The icon is the stored bitmap scaled to 48 by 48, or the app
	 * icon drawable when none is stored.
	 */
	private FileItem buildItem(File file) {
		FileItem item = null;
		String date = new Date(file.lastModified()).toLocaleString();
		try {
			item = new FileItem();
			item.setFile(file);
			item.setSize(sizeFormatter.format(file.length()));
			// currentItem is overwritten on every call, so it only holds the record of the last
			// file built.
			currentItem = helper.lookup(file);
			item.setTitle(currentItem.getTitle());
			if (currentItem.getIcon() != null) {
				Bitmap bitmap = currentItem.getIcon().getBitmap();
				bitmap = fileStore.scaleBitmap(bitmap, 48, 48);
				item.setIcon(new BitmapDrawable(bitmap));
			} else {
				resources = getResources();
				item.setIcon((BitmapDrawable) resources
						.getDrawable(com.cylaria.ALovePhone.R.drawable.icon));
			}
			item.setPackageName(currentItem.getPackageName());
			item.setDate(date);
			item.setReadable(file.canRead());
			item.setWritable(file.canWrite());
			item.setHidden(file.isHidden());
		} catch (NullPointerException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	public ArrayList getItems() {
		return items;
	}
	/**
	 * Changes view visibility and the adapter, so it must run on the UI thread. invalids collects
	 * the non-null entries of loadItems' result, and that list replaces items.
	 */
	public void refreshItems() {
		ArrayList invalids = new ArrayList();
		items = loadItems();
		FileItem item = null;
		for (int i = 0; i < items.size(); i++) {
			item = (FileItem) (items.get(i));
			if (item != null) {
				invalids.add(item);
			}
		}
		items = invalids;
		if (items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The click listener is only installed when at least one item exists.
			listView.setOnItemClickListener(new ItemClickListener(this));
		}
		showItems(items);
	}
	
	/**
	 * Skips tasks that are null or have no URL, and tasks whose file buildItem cannot describe.
	 * Each kept item gets the task's URL and id. An exception ends the loop, and the items
	 * collected so far are returned.
	 */
	public ArrayList loadItems() {
		final ArrayList items = new ArrayList();
		FileItem item = null;
		String url = null;
		List files = null;
		files = findApkFiles();
		int length = files.size();
		try {
			if (length > 0) {
				for (final Iterator it = files.iterator(); it.hasNext();) {
					DownloadTask task = (DownloadTask) it.next();
					if (task != null && task.getUrl() != null) {
						item = buildItem(task.getFile());
						if (item == null) {
							continue;
						}

						url = task.getUrl();
						item.setUrl(url);
						item.setTaskId(task.getId());
						items.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * A task is kept only if its file exists, its length equals task.getSize(), isDone() is false,
	 * and the lowercased name ends with "apk", so "Game.APK" passes. If loading or iterating
	 * throws, the tasks gathered before that point are returned.
	 */
	public List findApkFiles() {
		String name;
		DownloadTask task;
		File file;
		final List files = new ArrayList();
		TaskLoader manager = new TaskLoader(this);

		ArrayList tasks = null;
		try {
			tasks = manager.loadTasks();
			// keep tasks whose apk file is fully present on disk
			for (final Iterator it = tasks.iterator(); it.hasNext();) {
				task = (DownloadTask) it.next();
				file = task.getFile();
				if (file.exists() && file.length() == task.getSize()) {
					if (!task.isDone()) {
						name = task.getFile().getName().toLowerCase();
						if (name.endsWith("apk")) {
							files.add(task);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Pressing shows xda_back as feedback, and lifting clears it and closes the screen. Returning
	 * true consumes every event, so the ACTION_UP for the same gesture still arrives here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			layout.getBackgroundView().setBackgroundResource(
					com.cylaria.ALovePhone.R.drawable.xda_back);
			break;
		case MotionEvent.ACTION_UP:
			layout.getBackgroundView().setBackgroundDrawable(null);
			finish();
			break;
		default:
			break;
		}

		return true;
	}
}
