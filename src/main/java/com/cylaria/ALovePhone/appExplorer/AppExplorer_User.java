/*
 * Screen listing a second group of apps, with select-all, sorting, and batch uninstall handed to
 * AppManager one package at a time. onCreate registers receivers for package-added and
 * package-removed broadcasts, then setupView builds the layout, starts a UserLoadThread and binds
 * AppListAdapter2 to a new list. onResume reads the package-visible fields removedPackage and
 * addedPackage. After a removal it reconciles the list with AppManager.getUserApps; after an
 * install it adds the one package. Either way it then re-sorts. Unlike the system screen, the
 * list, adapter and sort type are per-instance fields.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UserAppView;
import com.cylaria.util.AppManager;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class AppExplorer_User extends Activity implements OnTouchListener{
	private UserAppView layout=null;								// 界面
	/**
	 * onResume sets this to the same list object as apps, so edits through either name affect
	 * both.
	 */
	private ArrayList shownApps=null;								// 显示在列表中的程序集合
	private ArrayList apps=null;									// 程序集合
	private AppListAdapter2 adapter=null;							// 程序列表适配器
	AppActionDialog actionDialog=null;
	AppInfo appInfo=null;											// 程序信息
	private PackageChangeReceiver2 removeReceiver=null;				// 移除程序监听者
	private PackageChangeReceiver addReceiver=null;					// 添加程序监听者
	/**
	 * In onResume a removal is checked first, so it takes priority when both fields are set.
	 */
	String removedPackage=null;										// 移除的程序
	String addedPackage=null;										// 添加的程序
	private UserLoadThread loadThread=null;
	private PackageManager packageManager=null;						// 包管理者
	private AppManager appManager=null;								// 程序管理者
	private ShellFileManager fileManager=null;
	public AppExplorerSorter sorter=null;
	/**
	 * This is the sort type onResume re-sorts with after a package change.
	 */
	private int sortType=0;
	
	/**
	 * 获取布局
	 */
	public UserAppView getLayout() {
		return layout;
	}
	
	/**
	 * 设置要显示的类型
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * 设置程序
	 */
	public void setApps(ArrayList apps){
		this.apps=apps;
	}
	
	/**
	 * 获取程序
	 */
	public ArrayList getShownApps() {
		return shownApps;
	}
	
	/**
	 * 应用当前排序
	 */
	public void applySort(int sortType){
		// Empty lists are left alone. The argument is not stored, so onResume keeps using the
		// sortType field.
		if(apps.size()>0){
			adapter.setItems(sorter.sortBy(sortType, apps));
			layout.getAppList().setAdapter(adapter);
		}
	}
	
	/**
	 * 批量卸载
	 * 
	 * @param selectedApps
	 *            卸载的程序列表
	 */
	public void uninstallSelected(ArrayList selectedApps){
		// Each selected app is passed to AppManager by its getVersionName value. The list and the
		// selection are not changed here; onResume reconciles them with the installed apps.
		for(Object obj:selectedApps){
			AppInfo app=(AppInfo)obj;
			appManager.uninstallApp(app.getVersionName());
		}
	}

	/**
	 * 获取程序适配器
	 */
	public AppListAdapter2 getAdapter() {
		return adapter;
	}

	/**
	 * 获得载入线程
	 */
	public UserLoadThread getLoadThread() {
		return loadThread;
	}

	/**
	 * 初始化界面
	 */
	public void setupView(){
		// 界面绑定程序
		loadThread=new UserLoadThread(this);
		// A freshly built thread is not alive, so this flag is not set here.
		if(loadThread.isAlive())
			loadThread.setLoadRequested(false);
		layout=new UserAppView(this);
		setContentView(layout.getRootView());
		// Both lists are new and empty before the thread starts; the adapter is created and bound
		// to apps only after the start.
		shownApps=new ArrayList();
		apps=new ArrayList();
		startLoad();
		adapter=new AppListAdapter2(this);
		adapter.setItems(apps);
		layout.getAppList().setAdapter(adapter);
		layout.getTopLayout().setVisibility(View.VISIBLE);
		layout.getProgressBar().setVisibility(View.VISIBLE);
		
		String topText=this.getString(R.string.appExplorer_all)+this.getString(R.string.appExplorer_count_size)+
				this.getString(R.string.appExplorer_info)+this.getString(R.string.appExplorer_count_size);
		layout.getTopText().setText(topText);
		
		setupListeners();
	}
	
	/**
	 * 初始化监听器
	 */
	public void setupListeners(){
		layout.getAppList().setOnItemClickListener(new UserItemClickListener(this));
		layout.getBackButton().setOnTouchListener(this);
		layout.getUninstallButton().setOnTouchListener(this);
		layout.getChoiceButton().setOnTouchListener(this);
		layout.getSortButton().setOnTouchListener(this);
	}
	
	/**
	 * 加载程序
	 */
	public void startLoad(){
		// A Thread can be started only once, so each call needs the fresh thread that setupView
		// creates.
		loadThread.setLoadRequested(true);
		loadThread.start();
	}
	
	/**
	 * 停止载入程序
	 */
	public void stopLoading(){
		// Only sets stop flags on the load thread and its sizeThread; it does not wait for either
		// to end.
		if(loadThread!=null){
			if(loadThread.isAlive()){
				loadThread.setLoadRequested(false);
			}
			if(loadThread.sizeThread.isAlive()){
				loadThread.sizeThread.setRunning(false);
			}
		}
	}
	
	/**
	 * 更新工具箱显示
	 */
	public void updateActionVisibility(){
		if(adapter.getSelected().size()>0){
			layout.getBottomLayout().setVisibility(View.VISIBLE);
		}
		else{
			layout.getBottomLayout().setVisibility(View.GONE);
		}
	}
	
	/**
	 * 选择/取消程序
	 */
	public void toggleSelection(){
		// Select-all and deselect-all, as on the system screen: with 2 of 4 selected, the other 2
		// are added and flagged; at 4 of 4, all are cleared.
		if(adapter.getSelected().size()<apps.size()){
			for(Object obj:apps){
				AppInfo app=(AppInfo)obj;
				if(!adapter.getSelected().contains(app)){
					adapter.getSelected().add(app);
					app.setRecommended(true);
				}
			}
			adapter.notifyDataSetChanged();
			updateActionVisibility();
		}
		else if(adapter.getSelected().size()==apps.size()){
			for(Object obj:apps){
				AppInfo app=(AppInfo)obj;
				if(adapter.getSelected().contains(app)){
					adapter.getSelected().remove(app);
					app.setRecommended(false);
					layout.getBottomLayout().setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		removeReceiver=new PackageChangeReceiver2(this);
		addReceiver=new PackageChangeReceiver(this);
		packageManager=getPackageManager();
		appManager=new AppManager(this);
		fileManager=new ShellFileManager();
		sorter=new AppExplorerSorter(this);

		// Both filters need the "package" data scheme, because an intent filter with no scheme
		// does not match broadcasts that carry a data URI.
		IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		removedFilter.addDataScheme("package");
		this.registerReceiver(removeReceiver, removedFilter);

		IntentFilter addedFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		addedFilter.addDataScheme("package");
		this.registerReceiver(addReceiver, addedFilter);
		
		// setupView runs after both receivers are registered.
		setupView();
		
	}
	
	@Override
	protected void onDestroy() {
		apps=null;
		stopLoading();
		// The receivers registered in onCreate are released here, after loading is flagged to
		// stop.
		unregisterReceiver(removeReceiver);
		unregisterReceiver(addReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Only the first Back press is handled: it flags loading to stop, finishes and consumes
        // the key; held repeats and other keys go to the default handling.
        if ((false == result) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
    		stopLoading();
    		finish();
      	  	result = true;
        }
        
        if (false == result)
        {
            result = super.onKeyDown(keyCode, event);            
        }
        
        return result;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
        StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		setupListeners();
		// Failures during reconciliation, including a getPackageInfo lookup for a missing package,
		// are caught and printed, so super.onResume still runs.
		try {
			if(shownApps!=null){
				// Only names longer than nine characters are acted on.
				if(removedPackage!=null&&removedPackage.length()>9){
					shownApps=apps;
					ArrayList currentApps=appManager.getUserApps();
					// trash starts as a copy of apps and loses every entry whose getVersionName
					// matches an installed user app, leaving the apps that are gone. Example: with
					// apps A, B, C and A, C still installed, trash ends as [B].
					ArrayList trash=new ArrayList();
					trash.addAll(apps);
					for(int i=0;i<currentApps.size();i++){
						AppInfo appFromList=(AppInfo)currentApps.get(i);
						for(int j=0;j<trash.size();j++){
							AppInfo trashApp=(AppInfo)trash.get(j);
							if(trashApp.getVersionName().equals(appFromList.getVersionName())){
								trash.remove(trashApp);
							}
						}
					}
					// Each vanished app leaves shownApps, which is the same list as apps. Its
					// start time, total size and end time are summed and taken off the size
					// thread's total: with 10, 200 and 40, it subtracts 250.
					for(int i=0;i<trash.size();i++){
						AppInfo trashApp=(AppInfo)trash.get(i);
						for(int j=0;j<shownApps.size();j++){
							AppInfo shownApp=(AppInfo)shownApps.get(j);
							if(shownApp.getVersionName().equals(trashApp.getVersionName())){
								AppInfo app=(AppInfo)shownApps.get(j);
								shownApps.remove(shownApp);
								long ts=loadThread.getSizeThread().getTotalSize();
								long st=app.getStartTime()+app.getTotalSize();
								long size=st+app.getEndTime();
								loadThread.getSizeThread().setTotalSize(ts-size);
							}
						}
					}
					// Vanished apps also leave the selection, matched by getVersionName.
					if(adapter.getSelected()!=null){
						for(int i=0;i<trash.size();i++){
							AppInfo trashApp=(AppInfo)trash.get(i);
							for(int j=0;j<adapter.getSelected().size();j++){
								AppInfo selectedApp=(AppInfo)adapter.getSelected().get(j);
								if(selectedApp.getVersionName().equals(trashApp.getVersionName())){
									adapter.getSelected().remove(selectedApp);
								}
							}
						}
					}
					// An empty result swaps the list for the empty text; otherwise the adapter
					// gets a re-sorted list and the toolbar follows the remaining selection.
					if(shownApps.size()==0){
						layout.getAppList().setVisibility(View.GONE);
						layout.getEmptyText().setVisibility(View.VISIBLE);
					}
					else{
						adapter.setItems(sorter.sortBy(sortType, shownApps));
						updateActionVisibility();
					}
				}
				else if(addedPackage!=null&&addedPackage.length()>9){
					shownApps=apps;
					// This drops the first eight characters, as many as the "package:" prefix has,
					// before the name is looked up.
					addedPackage=addedPackage.substring(8);
					// A set of the listed ids lets the lookup be skipped when the package is
					// already shown.
					HashSet hs=new HashSet();
					for(int i=0;i<shownApps.size();i++){
						AppInfo app=(AppInfo)shownApps.get(i);
						hs.add(app.getVersionName());
					}
					if(!hs.contains(addedPackage)){
						PackageInfo packageInfo = packageManager.getPackageInfo(addedPackage, 0);
						AppInfo appInfo = appManager.toAppInfo(packageInfo);
						appInfo.setStatus(1);
						shownApps.add(appInfo);
					}
					adapter.setItems(sorter.sortBy(sortType, shownApps));
				}
				// This runs after either branch, and also when neither field is set.
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Returning true for every event keeps the rest of each gesture, such as ACTION_UP, coming to
	 * this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//返回按钮
		if (v.getId()==R.id.appexplorer_user_back) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getBackButton().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getBackButton().setBackgroundDrawable(null);
					finish();
					break;
			}
			
		} 
		else if (v.getId()==R.id.appExplorer_user_uninstall) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getUninstallButton().setBackgroundResource(R.drawable.menu_selected);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getUninstallButton().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getUninstallButton().setBackgroundDrawable(null);
					// Release with a non-empty selection sends one uninstall request per selected
					// app.
					if(adapter.getSelected().size()>0){
						uninstallSelected(adapter.getSelected());
					}
					break;
			}
		}  
		else if (v.getId()==R.id.appExplorer_user_choice) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getChoiceButton().setBackgroundResource(R.drawable.menu_selected);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getChoiceButton().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getChoiceButton().setBackgroundDrawable(null);
					toggleSelection();
					break;
			}
		}
		else if (v.getId()==R.id.appexplorer_user_sort) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getSortButton().setBackgroundResource(R.drawable.xda_back);
					// The sort dialog opens on press; release only clears the highlight.
					new SortDialog2(this).showDialog();
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getSortButton().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getSortButton().setBackgroundDrawable(null);
				
					break;
			}
		} 
		
		
		return true;
	}

}
