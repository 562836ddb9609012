/*
 * Dialog in Profiles_Smart that lets the user pick the profile auto-switching should change to.
 * showTypes inflates a list of the given profiles. A tap stores the new target id and updates the
 * owner's label, and when auto-switching is on it moves the owner's pending alarm from the old
 * target id to the new one.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.util.ArrayList;

/**
 * 
 *
 * 更改模式对话框
 */
public class ProfileTypeDialog extends Dialog implements AdapterView.OnItemClickListener{
	private View layoutView = null;//容器对象
    private Profiles_Smart owner = null;//智能切换
    private ArrayList types = null;  //情景模式列表
    private ProfileTypeAdapter adapter = null;//情景模式适配器
    private ListView typeList = null;  //列表
    
	/**
	 * @param context 上下文对象
	 */
	public ProfileTypeDialog(Context context) {
		super(context, R.style.customDialog);
		// Only a Profiles_Smart context works here; the cast fails for any other.
		owner = (Profiles_Smart)context;
	}
	/**
	 * /=========================================
	 * /   功能：显示所有情景模式列表
	 * /   参数：[types]--情景模式类型列表
	 * /   备注：无
	 * /=========================================
	 */
	public void showTypes(ArrayList types){
		//情景模式列表
		this.types = types;
		//实例化适配器
		adapter = new ProfileTypeAdapter(owner);
		//容器对象
		layoutView = LayoutInflater.from(owner).inflate(R.layout.profiles_type_diolog, null);
		//设置内容VIEW
		setContentView(layoutView);
		//显示对话框
		this.show();
		//情景模式
		typeList = (ListView)layoutView.findViewById(R.id.smart_type_list);
		adapter.setItems(types);//设置列表
		typeList.setAdapter(adapter);
		typeList.setOnItemClickListener(this);
		// Passes the two volume key codes to the owner's onKeyDown with a null KeyEvent.
		owner.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		owner.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//1:更改闹钟
		if(owner.getSettings().isLive()){
			// The old alarm is cancelled with the id still saved, before the new id is stored
			// below; in the other order the new id's alarm would be cancelled instead. The new
			// alarm uses the owner's current hour and minute fields.
			owner.cancelAlarm(owner.getSettings().getSaveModeId());//销毁闹钟
			owner.scheduleAlarm((int)((ProfileData)types.get(position)).getId());//重置闹钟
		}
		owner.getView().getChangeTypeText().setText(((ProfileData)types.get(position)).getName());//标识模式名称
		owner.getSettings().setSaveModeId((int)((ProfileData)types.get(position)).getId());//设置情景模式标识	
		this.cancel();
	}
	
}
