/*
 * Shows the download tasks of the shared DownloadManager held by More and keeps refreshing them
 * while in the foreground. onResume sets running and starts a worker running run(), which sends
 * message 1 to a RefreshHandler every 500 ms. The loop stops when onPause clears running or when a
 * newer worker replaces it. refreshList rebuilds a TaskAdapter from queryTasks and switches the
 * empty view. Tapping a task passes it to TaskAction and refreshes at once, and tapping the
 * background closes the screen.
 */
package com.cylaria.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.download.layout.DownloadingLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class Download_Downloading extends Activity implements OnTouchListener,
		OnItemClickListener, Runnable {

	private ListView listView = null;

	private DownloadingLayout layout = null;

	private TextView emptyView = null;
	
	/**
	 * Written on the UI thread and read by the worker loop, hence volatile.
	 */
	private volatile boolean running = false;

	/**
	 * The loop compares this with its own thread, so a worker left from an earlier resume exits
	 * once a newer one is assigned here.
	 */
	private volatile Thread worker = null;
	
	private ArrayList items = null;

	private RefreshHandler handler = null;

	/**
	 * A new adapter is built on every call. An exception is printed and leaves the previously
	 * shown list in place.
	 */
	public void refreshList() {
		try {
			items = queryTasks();
			TaskAdapter adapter = new TaskAdapter(this);
			adapter.setItems(items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			updateEmptyView();
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the second check calls More.getInstance().onDownloadListEmpty(), and it does so on
	 * every refresh while no tasks are listed.
	 */
	public void updateEmptyView() {
		if (items.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (items.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			More.getInstance().onDownloadListEmpty();
		}
	}
	
	/**
	 * Keeps tasks whose destination file exists or whose size is 0.
	 */
	public ArrayList queryTasks() {
		ArrayList tasks = More.getDownloadManager().getStore()
				.getTasks();
		ArrayList downloads = new ArrayList();
		DownloadTask task = null;
		for (Iterator it = tasks.iterator(); it.hasNext();) {
			task = (DownloadTask) it.next();
			if (task.getDestFile().exists() || task.getSize() == 0) {
				downloads.add(task);
			}
		}
		return downloads;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new DownloadingLayout(this);
		setContentView(layout.getRoot());
		handler = new RefreshHandler(this);
		// The shared manager is created only when none exists, so later calls to
		// More.getDownloadManager() in queryTasks find one.
		DownloadManager downloadManager = More.getDownloadManager();
		if (downloadManager == null)
			More.setDownloadManager(new DownloadManager(this));
		listView = layout.getListView();
		emptyView = layout.getEmptyView();
		layout.getBackgroundView().setOnTouchListener(this);
		TextView titleView = layout.getTitleView();
		titleView.getPaint().setFakeBoldText(true);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		DownloadTask task = (DownloadTask) parent.getItemAtPosition(position);
		TaskAction menu = new TaskAction(this);
		menu.handle(task);
		
		// Refreshes immediately instead of waiting up to 500 ms for the next tick.
		refreshList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		running = true;
		worker = new Thread(this);
		worker.start();
		StatService.onResume(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			layout.getBackgroundView().setBackgroundResource(R.drawable.xda_back);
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

	@Override
	public void run() {
		// Gives the worker its own looper. Exceptions, including an interrupted sleep, are printed
		// and the loop continues.
		Looper.prepare();
		while (running && Thread.currentThread() == worker) {
			try {
				handler.sendEmptyMessage(1);
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// quit is called before loop, so loop finds the queue already quitting and returns instead
		// of blocking the thread.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
