/*
 * Measures as a ListView whose height grows to fit every row instead of being limited by the
 * height its parent offers.
 */
package com.cylaria.ALovePhone.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoResizeListView extends ListView{

	public AutoResizeListView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// let the list take all the height its rows need
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec keeps the mode in the top two bits
		// of the int.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
