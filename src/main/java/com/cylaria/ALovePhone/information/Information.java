/*
 * Activity showing three collapsible sections of device information (software, hardware and
 * equipment), plus entries that launch the LCD and multi-touch tests. One touch listener drives
 * everything: a press highlights a row, a release clears the highlight and either starts a test
 * activity or toggles a section, and a cancel only clears the highlight. The software and
 * equipment sections are filled by their fillers on each expand. The hardware section instead
 * creates a new InformationLoader whose loading shows the content later. The activity holds the
 * battery receiver registered by the latest loader and unregisters it on replacement and on
 * destroy.
 */
package com.cylaria.ALovePhone.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;

public class Information extends Activity implements OnTouchListener {
	
	private InformationViewHolder layout = null;
	
	/**
	 * Expanded state of each section; flipped only on ACTION_UP and read to choose between
	 * expanding and collapsing.
	 */
	private boolean softwareExpanded = false;
	private boolean hardwareExpanded = false;
	private boolean equipmentExpanded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; the framework rejects them once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new InformationViewHolder(this);
		setContentView(layout.getView());
		
		bindTouchListeners();
	}
	
	public InformationViewHolder getLayout() {return layout;}
	
	/** Battery receiver of the latest hardware load; the one it replaces is unregistered. */
	private BatteryReceiver batteryReceiver = null;
	
	/**
	 * Unregisters any previous receiver before storing the new one, so at most one battery
	 * receiver stays registered; passing null just unregisters. The loader registers the new
	 * receiver after this call.
	 */
	void setBatteryReceiver(BatteryReceiver receiver) {
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
		batteryReceiver = receiver;
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the current receiver, since a receiver left registered past destroy leaks
		// the activity.
		setBatteryReceiver(null);
		super.onDestroy();
	}
	
	public void bindTouchListeners() {
		layout.getScreenView().setOnTouchListener(this);
		layout.getTouchView().setOnTouchListener(this);
		layout.getSoftwareTitle().setOnTouchListener(this);
		layout.getHardwareTitle().setOnTouchListener(this);
		layout.getEquipmentTitle().setOnTouchListener(this);
	}
	
	public void loadHardwareInfo() {
		// Builds a fresh loader on each expand, with its own GL view and task; its battery
		// receiver replaces the previous one through setBatteryReceiver.
		InformationLoader loader = new InformationLoader(this);
		
		loader.startLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	private void openLcdTest(){
		Intent intent = new Intent(this, LCDTest.class);
		startActivity(intent);
	}
	
	private void openMultiTouchTest() {
		Intent intent = new Intent(this, MultiTouchTest.class);
		startActivity(intent);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
		case R.id.information_screen:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getScreenView().setBackgroundResource(R.drawable.display_new_bottom_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getScreenView().setBackgroundDrawable(null);
				openLcdTest();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getScreenView().setBackgroundDrawable(null);
			}
			break;
			
		case R.id.information_touch:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getTouchView().setBackgroundResource(R.drawable.display_new_top_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getTouchView().setBackgroundDrawable(null);
				openMultiTouchTest();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getTouchView().setBackgroundDrawable(null);
			}
			break;
			
		case R.id.information_software_title:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getSoftwareTitle().setBackgroundResource(R.drawable.display_new_top_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getSoftwareTitle().setBackgroundDrawable(null);
				// The filler runs on every expand, so the software content is refilled each time
				// the section opens.
				if (!softwareExpanded) {
					layout.getSoftwareImage().setVisibility(View.GONE);
					layout.getSoftwareContent().setVisibility(View.VISIBLE);
					layout.getSoftwareArrow().setBackgroundResource(R.drawable.arrow_up);
					
					SoftwareInfoFiller filler = new SoftwareInfoFiller(this, layout);
					filler.fillSoftwareInfo();
					
					softwareExpanded = true;
				} else {
					layout.getSoftwareImage().setVisibility(View.VISIBLE);
					layout.getSoftwareContent().setVisibility(View.GONE);
					layout.getSoftwareArrow().setBackgroundResource(R.drawable.arrow_down);
					
					softwareExpanded = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getSoftwareTitle().setBackgroundDrawable(null);
			}
			break;
			
		case R.id.information_hardware_title:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getHardwareTitle().setBackgroundResource(R.drawable.display_new_center_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getHardwareTitle().setBackgroundDrawable(null);
				// Unlike the other sections, this branch does not make the content visible;
				// loadAllInfo shows it once loading finishes. Collapsing hides both the content
				// and the loading container.
				if (!hardwareExpanded) {
					layout.getHardwareImage().setVisibility(View.GONE);
					layout.getHardwareArrow().setBackgroundResource(R.drawable.arrow_up);
					
					loadHardwareInfo();
					
					hardwareExpanded = true;
				} else {
					layout.getHardwareImage().setVisibility(View.VISIBLE);
					layout.getHardwareArrow().setBackgroundResource(R.drawable.arrow_down);
					layout.getHardwareContent().setVisibility(View.GONE);
					layout.getHardwareHide().setVisibility(View.GONE);
					
					hardwareExpanded = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getHardwareTitle().setBackgroundDrawable(null);
			}
			break;
			
		case R.id.information_equipment_title:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The pressed background depends on the section's state: bottom style while
				// collapsed, center style while expanded.
				if (!equipmentExpanded) {
					layout.getEquipmentTitle().setBackgroundResource(R.drawable.display_new_bottom_selected);
				} else {
					layout.getEquipmentTitle().setBackgroundResource(R.drawable.display_new_center_selected);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getEquipmentTitle().setBackgroundDrawable(null);
				if (!equipmentExpanded) {
					layout.getEquipmentImage().setVisibility(View.GONE);
					layout.getEquipmentContent().setVisibility(View.VISIBLE);
					layout.getEquipmentArrow().setBackgroundResource(R.drawable.arrow_up);
					
					EquipmentInfoFiller filler = new EquipmentInfoFiller(this, layout);
					filler.fillEquipmentInfo();
					
					equipmentExpanded = true;
				} else {
					layout.getEquipmentImage().setVisibility(View.VISIBLE);
					layout.getEquipmentContent().setVisibility(View.GONE);
					layout.getEquipmentArrow().setBackgroundResource(R.drawable.arrow_down);
					
					equipmentExpanded = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getEquipmentTitle().setBackgroundDrawable(null);
			}
			break;

		default:
			;
		}
		
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture;
		// without it, ACTION_UP and ACTION_CANCEL would not arrive after ACTION_DOWN.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back event finishes the activity; repeats from holding the key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
}
