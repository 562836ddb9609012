/*
 * Shows a popup menu for one app on the AppStorage_NotMove screen. The constructor runs initViews,
 * which loads the two labels and builds the menu view. showItem then fills the option list, shows
 * the dialog, and connects list clicks to onItemClick and the cancel view to onTouch. A chosen
 * option is identified by comparing its text with the loaded labels: the info label opens the
 * app's settings through AppManager, and the send label shares the app's file as an APK through an
 * ACTION_SEND intent.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppMenu;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.AppManager;
import com.cylaria.util.FileUriHelper;
import com.cylaria.util.ShellFileManager;

import java.util.ArrayList;

public class AppOptionsDialog extends Dialog implements View.OnTouchListener,  AdapterView.OnItemClickListener{
	private String infoLabel= null;
	private String sendLabel = null;
    private AppInfo item = null;
    private MoveAppMenu view = null;
	private ArrayList options = null;	
	private FileUriHelper fileProvider = null;
	private AppStorage_NotMove notMove = null;
	private ShellFileManager fileUtils = null;

	public AppOptionsDialog(AppStorage_NotMove notMove) {
		super(notMove,R.style.customDialog);	
		this.notMove = notMove;
		initViews(notMove);    
	}
	
	//switch between options
    public void onOptionSelected(int position) {
    	AppManager manager = new AppManager(notMove);
		try {
			// Options are matched by their displayed string, so the entries in options must equal
			// the strings loaded in initViews.
			if(((String) options.get(position)).equals(infoLabel)){
				manager.openAppSettings(this.item.getVersionName());
			}
			else if (((String) options.get(position)).equals(sendLabel)) {
				fileProvider= new FileUriHelper(notMove);
				String extension = fileUtils.extension(item.getFile());
				// Only a file whose extension is .apk, ignoring case, is sent. For any other
				// extension, nothing happens except the dismiss below.
				if (extension.equalsIgnoreCase(".apk")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_SUBJECT, item.getFile()
							.getName());
					intent.putExtra(Intent.EXTRA_STREAM,
							fileProvider.getUri(item.getFile()));
					intent.setType("application/vnd.android.package-archive");
					notMove.startActivity(intent);
				} 
			}
		} catch (Exception e) {
			// Any exception from either branch is printed and swallowed, so the dialog still
			// closes.
			e.printStackTrace();
		}
	    dismiss();
    }
    
    public void initViews(Context context){
		infoLabel = context.getString(R.string.move_app_information);
		sendLabel = context.getString(R.string.move_app_send);
		view = new MoveAppMenu(context);
		options = new ArrayList();	
		fileProvider = new FileUriHelper(context);
		fileUtils = new ShellFileManager();
    }
    
    void showItem(AppInfo item) {		
		this.item = item;
		// Send is added before info, so send is row 0 of the menu and info is row 1.
		options.add(sendLabel);
		options.add(infoLabel);
		//show the main view
		setContentView(view.getView());
		show();
		//add data to view
	    if (item != null) {
			view.getImage().setImageDrawable(item.getIcon());
			view.getName().setText(item.getAppName());
			OptionListAdapter adapter = new OptionListAdapter(notMove);
			adapter.setItems(options);
			view.getList().setAdapter(adapter);
			view.getList().setOnItemClickListener(this);
			view.getCancel().setOnTouchListener(this);
	    } 

	    //judge the orientation of the screen, compatible with different mobile
	    int  orientation = notMove.getWindowManager().getDefaultDisplay().getOrientation();	   
	    // At the natural rotation, only a minimum height of 250 is set. At any other rotation, the
	    // list's layout height is fixed at 250, and the cast requires the list to sit inside a
	    // LinearLayout.
	    if(orientation == Surface.ROTATION_0){
	    	view.getList().setMinimumHeight(250);
	    }else{
	    	LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)view.getList().getLayoutParams();
        	params.height = 250;
        	view.getList().setLayoutParams(params);
	    }
	}
  
    
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		onOptionSelected(position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A down event shows the pressed background on cancel, and an up event clears it and
		// dismisses. Returning true consumes every event, so the view keeps receiving the rest of
		// the gesture.
		if(event.getAction() == MotionEvent.ACTION_DOWN){		
			view.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			view.getCancel().setBackgroundDrawable(null);
			dismiss();
		}
		return true;
	}
}
