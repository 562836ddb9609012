/*
 * Activity for the process manager screen, linking the worker threads, ProcessHandler and the list
 * view. onCreate starts ProcessListThread, which fills the process lists off the main thread and
 * posts MSG_LIST_LOADED. The handler then calls startRefresh, which starts the count thread and
 * builds the list in setupViews. Releasing the kill button runs killSelected; its thread kills
 * runningProcesses and posts MSG_RELOAD. The load then repeats with refreshPending set, and
 * setupViews shows the cleanup result. releaseMode picks whether the list shows running or stored
 * processes.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.processMgr.view.ProcessMgrView;

import java.util.ArrayList;
import java.util.Iterator;

/**进程管理器
 * 
 * 
 */
public class ProcessMgr extends Activity implements View.OnTouchListener{
	/**
	 * The package-private fields are read directly by ProcessHandler, the worker threads and the
	 * click listener.
	 */
	ProcessMgrView view = null;
	private ProcessListAdapter adapter = null;
	private ProcessLoader loader = null;
	ProcessOperationDialog detailDialog = null;
	ProcessOperator processOperator = null;
	
	private TaskPreferences preferences = null;
	private TaskExplorerDatabase processCache = null;  
	
	ProcessHandler handler = null;
	
	public TaskExplorerDatabase getProcessCache() {
		return processCache;
	}

	/**
	 * The list that is shown and sorted. loadProcessData uses it as its working list, and
	 * setupViews points it at runningProcesses or unsafeProcesses.
	 */
	private ArrayList processes = null;
	/**
	 * Running items that are not in the database. ProcessAdapterThread passes this list to
	 * killPackages.
	 */
	ArrayList runningProcesses = null;
	/**
	 * Stored database items that still have an installed package, as returned by fillAppInfo.
	 */
	ArrayList unsafeProcesses = null;
	/**
	 * Passed to each new adapter; setupViews sets it from releaseMode.
	 */
	private int viewMode = 0;
	
	/**
	 * 判断是否需要刷新，刷新完成后重置为false
	 */
	boolean refreshPending = false;	   //如果需要刷新,设置为true（外部设置）
	/** 通过快捷工具栏,进入管理器，进行“释放内存 ”还是“保护内存”模式 
	 * 		false：保护内存进模式	
	 * 		true： 释放内存进模式
	 */
	boolean releaseMode = false;
	
	private ProcessSorter sorter = null;
	
	/**
	 * If the list is empty, nothing is replaced and the list view keeps the adapter it had.
	 * Otherwise a new adapter receives the sorted, titled list.
	 */
	public void applySort(int sortMode) {
		if (processes.size() > 0) {
			adapter = new ProcessListAdapter(this);
			adapter.setAppList(sorter.sortBy(sortMode, processes));
			adapter.setViewMode(viewMode);
			view.getListView().setAdapter(adapter);
		}
	}
	
	public ProcessListAdapter getAdapter() {
		return adapter;
	}

	public ArrayList getRunningProcesses() {
		return runningProcesses;
	}

	public ArrayList getUnsafeProcesses() {
		return unsafeProcesses;
	}

	public ProcessMgrView getView() {
		return view;
	}

	public void loadProcesses() {
		Thread runningListThread = new ProcessListThread(this);
		runningListThread.start();   
	}
	
	/**
	 * Called by ProcessHandler on MSG_LIST_LOADED, once the lists are ready.
	 */
	public void startRefresh() {
		Thread memoryScanThread = new ProcessCountThread(this);
		memoryScanThread.start();
		setupViews();
	}
	
	public void loadProcessData() {
		//加载正在运行进程列表，保存在processes中，并过滤掉已在数据库列表中的进程
		processes = loader.loadRunningList();                         //加载正在运行的进程(没有过滤)
		unsafeProcesses = loader.fillAppInfo(processCache.getAll());////加载在白名单中可用于一键清理的软件列表
		
		boolean exists = false;
		int i=0;
		AppItem item = null;
		AppItem unsafe = null;
		// i moves on only when an item is kept. With processes [A, B] and stored [B], A stays and
		// i becomes 1, B is removed, and runningProcesses ends as [A].
		while(i<processes.size()) {
			item = (AppItem)processes.get(i);
			for(Iterator itr = unsafeProcesses.iterator();itr.hasNext();) {
				unsafe = (AppItem)itr.next();
				if(unsafe.getDescription().equals(item.getDescription())) {
					exists = true;
					break;
				}
				exists = false;
			}
			if(exists) {
				processes.remove(item);
			} else {
				i++;
			}
		}
		// No copy is made: runningProcesses and processes are the same list until setupViews
		// reassigns processes.
		runningProcesses = processes;     //将过滤后的processes赋给runningProcesses
		
	}

    public void setupViews() {
    	// applySort replaces this adapter unless the chosen list is empty.
    	adapter = new ProcessListAdapter(this);
    	
    	if (releaseMode) {                   //当前选择一键释放	
    		processes = runningProcesses;
    		// Running processes use MODE_PROTECTED and stored ones use MODE_FREE.
    		viewMode = ProcessListAdapter.MODE_PROTECTED;
    	}
    	else {
			processes = unsafeProcesses;
			viewMode  = ProcessListAdapter.MODE_FREE;
		}

    	// Mode 0 is SORT_DEFAULT in ProcessSorter.
    	applySort(0);

    	view.getTopLayout().setVisibility(View.GONE);		//点击自动加速，展示图片隐藏

		view.getListView().setOnItemClickListener(new ProcessItemClickListener(this));   // 为listitem图标添加单击响应事件
		
		// All three buttons share onTouch, which branches on the view ID.
		view.getKillLayout().setOnTouchListener(this);
		view.getBackLayout().setOnTouchListener(this);
		view.getSortLayout().setOnTouchListener(this);
		
		if (refreshPending) {      //如果需要刷新则调用
			processOperator.showCleanupResult();
			refreshPending = false;
		}
    }

    public void killSelected() {
    	// Called before the thread starts, so the recorded state comes from before the kill.
    	processOperator.recordInitialState();
        //在后台线程中清理进程
    	Thread thread = new ProcessAdapterThread(this);
    	thread.start();
    } 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		setProgressBarVisibility(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = new ProcessMgrView(this);
		setContentView(view.getRootView());
		
		loader = new ProcessLoader(this);
		handler = new ProcessHandler(this);
		processCache = new TaskExplorerDatabase(this);
		processOperator = new ProcessOperator(this);
		
		runningProcesses = new ArrayList();
		unsafeProcesses = new ArrayList();
		loader.setProcessCache(processCache);
		sorter = new ProcessSorter(this);
		
        preferences = new TaskPreferences(this);
		loader.setProcessCache(processCache);
		// The cache and filter flag are set on the loader before loadProcesses, because the worker
		// thread reads both. A stored flag that is true is cleared after it is read.
		boolean isFilter = preferences.isTaskEnabled();
		loader.setFilterSystem(isFilter);      //加载的正在运行的进程是否要过滤
		if (isFilter) {                        //是则进行过滤并被之后保存下来
			preferences.setTaskEnabled(false);
		}
		// The loader thread starts once it knows whether to filter.
        loadProcesses();
		
		// releaseMode can be set after the load starts, because only setupViews reads it.
		// setupViews runs from a handler message after onCreate returns.
		if (getIntent().getIntExtra("release", 0) == 1) {	//判断是否有一键加速启动标示
			view.getTitleView().getPaint().setFakeBoldText(true);
			view.getTitleView().setText(getString(R.string.taskExplorer_release_title));
			releaseMode = true;
		}
		// This extra is checked after the release extra, so protect mode wins when both are
		// present. Protect mode also hides the bottom layout.
		if (getIntent().getIntExtra("protect", 0) == 2) {   //判断是否有一键保护启动标示
			view.getTitleView().getPaint().setFakeBoldText(true);
			view.getTitleView().setText(getString(R.string.taskExplorer_protect_title));
			
			view.getBottomLayout().setVisibility(View.GONE);
			releaseMode = false;
		}
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	// Returning true consumes every event, so ACTION_UP still reaches these views after
    	// ACTION_DOWN.
    	switch (v.getId()) {
		case R.id.taskExplorer_processMgr_sort:			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getSortLayout().setBackgroundResource(R.drawable.xda_back);		//排序显示按钮按下底色
				ProcessSortDialog dialog = new ProcessSortDialog(this);
				// The sort dialog opens on press, not on release.
				dialog.showSortMenu();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.getSortLayout().setBackgroundDrawable(null);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				view.getSortLayout().setBackgroundDrawable(null);
			}
			break;

		case R.id.taskExplorer_processMgr_back:		// 返回按钮
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getBackLayout().setBackgroundResource(R.drawable.xda_back);	  //按下显示按下背景
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.getBackLayout().setBackgroundDrawable(null);
				// Finishes on release; a cancelled gesture only resets the background.
				finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				view.getBackLayout().setBackgroundDrawable(null);
			}
			break;
			
		case R.id.taskExplorer_processMgr_kill:		// 一键清理显示按钮
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getKillLayout().setBackgroundResource(R.drawable.app_background_selected);
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				view.getKillLayout().setBackgroundDrawable(null);
				// On release, the running list becomes the shown list and the kill starts.
				processes = runningProcesses;
				killSelected();
			}
			break;
		default:
			break;
		}
    	return true;
    }
}
