/*
 * Inflates the guide layout once in its constructor and keeps the root view and the two image
 * views found in it, so a caller can place the root in a pager and set the images through the
 * getters.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GuideView {

	private View rootView = null;
	private LinearLayout guideLayout = null;
	private ImageView firstImage = null;
	private ImageView secondImage = null;

	public GuideView(Context context) {
		// With a null parent, the inflated root has no layout params from a container until one
		// adds it.
		rootView = LayoutInflater.from(context).inflate(R.layout.guide, null);
		guideLayout = (LinearLayout) rootView.findViewById(R.id.guide);
		firstImage = (ImageView) rootView.findViewById(R.id.guide_one);
		secondImage = (ImageView) rootView.findViewById(R.id.guide_two);
	}

	public View getRootView() {
		return rootView;
	}

	public ImageView getFirstImage() {
		return firstImage;
	}

	public ImageView getSecondImage() {
		return secondImage;
	}

}
