/*
 * Lets the user pick a list or grid layout for the explorer. The choice is stored in the settings
 * object the explorer returns from getPathManager, as either of two string resource ids.
 * showDialog marks the current choice, and onTouch highlights the touched option, switches only
 * when it differs from the stored layout, then closes.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.LayoutChoiceView;

/*****************************************************************
* Dialog to switch layout
*/
public class LayoutChooserDialog extends Dialog implements View.OnTouchListener {

	private FileExplorer explorer = null;
	
	private LayoutChoiceView view = null;
	/**
	 * The explorer's getPathManager() result, read and written as the layout setting.
	 */
	private FileExplorerSettings settings = null;
	
	public LayoutChooserDialog(FileExplorer explorer) {
		super(explorer,R.style.customDialog);
		this.explorer = explorer;
		
		this.view = new LayoutChoiceView(explorer);
		this.settings = explorer.getPathManager();
		
	}

	public void showDialog(){
		this.setContentView(view.getRootView());
		this.setCanceledOnTouchOutside(false);
		show();
		// A stored value other than the two known ids leaves both choice images unmarked.
		switch(settings.getLayout()){
			case R.string.fileExplorer_layout_list:
				view.getListChoiceImage().setBackgroundResource(R.drawable.choice_selected);
				view.getGridChoiceImage().setBackgroundResource(R.drawable.choice_none);
				break;
			case R.string.fileExplorer_layout_grid:
				view.getGridChoiceImage().setBackgroundResource(R.drawable.choice_selected);
				view.getListChoiceImage().setBackgroundResource(R.drawable.choice_none);
				break;
		}
		view.getListLayout().setOnTouchListener(this);
		view.getGridLayout().setOnTouchListener(this);
	}
	
	/**
	 * Toggles between the two ids; any other stored value leaves the setting alone, though setBusy
	 * and applyShortcut still run.
	 */
	public void switchLayout(){
		switch(settings.getLayout()){
		case R.string.fileExplorer_layout_grid:
			settings.setLayout(R.string.fileExplorer_layout_list);
			break;
		case R.string.fileExplorer_layout_list:
			settings.setLayout(R.string.fileExplorer_layout_grid);
			break;
	}
		// The explorer is flagged busy before applyShortcut, which is called right after the
		// setting changes.
		explorer.setBusy(true);
		explorer.applyShortcut();
		
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
			case R.id.fileExplorer_layout_list:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					view.getListChoiceImage().setBackgroundResource(R.drawable.choice_selected);
					view.getGridChoiceImage().setBackgroundResource(R.drawable.choice_none);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// Releasing on the option already in use just closes the dialog, with no
					// refresh.
					if(settings.getLayout() == R.string.fileExplorer_layout_grid){
						switchLayout();
					}
					this.dismiss();
				}
				break;
			case R.id.fileExplorer_layout_grid:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					view.getGridChoiceImage().setBackgroundResource(R.drawable.choice_selected);
					view.getListChoiceImage().setBackgroundResource(R.drawable.choice_none);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					if(settings.getLayout() == R.string.fileExplorer_layout_list){
						switchLayout();
					}
					this.dismiss();
				}
				break;
		}
		return true;
	}

}
