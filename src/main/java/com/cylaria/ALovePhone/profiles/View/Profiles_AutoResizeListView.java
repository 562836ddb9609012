/*
 * ListView that ignores the parent's height limit when it is measured.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Profiles_AutoResizeListView extends ListView {

	public Profiles_AutoResizeListView(Context context) {
		super(context);
	}

	public Profiles_AutoResizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 按全部内容高度展开列表
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
		// bits store the mode; with AT_MOST the list measures every row up to that bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
