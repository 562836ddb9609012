/*
 * Shows the first-run tip screen and reacts to touches on its no-tip, proceed and back buttons.
 * No-tip clears the first-run flag in TopAppsPrefs and goes to the Top Apps home. Proceed leaves
 * the flag set and routes either to the home or, when no network is available, to the
 * TopApps_NetWork screen. Each route finishes this activity, and the Baidu statistics service is
 * told when this screen pauses and resumes.
 */
package com.cylaria.ALovePhone.topApps.tipNetwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.TopApps_Home;
import com.cylaria.ALovePhone.topApps.TopAppsPrefs;
import com.cylaria.util.NetworkStateChecker;

public class TopApps_TipNetwork extends Activity implements OnTouchListener {
	/** The layout. */
	private TipView layout = null;
	/**
	 * This is created in onCreate, before any listener is attached, so dismissTip can rely on it
	 * being set.
	 */
	private TopAppsPrefs tipSettings = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new TipView(this);
		// The preferences object is built from this activity, and the tip only writes the
		// first-run flag through it.
		tipSettings = new TopAppsPrefs(this);
		setContentView(layout.getRootView());
		layout.getNotipButton().setOnTouchListener(this);
		layout.getProceedButton().setOnTouchListener(this);
		layout.getBackButton().setOnTouchListener(this);
		layout.getTitleView().getPaint().setFakeBoldText(true);
	}

	/** Dismiss the tip and go to Top Apps Home. */
	private void dismissTip() {
		// Clear the first-run flag.
		tipSettings.setFirstRun(false);
		// The flag is cleared before navigating, so later entry points that check it can skip this
		// tip.
		goHome();
		finish();
	}

	/** Check network available. */
	private void checkNetworkAndProceed() {
		NetworkStateChecker checker = new NetworkStateChecker(this);
		// Unlike dismissTip, this path never touches the first-run flag, so the tip can show again
		// next time.
		if (!checker.isNetworkAvailable()) {
			startActivity(new Intent(this, TopApps_NetWork.class));
			finish();
		} else {
			goHome();
			finish();
		}
	}

	/** Start Top Apps Home. */
	public void goHome() {
		startActivity(new Intent(this, TopApps_Home.class));
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the onResume call below so the statistics service sees matching pause
        // and resume events for this screen.
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressed visuals are set on DOWN and reverted on UP or CANCEL, and only UP runs an
		// action. Example: pressing proceed turns its text white, then releasing it restores the
		// colour and calls checkNetworkAndProceed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.topapps_tip_notip) {
				layout.getNotipButton().setBackgroundResource(
						R.drawable.button_selected);
				layout.getNotipText().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.topapps_tip_proceed) {
				layout.getProceedButton().setBackgroundResource(
						R.drawable.button_selected);
				layout.getProceedText().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.topapps_tip_back) {
				layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.topapps_tip_notip) {
				layout.getNotipButton().setBackgroundResource(
						R.drawable.button_none);
				layout.getNotipText().setTextColor(Color.parseColor("#2c4870"));
				// dismissTip finishes the activity, so nothing after this branch should touch the
				// views.
				dismissTip();
			} else if (v.getId() == R.id.topapps_tip_proceed) {
				layout.getProceedButton().setBackgroundResource(
						R.drawable.button_none);
				layout.getProceedText().setTextColor(Color.parseColor("#2c4870"));
				checkNetworkAndProceed();
			} else if (v.getId() == R.id.topapps_tip_back) {
				layout.getBackButton().setBackgroundDrawable(null);
				finish();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (v.getId() == R.id.topapps_tip_notip) {
				layout.getNotipButton().setBackgroundResource(R.drawable.button_none);
				layout.getNotipText().setTextColor(Color.parseColor("#2c4870"));
			}else if (v.getId() == R.id.topapps_tip_proceed){
				layout.getProceedButton().setBackgroundResource(R.drawable.button_none);
				layout.getProceedText().setTextColor(Color.parseColor("#2c4870"));
			}else if (v.getId() == R.id.topapps_tip_back) {
                layout.getBackButton().setBackgroundDrawable(null);
            }
			break;
		}

		// Consuming ACTION_DOWN here is required for this listener to receive the rest of the
		// gesture.
		return true;
	}
}
