/*
 * Builds a notepad dialog whose layout holds five button rows named min, small, middle, big and
 * max, a submit row and a scrolling settings area. The constructor inflates the layout and looks
 * up every row and label. It then sizes the scroll view from the screen density and the current
 * orientation. Getters expose the rows and labels for a caller to attach listeners and change
 * text; the scroll view's size is the only thing this class sets itself.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ScriptDialogView {
	private View rootView = null; 

	private LinearLayout submitButton = null;
	private TextView submitNameText = null;

	private LinearLayout minButton = null;
	private TextView minNameText = null;

	private LinearLayout smallButton = null;
	private TextView smallNameText = null;

	private LinearLayout middleButton = null;
	private TextView middleNameText = null;

	private LinearLayout bigButton = null;
	private TextView bigNameText = null;

	private LinearLayout maxButton = null;
	private TextView maxNameText = null;

	private LinearLayout settingsLayout = null;
	private ScrollView scrollView = null;
	
	private Activity activity = null;
	
	public ScriptDialogView(Context context){
		// The context must be an Activity because the display metrics and orientation are read
		// through its window manager and configuration; any other Context fails this cast.
		activity = (Activity) context;
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.notepad_script_dialog, null);
		
		minButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_min_button);
		minNameText = (TextView) rootView.findViewById(R.id.notepad_script_min_button_name);
		smallButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_small_button);
		smallNameText = (TextView) rootView.findViewById(R.id.notepad_script_small_button_name);
		bigButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_big_button);
		bigNameText = (TextView) rootView.findViewById(R.id.notepad_script_big_button_name);
		middleButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_middle_button);
		middleNameText = (TextView) rootView.findViewById(R.id.notepad_script_middle_button_name);
		maxButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_max_button);
		maxNameText = (TextView) rootView.findViewById(R.id.notepad_script_max_button_name);
		submitButton = (LinearLayout) rootView.findViewById(R.id.notepad_script_submit);
		submitNameText =  (TextView) rootView.findViewById(R.id.notepad_script_submit_name);
		settingsLayout = (LinearLayout) rootView.findViewById(R.id.notepad_sv_lay);
		scrollView = (ScrollView) rootView.findViewById(R.id.notepad_sv);
		
		// Only four exact densities are handled: for example, density 1.5 calls setDialogSize(535,
		// 434), giving a scroll area 535 pixels high and 434 wide in portrait; any other density,
		// such as 3.0, leaves the layout's own size untouched.
		if(getScreenDensity(activity) == 0.75){
			this.setDialogSize(215, 220);
		} else if(getScreenDensity(activity) == 1f){
			this.setDialogSize(354, 288);
		}else if(getScreenDensity(activity) == 1.5f){
			this.setDialogSize(535, 434);
		}else if(getScreenDensity(activity) == 2f){
			this.setDialogSize(714, 580);
		}
	}
	/**
	 * Returns the logical density of the default display, read fresh on every call, so the
	 * constructor queries it up to four times.
	 */
	public float getScreenDensity(Activity activity){
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}
	public View getRootView(){
		return this.rootView;
	}
	/**
	 * Sizes the scroll view in pixels; in landscape the height is halved with integer division, so
	 * 535 becomes 267 while the width stays the same.
	 */
	public void setDialogSize(int height,int width){
		int ot = activity.getWindowManager().getDefaultDisplay().getOrientation();
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
			// The scroll view's parent must be a LinearLayout, or the cast of its layout
			// parameters fails.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getScrollView().getLayoutParams();
			params.height = height;//预定高度
			params.width = width;//预定宽度
			getScrollView().setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getScrollView().getLayoutParams();
			params.height = height/2;//预定高度
			params.width = width;//预定宽度
			getScrollView().setLayoutParams(params);
		}
	
	}
	public LinearLayout getSubmitButton() {
		return submitButton;
	}
	
	public LinearLayout getMinButton() {
		return minButton;
	}
	public TextView getMinNameText() {
		return minNameText;
	}
	public LinearLayout getSmallButton() {
		return smallButton;
	}
	public TextView getSmallNameText() {
		return smallNameText;
	}
	public LinearLayout getMiddleButton() {
		return middleButton;
	}
	public TextView getMiddleNameText() {
		return middleNameText;
	}
	public LinearLayout getBigButton() {
		return bigButton;
	}
	public TextView getBigNameText() {
		return bigNameText;
	}
	public LinearLayout getMaxButton() {
		return maxButton;
	}
	public TextView getMaxNameText() {
		return maxNameText;
	}
	public ScrollView getScrollView(){
		return scrollView;
	}

}
