/*
 * Shows the no-network screen and turns raw touch events on its three buttons into pressed-state
 * visuals plus actions. On release, the set button opens Wi-Fi settings, retry re-checks
 * connectivity, and back closes the screen. A re-check moves on to the Top Apps home when a
 * network is available; otherwise it starts a fresh copy of this same screen and finishes the
 * current one.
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
import com.cylaria.util.NetworkStateChecker;
import com.cylaria.util.SettingsLauncher;

public class TopApps_NetWork extends Activity implements OnTouchListener {
	/** The layout. */
	private NetworkView layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new NetworkView(this);
		setContentView(layout.getRootView());
		// One listener serves all three buttons, and onTouch tells them apart by view id.
		layout.getSetButton().setOnTouchListener(this);
		layout.getRetryButton().setOnTouchListener(this);
		layout.getBackButton().setOnTouchListener(this);
		layout.getTitleView().getPaint().setFakeBoldText(true);
	}

	/** Check network available. */
	public void checkNetwork() {
		NetworkStateChecker checker = new NetworkStateChecker(this);
		// With no network, the retry path ends on a new instance of this activity, so the user
		// sees the same screen again.
		if (checker.isNetworkAvailable()) {
			goHome();
			finish();
		} else {
			startActivity(new Intent(this, TopApps_NetWork.class));
			finish();
		}
	}

	/** Start Top Apps Home. */
	public void goHome() {
		startActivity(new Intent(this, TopApps_Home.class));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN shows the pressed look, ACTION_UP restores the normal look and runs the
		// action, and ACTION_CANCEL only restores the look, so a cancelled gesture triggers
		// nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.topapps_network_set) {
				layout.getSetButton().setBackgroundResource(
						R.drawable.button_selected);
				layout.getSetText().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.topapps_network_retry) {
				layout.getRetryButton().setBackgroundResource(
						R.drawable.button_selected);
				layout.getRetryText().setTextColor(Color.WHITE);
			} else if (v.getId() == R.id.topapps_network_back) {
				layout.getBackButton().setBackgroundResource(
						R.drawable.xda_back);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.topapps_network_set) {
				layout.getSetButton()
						.setBackgroundResource(R.drawable.button_none);
				// This text colour is the same value that CANCEL restores, so a button looks the
				// same after an action as after a cancelled press.
				layout.getSetText().setTextColor(Color.parseColor("#2c4870"));
				(new SettingsLauncher(this)).openWifiSettings();
			} else if (v.getId() == R.id.topapps_network_retry) {
				layout.getRetryButton().setBackgroundResource(
						R.drawable.button_none);
				layout.getRetryText().setTextColor(Color.parseColor("#2c4870"));
				// checkNetwork decides the next screen and finishes this activity on both
				// branches.
				checkNetwork();
				finish();
			} else if (v.getId() == R.id.topapps_network_back) {
                layout.getBackButton().setBackgroundDrawable(null);
				finish();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (v.getId() == R.id.topapps_network_set){
				layout.getSetButton().setBackgroundResource(R.drawable.button_none);
				layout.getSetText().setTextColor(Color.parseColor("#2c4870"));
			}else if (v.getId() == R.id.topapps_network_retry){
				layout.getRetryButton().setBackgroundResource(
						R.drawable.button_none);
				layout.getRetryText().setTextColor(Color.parseColor("#2c4870"));
			}else if (v.getId() == R.id.topapps_network_back) {
                layout.getBackButton().setBackgroundDrawable(null);
            }
			break;
		}

		// Returning true consumes every event, and returning true for ACTION_DOWN is what keeps
		// the UP and CANCEL events of that gesture coming to this listener.
		return true;
	}
}
