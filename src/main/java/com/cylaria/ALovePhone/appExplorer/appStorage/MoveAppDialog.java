/*
 * Shows a confirmation dialog that lists the apps chosen for a batch move, built for either the
 * phone screen or the SD card screen. Whichever screen field is non-null decides which move runs.
 * showApps stores the full list and the selection, binds the selection to an AppInfoAdapter, sizes
 * the list by display density, shows the dialog and attaches the touch handler. On confirm,
 * moveToPhone or moveToSdcard checks root access, turns su on when it is not in use, and starts a
 * move task on a new thread. Without root, it shows NoRootDialog instead.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppChoiceDialog;

import java.util.ArrayList;

public class MoveAppDialog extends Dialog implements  View.OnTouchListener{	
	private AppStorage_Phone phone = null;
	private  AppStorage_SDcard  sdcard = null;
	private MoveAppChoiceDialog dialogView = null;
	private AppInfoAdapter adapter = null;
	private ArrayList selected = null;
	private ArrayList apps = null;
	private Activity activity = null;

	public MoveAppDialog(AppStorage_Phone phone) {
		super(phone,R.style.customDialog);
		this.phone = phone;
		dialogView = new MoveAppChoiceDialog(phone);
		adapter = new AppInfoAdapter(phone);	
	}

	public MoveAppDialog(AppStorage_SDcard sdcard) {
		super(sdcard,R.style.customDialog);
		this.sdcard = sdcard;
		dialogView = new MoveAppChoiceDialog(sdcard);
		adapter = new AppInfoAdapter(sdcard);	
	}

	/**
	 * Returns the logical density of the activity's display, such as 1.0 or 1.5. showApps compares
	 * this value exactly.
	 */
	public float getDensity(Activity activity){
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;	
	}

	public void moveToPhone(){
		// Root access is checked on every confirm. The task runs on its own thread, off the UI
		// thread, and receives the lists stored by showApps, so showApps must run first.
		if(Main.getAppData().checkRootAccess()){
			if(Main.getAppData().isUseSu()){
				PhoneMoveTask task = new PhoneMoveTask(phone, apps, selected);
				new Thread(task).start();
			}else{
				Main.getAppData().enableSu();
				PhoneMoveTask task = new PhoneMoveTask(phone, apps, selected);
				new Thread(task).start();
			}	
		}else{
			new NoRootDialog(phone).showNoRoot();
		}
	}


	/*
	 * Adjust the listview height,compatible with different size mobile,
	 */
	public void adjustListHeight(Activity activity,int portraitHeight,int landscapeHeight){
		// The height is overridden only when the list is long. At rotation 0: more than 5 rows
		// below density 2, otherwise more than 6, get portraitHeight. At other rotations, more than 3
		// rows get landscapeHeight. Shorter lists keep their layout height.
		ListAdapter  listAdapter = dialogView.getListView().getAdapter();
		if(activity.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0){
			if(getDensity(activity) < 2.0){
				if(listAdapter.getCount() > 5){
					ViewGroup.LayoutParams params = dialogView.getListView().getLayoutParams();
					params.height = portraitHeight;
					dialogView.getListView().setLayoutParams(params);
				}
			}else{
				if(listAdapter.getCount() > 6){
					ViewGroup.LayoutParams params = dialogView.getListView().getLayoutParams();
					params.height = portraitHeight;
					dialogView.getListView().setLayoutParams(params);
				}
			}				
		}else{
			if(listAdapter.getCount() > 3){
				ViewGroup.LayoutParams params = dialogView.getListView().getLayoutParams();
				params.height = landscapeHeight;
				dialogView.getListView().setLayoutParams(params);
			}
		}	
	}


	public void showApps(ArrayList apps, ArrayList selected){
		this.selected = selected;
		this.apps = apps;
		// Only the selected apps are listed in the dialog. The full apps list is kept just to hand
		// to the move task.
		adapter.setItems(selected);
		dialogView.getListView().setAdapter(adapter);   
		if(phone != null){
			activity = phone;
		}else if(sdcard != null){
			activity = sdcard;
		}
		// Exact density values select the heights. For example, at density 1.5 a long portrait
		// list gets 550 and a long landscape list gets 255. A density not listed here, such as
		// 3.0, leaves the list at its layout height.
		if(getDensity(activity) == 0.75){		
			adjustListHeight(activity,210,130);	
		}else if(getDensity(activity) == 1){
			adjustListHeight(activity,320,170);	
		}else if(getDensity(activity) == 1.5){			
			adjustListHeight(activity,550,255);	
		}else if(getDensity(activity) == 2){
			adjustListHeight(activity,800,420);	
		}
		setContentView(dialogView.getView());
		show();
		dialogView.getSureLayout().setOnTouchListener(this);
		dialogView.getCancelLayout().setOnTouchListener(this);
	}


	/**
	 * Follows the same steps as moveToPhone, using SdcardMoveTask and the SD card screen.
	 */
	public void moveToSdcard(){
		if(Main.getAppData().checkRootAccess()){
			if(!Main.getAppData().isUseSu()){
				Main.getAppData().enableSu();
				SdcardMoveTask task = new SdcardMoveTask(sdcard, apps, selected);
				new Thread(task).start();
			}else{
				SdcardMoveTask task = new SdcardMoveTask(sdcard, apps, selected);
				new Thread(task).start();
			}	
		}else{
			new NoRootDialog(sdcard).showNoRoot();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Buttons are told apart by view id, and each shows a pressed background on down. On up,
		// confirm clears its background, starts the move for whichever screen owns the dialog and
		// dismisses, while cancel clears its background and dismisses. Returning true keeps the
		// rest of each gesture coming to this handler.
		switch(v.getId()){
		case R.id.move_app_choice_sure:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				dialogView.getSureLayout().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				dialogView.getSureLayout().setBackgroundDrawable(null);
				if(phone != null){
					moveToPhone();
				}else if(sdcard != null){
					moveToSdcard();
				}
				dismiss();
			}
			break;

		case R.id.move_app_choice_cancel:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				dialogView.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				dialogView.getCancelLayout().setBackgroundDrawable(null);
				dismiss();
			}
			break;		
		}
		return true;
	}
}
