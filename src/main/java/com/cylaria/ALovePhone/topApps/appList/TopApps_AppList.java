/*
 * Shows a paged list of recommended apps and opens detail and download-manager screens from it.
 * onCreate builds the views. If the download service still needs setup, it starts that service and
 * calls initList when the service's finish broadcast arrives; otherwise it calls initList at once.
 * initList sets the adapter and starts the first page load. Later pages are started by the footer
 * button, the scroll listener or the retry button, each through a PageLoadThread. Results come
 * back through the handler, which updates appList, pageIndex and the footer state, while the
 * loading flag is shared between the fetch thread and the scroll listener.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.adapter.AppListAdapter;
import com.cylaria.ALovePhone.topApps.detail.TopApps_Detail;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click, touch and item-click listener for its own views; each callback tells
 * views apart by id.
 */
public class TopApps_AppList extends Activity implements android.view.View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
{
    /**
     * 过滤Apps条件：页数
     */
	int pageIndex = 0;

    /**
     * 过滤Apps条件：每页条数
     */
    int pageSize = 15;
    
    /**
     * 装载apps的集合
     */
    List appList;
    
    /**
     * appList的适配器
     */
    AppListAdapter adapter;
    
    /**
     * 是否正在加载页面数据
     */
    boolean loading = false;
    
    /**
     * 错误消息
     */
    String errorMessage = "";
    
    /**
     * 主容器
     */
    AppListView appListView = null;
    
    /**
     * 列表底部页面
     */
    AppListFooterView footerView = null;
    
    /**
     * Static, so one loader is shared by every instance of this activity, and it is replaced each
     * time initList runs.
     */
    private static ImageLoader iconLoader = null;
    
    
    /**
     * Set only while waiting for the data-init broadcast; DataInitReceiver nulls it after
     * unregistering.
     */
    DataInitReceiver dataInitReceiver;
	private UpdateReceiver updateReceiver;
    /**
     * Hanlder消息更新支线程任务，更新UI
     */
    Handler handler = new AppListHandler(this);
    
    /**
     * 创建http请求的查询参数
     * @param page 要获取的页
     * @param rows 每页多少条
     */
    final String buildPageUrl(int page, int rows)
    {
     
    	// Builds only the query part: page 2 with 15 rows gives pag=2&rows=15, which
    	// PageLoadThread appends after the base address ending in ?.
    	StringBuffer url = new StringBuffer("");
        url.append("pag=");
        url.append(page);
        url.append("&rows=");
        url.append(rows);
		return url.toString();
    }

    /**
     * 初始化组件
     */
    private void initViews()
    {
        //设置主布局
        this.setContentView(appListView.getRootView());
        
        //底部页面事件
        footerView.getLoadMoreButton().setOnClickListener(this);
        footerView.getRefreshButton().setOnClickListener(this);
        
        //标题TextView加粗
        appListView.getTitle().getPaint().setFakeBoldText(true);
        
        //添加脚布局到列表
        appListView.getListView().addFooterView(footerView.getRootView(), null, false);
        
        //监听列表项点击事件
        appListView.getListView().setOnItemClickListener(this);
        
        // Back and download react to touch rather than click, so onTouch can swap the pressed
        // background itself.
        appListView.getBackButton().setOnTouchListener(this);
        appListView.getDownloadButton().setOnTouchListener(this);
    }

    /**
     * 初始化列表
     */
    final void initList()
    {
        appList = new ArrayList();
        iconLoader = new ImageLoader(TopApps_AppList.this);
        adapter = new AppListAdapter(TopApps_AppList.this, appList,iconLoader);
        // The footer was already added in initViews before this adapter is set, an order that
        // older ListView versions require for footers.
        appListView.getListView().setAdapter(adapter);
        // Starts the first page fetch; pageIndex is still 0, so page 1 is requested.
        new PageLoadThread(this).start();
        appListView.getListView().setOnScrollListener(new AppListScrollListener(this));
        updateReceiver = new UpdateReceiver(this);
    	// Unregistered in onDestroy, where a non-null updateReceiver means this registration
    	// happened.
    	registerReceiver(updateReceiver, new IntentFilter("com.cylaria.AlovePhone.app.action_update_all_data"));
    }

    /**
     * 加载下一页
     */
    final void loadNextPage()
    {
        // Swapping load-more for loading also keeps the scroll listener from starting another
        // load, since it checks the load-more panel's visibility.
        this.footerView.getLoadView().setVisibility(View.GONE);
        this.footerView.getLoadingView().setVisibility(View.VISIBLE);
        new PageLoadThread(this).start();
    }

    /**
     * 切换到下载管理页
     */
    private void openDownloadManager()
    {
        Intent intent = new Intent(this, Download_Manager.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.footer_loadmore:
                loadNextPage();
                break;
                
            case R.id.footer_btn_refresh:
                // A retry after an error requests the same page again, because pageIndex did not
                // advance on failure.
                this.footerView.getRefreshView().setVisibility(View.GONE);
                this.footerView.getLoadingView().setVisibility(View.VISIBLE);
                new PageLoadThread(this).start();
                break;
                
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appListView = new AppListView(this);
        footerView = new AppListFooterView(this);
        initViews();
        
        
        // When setup is pending, the list is built only after the service's finish broadcast
        // arrives.
        if (DownloadService.needsInit())
        {
            dataInitReceiver = new DataInitReceiver(this);
            registerReceiver(dataInitReceiver, new IntentFilter("com.cylaria.AlovePhone.app.action_data_init_finish"));
            startService(new Intent(this, DownloadService.class));
        }
        else
        {
            initList();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null when initList never ran, for example when the activity closes before the init
        // broadcast arrives.
        if (updateReceiver != null)
        {
            unregisterReceiver(updateReceiver);
        }
        if (dataInitReceiver != null)
        {
            try
            {
                unregisterReceiver(dataInitReceiver);
            }
            catch (IllegalArgumentException e)
            {
                // already unregistered
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        
    	Intent intent = new Intent(TopApps_AppList.this,TopApps_Detail.class);
    	Bundle bundle = new Bundle();  
    	// Positions match appList indexes because the footer comes after the rows and was added as
    	// non-selectable, so it never reaches this callback.
    	AppEntity app = (AppEntity) appList.get(position);
    	bundle.putSerializable(TopApps_Detail.APP_ENTITY_EXTRA, app);  
    	intent.putExtras(bundle);
        startActivity(intent);
    }
    
    @Override
	public void onPause() {
		super.onPause();  
		StatService.onPause(this);  
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Returns true for every event, consuming it. The action runs on ACTION_UP, while
	 * ACTION_CANCEL only clears the pressed background.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v.getId() == R.id.topapps_back)
		{
			switch (event.getAction())
	        {
	            case MotionEvent.ACTION_DOWN:
	            	// The pressed look is a background drawable set on down and cleared on up or
	            	// cancel.
	            	appListView.getBackButton().setBackgroundResource(R.drawable.xda_back);
	                break;

	            case MotionEvent.ACTION_UP:
	            	appListView.getBackButton().setBackgroundDrawable(null);
	                finish();
	                break;
	                
	            case MotionEvent.ACTION_CANCEL:
	            	appListView.getBackButton().setBackgroundDrawable(null);
	                break;	               
	            default:
	                break;
	        }
		}
		else if (v.getId() == R.id.topapps_download)
		{
			switch (event.getAction())
	        {
	            case MotionEvent.ACTION_DOWN:
	            	appListView.getDownloadButton().setBackgroundResource(R.drawable.xda_back);
	                break;

	            case MotionEvent.ACTION_UP:
	            	appListView.getDownloadButton().setBackgroundDrawable(null);
	                openDownloadManager();
	                break;
	                
	            case MotionEvent.ACTION_CANCEL:
	            	appListView.getDownloadButton().setBackgroundDrawable(null);
	                break;	               
	            default:
	                break;
	        }
		}
		return true;
	}
}
