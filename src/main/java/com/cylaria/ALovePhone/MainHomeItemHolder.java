/*
 * Inflates one home icon view and sizes it from the screen. The constructor measures the display
 * to get a cell of a quarter of its width and height, then applies that to the icon image and its
 * container, using a different formula for each orientation. MainHomeAdapter stores each holder as
 * its view's tag, so the title and image are reached without new lookups.
 */
package com.cylaria.ALovePhone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 适配器管理图标类
 *
 */
public class MainHomeItemHolder {

	/**
	 * 图标尺寸
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	
	/**
	 * 图标视图的根视图
	 */
	private View itemView = null;
	
	/**
	 * 图标布局
	 */
	private LinearLayout itemLayout = null;
	
	/**
	 * 图标图像
	 */
	private ImageView itemImage = null;
	
	/**
	 * 图标名称
	 */
	private TextView itemTitle = null;
	
	/**
	 * 主界面Activity引用对象
	 */
	private Activity activity = null;
	
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 */
	public MainHomeItemHolder(Context context) {
		// The context must be an Activity, since the window manager and configuration are read
		// from it; any other context fails this cast.
		activity = (Activity) context;
		// 获取根视图
		itemView = LayoutInflater.from(context).inflate(R.layout.main_home_item, null);
		// 获取图标布局
		itemLayout = (LinearLayout) itemView.findViewById(R.id.main_home_item);
		// 获取图标图像
		itemImage = (ImageView) itemView.findViewById(R.id.main_home_image);
		// 获取图标名称
		itemTitle = (TextView) itemView.findViewById(R.id.main_home_title);
		// measureDisplay must run first, because it fills itemWidth and itemHeight, which are
		// still zero before it.
		measureDisplay(activity);
		layoutItem(itemHeight, itemWidth);
	}
	
	/**
	 * 获取手机屏幕信息，并返回屏幕物理密度
	 * 
	 * @param activity Activity引用对象
	 * @return 屏幕物理密度
	 */
	public float measureDisplay(Activity activity) {
		// 保存屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 480x800 screen gives itemWidth 120 and itemHeight 200.
		itemWidth = dm.widthPixels / 4;
		itemHeight = dm.heightPixels / 4;
		
		return dm.density; // 返回屏幕的物理密度
	}
	
	/**
	 * 返回图标的根视图
	 * 
	 * @return 根视图
	 */
	public View getItemView() {
		return itemView;
	}
	
	/**
	 * 布局图标(xml布局需严格参看代码)
	 * 
	 * @param height 图标高度
	 * @param width 图标宽度
	 */
	public void layoutItem(int height, int width) {
		int orientation = activity.getResources().getConfiguration().orientation;
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 设置图标图像尺寸
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getItemImage().getLayoutParams();
			// Portrait on 480x800: the image is 200/2 = 100 high and 120 wide, and the container
			// is 200 high.
			params.height = height / 2;
			params.width = width;
			getItemImage().setLayoutParams(params);
			
			// 设置图标布局尺寸
			RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) getItemLayout().getLayoutParams();
			rParams.height = height;
			rParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			getItemLayout().setLayoutParams(rParams);
		} else {
			// 设置图标图像尺寸
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getItemImage().getLayoutParams();
			// Landscape swaps the roles. On 800x480, itemWidth 200 and itemHeight 120 give an
			// image 100 high and 120 wide, and a container (int)(120 + 120/3.5) = (int)154.28 =
			// 154 high.
			params.height = width / 2;
			params.width = height;
			getItemImage().setLayoutParams(params);
			
			// 设置图标布局尺寸
			RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) getItemLayout().getLayoutParams();
			rParams.height = (int) (height + height / 3.5);
			rParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			getItemLayout().setLayoutParams(rParams);
		}
	}

	/**
	 * @return 返回图标布局对象
	 */
	public LinearLayout getItemLayout() {
		return itemLayout;
	}

	/**
	 * @return 返回图标图像对象
	 */
	public ImageView getItemImage() {
		return itemImage;
	}

	/**
	 * @return 返回图标名称文本
	 */
	public TextView getItemTitle() {
		return itemTitle;
	}
}
