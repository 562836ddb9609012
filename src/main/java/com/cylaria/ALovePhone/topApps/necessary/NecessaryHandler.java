/*
 * Applies fetch results to the activity's views on the looper the handler was bound to. Message
 * 100 hides the loading panel, 101 parses the fetched text into list items and refreshes the
 * adapter, and 103 switches the list footer among its load, loaded and refresh views, with state 2
 * also showing the activity's errorMessage.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.utils.AppListParser;

import java.util.List;

class NecessaryHandler extends Handler {
	
	final TopApps_Necessary activity;

	NecessaryHandler(TopApps_Necessary activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: //加载结束
			if (activity.necessaryView.getLoading().getVisibility() == View.VISIBLE) {
				activity.necessaryView.getLoading().setVisibility(View.GONE);
			}
			break;
		case 101: //数据获取成功
			try {
				AppListParser parser = new AppListParser();
				parser.parse((String)msg.obj);
				// Any failure in this block, such as a parse error or a wrong element type inside
				// convertToItems, is caught below and becomes footer state 2 with the data-error
				// text.
				List datas = parser.parse((String)msg.obj);
				// The list is cleared and refilled in place because the adapter was constructed
				// with this same instance, and notifyDataSetChanged then redraws from it.
				activity.items.clear();
				activity.items.addAll(activity.convertToItems(datas));
				activity.adapter.notifyDataSetChanged();
				// This 103 lands behind the 100 the runnable already queued, so on success the
				// order handled is 101, then 100, then 103 with state 1.
				activity.handler.sendMessage(activity.handler.obtainMessage(103, 1));
			} catch (Exception e) {
				activity.errorMessage = activity.getString(R.string.topapps_applist_dataanomalies);
				activity.handler.sendMessage(activity.handler.obtainMessage(103, 2));
				e.printStackTrace();
			}
			break;
		case 103: //底部状态
			// The unboxing assumes obj is an Integer; a value other than 0, 1 or 2 leaves the
			// footer as it was.
			switch ((Integer) msg.obj) {
			case 0:
				activity.footerView.getLoadView().setVisibility(View.VISIBLE);
				activity.footerView.getLoadingView().setVisibility(View.GONE);
				activity.footerView.getLoadedView().setVisibility(View.GONE);
				activity.footerView.getRefreshView().setVisibility(View.GONE);
				break;
			case 1:
				activity.footerView.getLoadView().setVisibility(View.GONE);
				activity.footerView.getLoadingView().setVisibility(View.GONE);
				activity.footerView.getLoadedView().setVisibility(View.VISIBLE);
				activity.footerView.getRefreshView().setVisibility(View.GONE);
				//数据移除底部刷新按钮
				activity.necessaryView.getList().removeFooterView(activity.footerView.getRootView());
				break;
			case 2:
				activity.footerView.getLoadView().setVisibility(View.GONE);
				activity.footerView.getLoadingView().setVisibility(View.GONE);
				activity.footerView.getLoadedView().setVisibility(View.GONE);
				activity.footerView.getRefreshView().setVisibility(View.VISIBLE);
				activity.footerView.getMessageText().setText(activity.errorMessage);
				break;
			}
			break;
		}
	}
}
