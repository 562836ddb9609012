/*
 * Confirmation dialog for deleting one profile from the Profiles activity. showFor attaches the
 * DeleteView layout, shows the dialog and sends both buttons' touches to onTouch. The left button
 * only dismisses. On release, the right button first turns auto-switching off if the profile is
 * the one auto-switching targets, then asks the activity to delete it.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.DeleteView;
import com.cylaria.ALovePhone.profiles.storage.ScenarioModePrefs;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

/*
 * 进行删除计划
 *
 */
public class DeleteProfileDialog extends Dialog implements View.OnTouchListener {
	private DeleteView view = null;//容器对象
	private ProfileData selected = null;//选择的计划对象
	private Profiles activity = null;//主界面容器
	private ScenarioModePrefs settings = null;//当前应用模式
	
	
	/*
	 * @param context:对象实例
	 */
	public DeleteProfileDialog(Context context) {
		super(context,R.style.customDialog);
		view = new DeleteView(context);
		// The cast means this dialog can only be built with a Profiles activity as its context;
		// any other context throws ClassCastException.
		activity = (Profiles)context;
		settings = new ScenarioModePrefs(context);
	}
	
	/*
	 * /==================================================
	 * / 功能：显示取消和删除计划
	 * / 参数：[selected]--计划数据对象
	 * / 备注：当删除的是自动切换的目标模式时，关闭自动切换
	 * /=================================================
	 */
	public void showFor(ProfileData selected){
		// The content view and the touch listeners are set again on every call, so one dialog
		// instance can be shown for different profiles.
		setContentView(view.getRootView());
		this.show();
		this.selected = selected;
		view.getLeftButton().setOnTouchListener(this);
		view.getRightButton().setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.delete_left){//取消
			switch(event.getAction()){
			   case MotionEvent.ACTION_DOWN:
				   view.getLeftButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
				   break;
			   case MotionEvent.ACTION_UP:
				   view.getLeftButton().setBackgroundDrawable(null);
				   dismiss();
				   break;
			   case MotionEvent.ACTION_CANCEL:
				   view.getLeftButton().setBackgroundDrawable(null);
				   break;
			}
		}else if(v.getId() == R.id.delete_right){//删除
			switch(event.getAction()){
			   case MotionEvent.ACTION_DOWN:
				   view.getRightButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
				   break;
			   case MotionEvent.ACTION_UP:
				   view.getRightButton().setBackgroundDrawable(null);
				   ProfileData profile = new ProfileData();
				   // Looks up the profile whose id is the saved auto-switch target, so it can be
				   // compared with the profile being deleted.
				   profile.setId(settings.getSaveModeId());
				   ProfileData current = activity.getDatabase().findProfile(profile);
				   if(selected.getId() == current.getId()){//如果删除的是自动切换的目标模式，则关闭自动切换
					   settings.setLive(false);
				   }
				   activity.deleteProfile(selected.getId());
				   dismiss();
				   break;
			   case MotionEvent.ACTION_CANCEL:
				   view.getRightButton().setBackgroundDrawable(null);
				   break;
			}
		}
		// Every event on both buttons is consumed, so the up that clears the highlight or acts
		// still arrives after the down that set it.
		return true;
	}
}
