/*
 * Inflates the uninstall prompt layout and keeps its message text, three action buttons with their
 * caption texts, and the close line image. The constructor does all the lookups, and the getters
 * return those same objects. The caption texts are looked up but have no getters, so only the
 * message, the buttons and the close line can be reached from outside.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UninstallPromptView {

	private View rootView = null;
	private TextView promptText = null;
	private LinearLayout determineButton = null;
	private TextView determineNameText = null;
	private LinearLayout closeButton = null;
	private TextView closeNameText = null;
	private LinearLayout cancelButton = null;
	private TextView cancelNameText = null;
	private ImageView closeLine = null;
	
	public UninstallPromptView(Context context){
		// Ids here begin with appExplorer_ in mixed case, unlike the lower-case appexplorer_ ids
		// of the main screen. Resource ids are case-sensitive, so a lookup with the wrong case
		// finds nothing.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_uninstall_prompt, null);
		this.promptText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_text);
		this.determineButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_determine);
		this.determineNameText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_determine_name);
		this.closeButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_close);
		this.closeNameText = (TextView) this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_close_name);
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_cancel);
		this.cancelNameText = (TextView) this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_cancel_name);
		// Cast to ImageView. If the layout uses another view class under this id, construction
		// fails with ClassCastException.
		this.closeLine =(ImageView)this.rootView.findViewById(R.id.appExplorer_uninstall_prompt_close_line);
	}
	
	public View getRootView(){
		return this.rootView;
	}
	
	public TextView getPromptText(){
		return this.promptText;
	}
	
	public LinearLayout getDetermineButton(){
		return this.determineButton;
	}
	
	public LinearLayout getCloseButton(){
		return this.closeButton;
	}
	
	public LinearLayout getCancelButton(){
		return this.cancelButton;
	}
	
	public ImageView getCloseLine(){
		return this.closeLine;
	}
}
