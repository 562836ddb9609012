/*
 * Screen that lists one group of installed apps and lets the user select, sort and remove them,
 * with removal gated by a root check and a confirm dialog. onCreate builds the layout, sorter and
 * adapter, then loadApps starts a SystemLoadThread and binds the adapter to a fresh list. The
 * list, adapter and sort type are static, so other classes reach them through the static getters;
 * AppExplorer_Uninstall takes its list from getApps. One onTouch serves four bars: each is
 * highlighted on press and acts on release. The back key and onDestroy flag the load and size
 * threads to stop.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.SystemLayout;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class AppExplorer_System extends Activity implements OnTouchListener{
	/**
	 * Static, so it outlives this instance and is what getApps hands to AppExplorer_Uninstall; it
	 * is replaced on every loadApps and set to null in onDestroy.
	 */
	private static ArrayList apps=null;								//程序集合
	private static AppListAdapter adapter=null;						//程序列表适配器
	/**
	 * Only stored and read through the static accessors; applySort takes its own argument and does
	 * not update this field.
	 */
	private static int sortType=0;
	private SystemLayout layout=null;								//界面
	AppActionDialog actionDialog=null;
	AppInfo appInfo=null;
	private SystemLoadThread loadThread=null;

	public AppExplorerSorter sorter=null;
	
	public static void setSortType(int sortType) {
		AppExplorer_System.sortType = sortType;
	}

	public static void setApps(ArrayList apps) {
		AppExplorer_System.apps = apps;
	}

	public static ArrayList getApps() {
		return apps;
	}

	public static AppListAdapter getAdapter() {
		return adapter;
	}

	public static int getSortType() {
		return sortType;
	}

	public SystemLayout getLayout() {
		return layout;
	}
	
	/**
	 * The app is passed by its getVersionName value under "apk_id"; AppExplorer_Uninstall.bindApp
	 * finds it by comparing the same getter, so both sides must use the same field.
	 */
	public void openUninstall(AppInfo appInfo){
		Intent intent=new Intent(this,AppExplorer_Uninstall.class);
		intent.putExtra("apk_id", appInfo.getVersionName());
		startActivity(intent);
	}
	
	/**
	 * Does nothing on an empty list. Otherwise the sorter's result becomes the adapter's items and
	 * the adapter is set on the list view again so the list redraws from it.
	 */
	public void applySort(int sortType){
		if(apps.size()>0){
			adapter.setItems(sorter.sortBy(sortType, apps));
			layout.getListView().setAdapter(adapter);
		}
	}
	
	/**
	 * Called after a batch uninstall: the toolbar follows the remaining selection, and an empty
	 * list gives way to the empty-state text.
	 */
	public void refresh(){
		updateDeleteVisibility();
		if(apps.size()==0){
			layout.getListView().setVisibility(View.GONE);
			layout.getEmptyText().setVisibility(View.VISIBLE);
		}
	}
	
	public SystemLoadThread getLoadThread() {
		return loadThread;
	}

	public AppExplorerSorter getSorter() {
		return sorter;
	}



	/**
	 * A thread that is still running is only flagged through setLoadRequested(false), not joined,
	 * before the new one is made. The static list becomes a new empty list before the start, and
	 * the adapter is bound to that list while the top bar and progress bar are shown.
	 */
	public void loadApps(){
		if(loadThread!=null && loadThread.isAlive())
			loadThread.setLoadRequested(false);
		loadThread=new SystemLoadThread(this);
		
		apps=new ArrayList(); 
		loadThread.setLoadRequested(true);
		loadThread.start();
		
		adapter.setItems(apps);
		layout.getListView().setAdapter(adapter);
		layout.getTopLayout().setVisibility(View.VISIBLE);
		layout.getProgressBar().setVisibility(View.VISIBLE);
		
		// The header text starts as four string resources joined with no separator.
		String topText=this.getString(R.string.appExplorer_all)+this.getString(R.string.appExplorer_count_size)+
		this.getString(R.string.appExplorer_info)+this.getString(R.string.appExplorer_count_size);
		layout.getTopText().setText(topText);
		
		setupListeners();
	}
	
	/**
	 * loadApps and onResume both call this, so the item click listener and this activity's touch
	 * handling are attached again on each resume.
	 */
	public void setupListeners(){
		layout.getListView().setOnItemClickListener(new AppItemClickListener(this));
		layout.getBackLayout().setOnTouchListener(this);
		layout.getUninstallLayout().setOnTouchListener(this);
		layout.getChoiceLayout().setOnTouchListener(this);
		layout.getSortLayout().setOnTouchListener(this);
	}
	


	/**
	 * The bottom toolbar is visible only while at least one item is selected.
	 */
	public void updateDeleteVisibility(){
		if(adapter.getSelectedItems().size()>0){
			layout.getBottomLayout().setVisibility(View.VISIBLE);
		}
		else{
			layout.getBottomLayout().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Acts as select-all and deselect-all. With 3 of 5 apps selected, the first branch adds the 2
	 * missing ones and sets their recommended flag, giving 5 of 5; the next call sees 5 == 5 and
	 * clears every one. Each app's recommended flag is kept in step with its selection. If the
	 * selection holds more items than the list, neither branch runs.
	 */
	public void toggleSelection(){
		if(adapter.getSelectedItems().size()<apps.size()){
			for(Object obj:apps){
				AppInfo app=(AppInfo)obj;
				if(!adapter.getSelectedItems().contains(app)){
					adapter.getSelectedItems().add(app);
					app.setRecommended(true);
				}
			}
			adapter.notifyDataSetChanged();
			updateDeleteVisibility();
		}
		else if(adapter.getSelectedItems().size()==apps.size()){
			for(Object obj:apps){
				AppInfo app=(AppInfo)obj;
				if(adapter.getSelectedItems().contains(app)){
					adapter.getSelectedItems().remove(app);
					app.setRecommended(false);
					layout.getBottomLayout().setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Only sets stop flags on the load thread and its sizeThread and does not wait for either to
	 * end; with no thread yet, nothing happens.
	 */
	public void stopLoading(){
		if(loadThread!=null){
			if(loadThread.isAlive()){
				loadThread.setLoadRequested(false);
			}
			if(loadThread.sizeThread.isAlive()){
				loadThread.sizeThread.setRunning(false);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout, sorter and adapter must exist before loadApps, which uses the adapter and
		// the layout's views.
		layout=new SystemLayout(this);
		sorter=new AppExplorerSorter(this);
		adapter=new AppListAdapter(this);
		
		setContentView(layout.getRootView());
		
		layout.getTitleText().getPaint().setFakeBoldText(true);
		
		loadApps();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the static list and adapter means the static getters return null once this
		// screen is destroyed.
		apps=null;
		stopLoading();
		adapter=null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back press (repeat count 0) is handled here: it flags loading to stop,
        // finishes and consumes the key. Held repeats and other keys go to the default handling.
        boolean result = false;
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
		// Listeners are attached again before the superclass resume runs.
		setupListeners();
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Returning true for every event consumes it, which is what lets this listener keep receiving
	 * the ACTION_UP of a gesture whose ACTION_DOWN it took.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//返回按钮
		if (v.getId()==R.id.appexplorer_system_back) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					// Press sets the highlight and cancel clears it; only release clears it and
					// performs the action, the same pattern on all four bars.
					layout.getBackLayout().setBackgroundResource(R.drawable.xda_back);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getBackLayout().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getBackLayout().setBackgroundDrawable(null);
					// This path finishes without calling stopLoading itself; the threads are
					// flagged to stop in onDestroy.
					finish();
					break;
			}
			
		} 
		else if (v.getId()==R.id.appExplorer_system_uninstall) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getUninstallLayout().setBackgroundResource(R.drawable.menu_selected);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getUninstallLayout().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getUninstallLayout().setBackgroundDrawable(null);
					
					// Release with an empty selection does nothing. With root access, su is
					// enabled first if it is not yet in use, then the confirm dialog gets the full
					// list and the selection; without root the no-root dialog is shown.
					if(adapter.getSelectedItems().size()>0){
						if(Main.getAppData().checkRootAccess()){
							if (Main.getAppData().isUseSu())
								new UninstallConfirmDialog(this).showList(apps,adapter.getSelectedItems());
							else{
								Main.getAppData().enableSu();
								new UninstallConfirmDialog(this).showList(apps,adapter.getSelectedItems());
							}
						}
						else{
							new NoRootDialog(this).showNoRoot();
						}
					}
					break;
			}
		}  
		else if (v.getId()==R.id.appExplorer_system_choice) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getChoiceLayout().setBackgroundResource(R.drawable.menu_selected);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getChoiceLayout().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getChoiceLayout().setBackgroundDrawable(null);
					toggleSelection();
					break;
			}
		} 
		else if (v.getId()==R.id.appexplorer_system_sort) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					layout.getSortLayout().setBackgroundResource(R.drawable.xda_back);
					break;
				case MotionEvent.ACTION_CANCEL:
					
					layout.getSortLayout().setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_UP:
					layout.getSortLayout().setBackgroundDrawable(null);
					// The sort dialog opens on release, after the highlight is cleared.
					new SortDialog(this).showSortDialog();
					break;
			}
		} 
		
		
		return true;
	}
}
