/*
 * Shows a list of apps grouped by category, fetched over the network, and opens an app's details
 * or the download manager from it. onCreate builds the screen and footer, then either calls
 * initData directly or, when DownloadService needs initialising, waits for DataInitReceiver to get
 * the finish broadcast. initData attaches the adapter and starts NecessaryDataThread, whose
 * runnable posts results to NecessaryHandler, which fills items and moves the footer between
 * states. The refresh button repeats the fetch, and onDestroy unregisters whichever receivers were
 * registered.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.adapter.AppListAdapter2;
import com.cylaria.ALovePhone.topApps.appList.AppListFooterView;
import com.cylaria.ALovePhone.topApps.detail.TopApps_Detail;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.entity.AppCategoryEntity;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.download2.NecessaryItem;
import com.cylaria.ALovePhone.topApps.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopApps_Necessary extends Activity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

	/**
	 * Written just before footer state 2 is posted, by the runnable on a network failure or by the
	 * handler on a parse failure, and read when that state is shown.
	 */
	String errorMessage = "";//错误信息
	
	AppListFooterView footerView = null;
	NecessaryView necessaryView = null;
	/**
	 * Created in a field initialiser, so the no-argument Handler constructor binds it to the
	 * thread constructing the activity; the runnable posts to it from a worker thread.
	 */
	Handler handler = new NecessaryHandler(this);
	
	List items;
	AppListAdapter2 adapter;
	private ImageLoader imageLoader;
	
	DataInitReceiver dataInitReceiver;
	
	//刷新数据广播
	private UpdateDataReceiver updateReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		necessaryView = new NecessaryView(this);
		footerView = new AppListFooterView(this);
		initViews();
		
		if (DownloadService.needsInit()) {
			dataInitReceiver = new DataInitReceiver(this);
			// The receiver is registered before startService, so a broadcast sent as soon as the
			// service starts is not missed; until it arrives, items and adapter stay null.
			registerReceiver(dataInitReceiver, new IntentFilter("com.cylaria.AlovePhone.app.action_data_init_finish"));
			startService(new Intent(this, DownloadService.class));
		} else {
			initData();
		}
	}
	
	@Override 
	protected void onDestroy() { 
		super.onDestroy(); 
		if (updateReceiver != null) { 
			unregisterReceiver(updateReceiver); 
		} 
		// Set only when the service needed initialising; the receiver may already be gone if the
		// init broadcast arrived.
		if (dataInitReceiver != null) {
			try {
				unregisterReceiver(dataInitReceiver);
			} catch (IllegalArgumentException e) {
				// already unregistered
			}
		}
	} 
	
	private void initViews() {
		setContentView(necessaryView.getView());
		
		footerView.getLoadMoreButton().setOnClickListener(this);
		footerView.getRefreshButton().setOnClickListener(this);
		// The footer is added as non-selectable, so taps on it never reach onItemClick and list
		// positions match items indices; adding it before setAdapter also suits older platform
		// versions that reject footers added afterwards.
		necessaryView.getList().addFooterView(footerView.getRootView(), null, false);
		necessaryView.getList().setOnItemClickListener(this);
		
		necessaryView.getBack().setOnTouchListener(this);
		necessaryView.getDownload().setOnTouchListener(this);
	}
	
	final void initData() {
		items = new ArrayList();
		imageLoader = new ImageLoader(this);
		adapter = new AppListAdapter2(this, items, imageLoader);
		necessaryView.getList().setAdapter(adapter);
		new NecessaryDataThread(this).start();
		
		// Registered only here, so updateReceiver stays null if initData never ran, which
		// onDestroy checks for.
		updateReceiver = new UpdateDataReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("com.cylaria.AlovePhone.app.action_update_all_data"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_btn_refresh:
			// The footer shows its loading view while the new fetch runs; the handler later
			// replaces it with the loaded or refresh view through message 103.
			footerView.getRefreshView().setVisibility(View.GONE);
			footerView.getLoadingView().setVisibility(View.VISIBLE);
			new NecessaryDataThread(this).start();
			break;
		}
	}
	
	private void openDownloadManager() {
		startActivity(new Intent(this, Download_Manager.class));
	}
	
	/**
	 * Flattens categories into one row per app, marking each category's first app with type 1 and
	 * the category name as its tag. For example, category A with two apps and B with one give
	 * three items: A's first (type 1, tag A), A's second, then B's only app (type 1, tag B). A
	 * category with no apps adds nothing, not even a tagged row.
	 */
	final List convertToItems(List datas) {
		List items = new ArrayList();
		
		NecessaryItem item;
		// This unchecked view of the raw list makes get throw ClassCastException for any element
		// that is not an AppCategoryEntity, which the handler's catch turns into the data-error
		// footer.
		List<AppCategoryEntity> channelEntities = datas;
		List<AppEntity> appEntities;//应用实体
		AppCategoryEntity channelEntity;//栏目实体
		for (int channelIndex = 0; channelIndex < channelEntities.size(); channelIndex++) {
			channelEntity = channelEntities.get(channelIndex);
			appEntities = channelEntity.getAppEntitys();
			
			for (int appIndex = 0; appIndex < appEntities.size(); appIndex++) {
				item = new NecessaryItem();
				if (appIndex == 0) {
					//栏目第一项显示栏目标题
					item.setType(1);
					item.setTag(channelEntity.getCategoryName());
				}
				item.setAppEntity(appEntities.get(appIndex));
				items.add(item);
			}
		}
		
		return items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TopApps_Detail.class);
		Bundle mBundle = new Bundle();
		// position indexes items directly because the list has no header views and the footer
		// cannot be clicked.
		AppEntity appEntity = ((NecessaryItem) items.get(position)).getAppEntity();
		mBundle.putSerializable(TopApps_Detail.APP_ENTITY_EXTRA, appEntity);
		intent.putExtras(mBundle); //将数据传递给下个调用组件
		startActivity(intent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.topapps_necessary_back) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				necessaryView.getBack().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_CANCEL:
				necessaryView.getBack().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_UP:
				necessaryView.getBack().setBackgroundDrawable(null);
				finish();
				break;
			}
		} else if (v.getId() == R.id.topapps_necessary_download) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				necessaryView.getDownload().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_CANCEL:
				necessaryView.getDownload().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_UP:
				necessaryView.getDownload().setBackgroundDrawable(null);
				openDownloadManager();
				break;
			}
		}
		return true;
	}
}
