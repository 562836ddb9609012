/*
 * Lets the user pick one of two update methods in a dialog, or start an update check right away.
 * setupViews builds the prefs, the list adapter and the view holder, shows the dialog and
 * registers this object as listener, so it must run before any click or touch reaches the
 * callbacks. A list click stores the row position as the update method and closes the dialog.
 * Releasing the now button closes the dialog and starts the update, which shows UnlineDialog when
 * no network is available and UpdateDialog otherwise.
 */
package com.cylaria.update;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.R;
import com.cylaria.update.view.UpdateDialogView;

import java.util.ArrayList;

/**
 * Dialog for choosing the update method and starting an update check
 * 
 */
public class UpdateDialog2 extends Dialog implements View.OnTouchListener ,AdapterView.OnItemClickListener{
	private Context context=null;
	
	private UpdateMethodAdapter adapter=null;
	
	private UpdateDialogView dialogView=null;
	
	private UpdatePrefs prefs=null;
	
	private UpdateState currentOption=null;
	
	/**
	 * Passed unchanged to UpdateDialog when an update is started.
	 */
	private int mode=0;

	public UpdateDialog2(Context context,int mode) {
		super(context,R.style.customDialog);
		this.context=context;
		this.mode=mode;
	}
	
	/**
	 * Returns false when there is no active network or when querying the connectivity service
	 * throws; otherwise reports whether the active network is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            if (cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
	
	public void setupViews(){
		prefs=new UpdatePrefs(this.context);
		adapter=new UpdateMethodAdapter(this.context);
		dialogView=new UpdateDialogView(this.context);
		this.setContentView(dialogView.getRootView());
		this.show();
		adapter.setItems(this.buildOptions());
		dialogView.getModeList().setAdapter(adapter);
		dialogView.getModeList().setOnItemClickListener(this);
		dialogView.getNowLayout().setOnTouchListener(this);
		dialogView.getCloseLayout().setOnTouchListener(this);
	}
	
	/**
	 * Builds two options whose state equals their list position: 0 for the close text and 1 for
	 * the start text. This way the position stored by onItemClick maps back to the same option.
	 */
	public ArrayList buildOptions(){
		ArrayList options=new ArrayList();
		for(int i=0;i<2;i++){
			currentOption=new UpdateState();
			switch (i) {
			case 0:
				currentOption.setMessage(this.context.getResources().getString(R.string.update_by_close));
				break;
				
			case 1:
				currentOption.setMessage(this.context.getResources().getString(R.string.update_by_start));
				break;
			default:
				break;
			}
			currentOption.setState(i);
			options.add(currentOption);
		}
		return options;
	}
	
	public void startUpdate(){
		if(!isNetworkAvailable(this.context)){
			(new UnlineDialog(this.context)).showDialog();
		}
		else{
			(new UpdateDialog(this.context,this.mode)).showAndCheck();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.prefs.setUpdateMethod(position);
		this.dismiss();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event){
		// Every event is consumed; a press only highlights the button, and the release clears the
		// highlight and acts.
		switch(v.getId()){
		case R.id.update_now_layout:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				dialogView.getNowLayout().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP){
				dialogView.getNowLayout().setBackgroundDrawable(null);
				this.dismiss();
				this.startUpdate();
			}
			break;
		case R.id.update_close_layout:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				dialogView.getCloseLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP){
				dialogView.getCloseLayout().setBackgroundDrawable(null);
				this.dismiss();
			}
			break;
		}
		
		return true;
	}


}
