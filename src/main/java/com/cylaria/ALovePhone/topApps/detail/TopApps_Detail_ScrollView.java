/*
 * ScrollView for the detail page with edge fading switched off. It takes a touch sequence away
 * from its children only when the base ScrollView would, and the gesture detector agrees.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TopApps_Detail_ScrollView extends ScrollView {

	private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	
	public TopApps_Detail_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//当拉到有边界滚动不在有阴影效果
		this.setFadingEdgeLength(0);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the gesture detector sees an event only when the base class
		// already wants to intercept it.
		return super.onInterceptTouchEvent(ev)&&gestureDetector.onTouchEvent(ev);
	}

}
