/*
 * A list view that keeps a separate header view pinned over its rows and draws it itself.
 * setHeaderView stores the header and requests layout. onMeasure sizes it, and onLayout places it
 * at the top and calls updateHeader for the first visible position. updateHeader asks the adapter
 * for a state code and then hides the header, pins it, or pushes it up under the first row.
 * setAdapter accepts only an UninstallAdapter, which also becomes the scroll listener.
 */
package com.cylaria.ALovePhone.appExplorer.uninstall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.appExplorer.uninstall.UninstallAdapter;

public class Uninstall_Data_ListView extends ListView {

	/**
	 * Stored by setHeaderView without being added as a row; it is positioned by hand and painted
	 * by dispatchDraw.
	 */
	private View headerView = null; // 头视图
	/**
	 * Written only by updateHeader; dispatchDraw paints the header only while this is true.
	 */
	private boolean headerVisible = false; // 头视图是否显示
	/**
	 * Set in onMeasure from the header's measured size and zero until the first measure after a
	 * header is set.
	 */
	private int headerWidth = 0; // 头视图的宽度
	private int headerHeight = 0; // 头视图的高度
	private UninstallAdapter adapter = null; // 单排的适配器

	/**
	 * 
	 * 单排的构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public Uninstall_Data_ListView(Context context) {
		super(context);
	}

	/**
	 * 
	 * 单排的构造函数
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param attrs
	 *            属性值
	 */
	public Uninstall_Data_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * 单排的构造函数
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param attrs
	 *            属性值
	 * 
	 * @param defStyle
	 *            默认样式
	 */
	public Uninstall_Data_ListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListView#getAdapter()
	 * 
	 * @return adapter的适配器
	 */
	@Override
	public ListAdapter getAdapter() {
		// Returns the adapter stored by setAdapter rather than the one the superclass holds, so it
		// is null until setAdapter runs.
		return getSectionAdapter();
	}

	public UninstallAdapter getSectionAdapter() {
		return adapter;
	}

	/**
	 * 
	 * 更新Section Header内容
	 */
	public void updateHeader(int position) {

		if (null != headerView) {
			// The adapter's state code picks the branch below; codes other than 1, 2 or 3 leave
			// visibility and position unchanged.
			int currentSection = this.adapter.getHeaderState(position);

			switch (currentSection) {
			case 1: {
				headerVisible = false;
				break;
			}
			case 2: {
				// Pinned flush with the top; layout is redone only if the header has moved.
				final int top = 0;
				adapter.configureHeader(headerView, position, 255);
				if (headerView.getTop() != top) {
					headerView.layout(0, top, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			}
			case 3: {
				// With no child rows yet, nothing changes, including headerVisible.
				final View childView = getChildAt(0);
				if (null != childView) {
					int top = 0;
					int alpha = 255;
					int bottom = childView.getBottom();
					int sectionHeaderHeight = headerView.getHeight();

					// 第一项的底部进入头视图时把头视图上推并渐隐
					if (bottom < sectionHeaderHeight) {
						top = bottom - sectionHeaderHeight;
						alpha = 255 * (sectionHeaderHeight + top)
								/ sectionHeaderHeight;
					}

					adapter.configureHeader(headerView, position, alpha);

					if (headerView.getTop() != top) {
						headerView.layout(0, top, headerWidth, headerHeight
								+ top);
					}
					headerVisible = true;
				}
				break;
			}
			}
		}
	}

	/**
	 * 
	 * 设置SectionHead视图
	 * 
	 * @param view
	 *            头视图
	 */
	public void setHeaderView(View view) {
		this.headerView = view;

		if (null != view) {
			// Turns off the fading edge once a header is set.
			this.setFadingEdgeLength(0);
		}

		// Triggers onMeasure and onLayout so the new header gets a size and position.
		requestLayout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListView#dispatchDraw(android.graphics.Canvas)
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Drawn after super.dispatchDraw so the header lands on top of the rows.
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// 布局头视图
		if (null != this.headerView) {
			this.headerView.layout(0, 0, headerWidth, headerHeight);
			// Placement is re-evaluated after each layout pass, not only on scroll.
			updateHeader(this.getFirstVisiblePosition());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 测定头视图大小
		if (null != this.headerView) {
			measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.headerView.getMeasuredWidth();
			this.headerHeight = this.headerView.getMeasuredHeight();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView#setAdapter(android.widget.Adapter)
	 */
	@Override
	public void setAdapter(ListAdapter adapterParam) {
		// Any other adapter type, including null, throws, because updateHeader needs the
		// UninstallAdapter methods.
		if (!(adapterParam instanceof UninstallAdapter)) {
			throw new IllegalArgumentException(Uninstall_Data_ListView.class
					.getSimpleName()
					+ " must use adapter of type "
					+ UninstallAdapter.class.getSimpleName());
		}

		this.adapter = (UninstallAdapter) adapterParam;

		// The adapter also receives this list's scroll events.
		this.setOnScrollListener((UninstallAdapter) adapterParam);

		super.setAdapter(adapterParam);
	}
}
