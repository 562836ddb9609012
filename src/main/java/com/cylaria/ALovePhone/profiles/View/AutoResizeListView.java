package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoResizeListView extends ListView {

	
	public AutoResizeListView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

		// Measure with the largest possible height so every row is laid out
		int HeightSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, HeightSpec);
	}
}
