package com.cylaria.ALovePhone.appExplorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.AppItemHolder;
import com.cylaria.util.AppManager;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

/**
 * 用户列表数据适配器.
 */
public class AppListAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

	/**
	 * Must be set through setItems before the adapter is used. getCount and getView read it
	 * without a null check.
	 */
	private ArrayList items = null;
	AppExplorer_User user = null;
	private AppItemHolder holder = null;
	AppManager packageHelper = null;
	private FormatUtils helper = null;
	// 列表项选中项.
	ArrayList selected = null;

	public AppListAdapter2(AppExplorer_User context) {
		this.user = context;
		packageHelper = new AppManager(context);
		helper = new FormatUtils();
		selected = new ArrayList();
	}

	/**
	 * 获取当前位置列表项头部的类型.
	 * 
	 * @param position
	 */
	public int getHeaderKind(int position) {
		// Returns 0 when position is negative or the list is empty, 1 when the list holds one
		// item, and 2 when the next item starts a group (isHot). Otherwise it returns 1.
		int kind = 0;
		// 无数据.
		if (position < 0 || getCount() == 0) {
			kind = 0;
			return kind;
		}
		// listview第一项或者listview只剩一项.
		if (position == -1 || position >= getCount() - 1) {
			kind = 1;
			return kind;
		}
		// 后一项为分组首项.
		if (((AppInfo) items.get(position + 1)).isHot()) {
			kind = 2;
		} else {
			kind = 1;
		}
		return kind;
	}

	/**
	 * 选中列表项.
	 */
	public ArrayList getSelected() {
		return selected;
	}

	/**
	 * 绑定列表项头部.
	 * 
	 * @param header
	 * @param position
	 * @param alpha
	 */
	public void bindHeader(View header, int position, int alpha) {
		// The right header text shows only when the item at index position has the same language as
		// the first item.
		TextView headLeft = (TextView) header.findViewById(R.id.item_head_left);
		TextView headRight = (TextView) header.findViewById(R.id.item_head_right);
		// 设置列表项头部.
		headLeft.setText(((AppInfo) items.get(position)).getLanguage());
		// 列表项头部总数.
		String count = Integer.toString(items.size());
		String all = user.getString(R.string.appExplorer_all);
		String info = user.getString(R.string.appExplorer_info);
		long itemSize = user.getLoadThread().getSizeThread().getTotalSize();
		String summarySize = user.getString(R.string.appExplorer_count_size);
		// A selected size of 0 or less shows the placeholder string instead of a formatted size.
		if (itemSize > 0) {
			summarySize = helper.formatSize(itemSize);
		}
		if (((AppInfo) items.get(position)).getLanguage().equals(
				((AppInfo) items.get(0)).getLanguage())) {
			headRight.setVisibility(View.VISIBLE);
			headRight.setText(all + count + info + summarySize);
		} else {
			headRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 导入数据状态.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * 数据总数.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * 根据位置得到所对应的部分.
	 */
	public int getPositionForSection(int pos) {
		// All three SectionIndexer methods are stubs: every position maps to section 0, and there
		// is no sections array.
		return 0;
	}
	
	/**
	 * 得到集合中每个对象相应的部分.
	 */
	public int getSectionForPosition(int pos) {
		return 0;
	}

	/**
	 * 用于分割的数据.
	 * 
	 * @return
	 */
	public Object[] getSections() {
		return null;
	}
	
	/**
	 * 创建列表项.
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 监听器.
		ButtonTouchListener btnListener = new ButtonTouchListener(this);
		// 若不存在,创建.
		if (convertView == null) {
			holder = new AppItemHolder(user);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		// 将数据绑定在按钮上.
		AppInfo listItem = (AppInfo) items.get(position);
		// 获取应用图标.
		holder.getIconImage().setImageDrawable(listItem.getIcon());
		// 获取应用名称.
		holder.getAppNameText().setText(listItem.getAppName());		
		// 获取包名.
		holder.getPackageText().setText(listItem.getPackageName());
		// 获取版本名.
		holder.getVersionText().setText(listItem.getVersionName());		
		// 获取应用大小.
		long size = listItem.getStartTime() + listItem.getTotalSize()
				+ listItem.getEndTime();
		String appSize = "";
		if (size < 0) {
			appSize = user.getString(R.string.appExplorer_count_size);
		} else {
			appSize = helper.formatSize(size);
		}		
		holder.getSizeText().setText(appSize);
		// 点击APP详情绑定事件.
		holder.getButton().setOnClickListener(
				new AppInfoClickListener(this, listItem));
		holder.getButton().setOnTouchListener(btnListener);
		// 选中项.
		if (listItem.isRecommended()) {
			holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_selected);
		} else {
			holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_none);
		}
		// 点击选中状态绑定事件.
		holder.getChoiceLayout().setOnClickListener(
				new ListMarkClickListener(this, listItem));
		// 设置头部状态.
		listItem.setHot(false);		
		//若前面有数据与本数据拼音首字母相同则隐藏,否则显示.
		String headName = listItem.getLanguage();
		// Position 0 compares against " ", so it starts a group unless its language is a single
		// space.
		String headName2 = " ";		
		if ((position - 1) >= 0) {
			headName2 = ((AppInfo) items.get(position - 1)).getLanguage();
		}
		// The first item of each language group gets a header. The group sharing item 0's language
		// keeps an INVISIBLE header, which holds its space; other groups show a VISIBLE header
		// with the language. Rows after a group's first item hide the header with GONE.
		if (!headName2.equals(headName)) {
			if (((AppInfo) items.get(position)).getLanguage().equals(((AppInfo) items.get(0)).getLanguage())) {
				holder.getHeaderLayout().setVisibility(View.INVISIBLE);
			} else {
				holder.getHeaderLayout().setVisibility(View.VISIBLE);
				holder.getHeaderText().setText(headName);
			}
			listItem.setHot(true);
		} else {
			holder.getHeaderLayout().setVisibility(View.GONE);
		}		
		return convertView;
	}

	// ---------------------------------------------------
    // OnScrollListener
    // ---------------------------------------------------

	/**
	 * 滚动监听.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only AppExplorer_ListView_User gets its pinned header moved as the list scrolls.
		if (view instanceof AppExplorer_ListView_User) {
			((AppExplorer_ListView_User) view).updateHeader(firstVisibleItem);
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
