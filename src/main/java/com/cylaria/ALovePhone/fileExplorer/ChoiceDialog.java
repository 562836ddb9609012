/*
 * Lets the user switch the explorer between single and multiple selection. initContent marks the
 * current mode, wires both rows and shows the dialog. Pressing a row previews its mark, and
 * releasing it changes the mode only if it differs, then dismisses. A mode change sets the
 * explorer busy and then calls applyShortcut, in that order.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.ChoiceView;

public class ChoiceDialog extends Dialog implements View.OnTouchListener{
	
	private FileExplorer explorer = null;
	
	private ChoiceView view = null;
	
	public ChoiceDialog(FileExplorer context) {
		super(context, R.style.customDialog);
		this.explorer = context;
		this.view = new ChoiceView(explorer);
	}
	
	public void initContent() {
		setContentView(view.getRootView());
		// A touch beside the dialog does not close it, so the mode choice stays open.
		setCanceledOnTouchOutside(false);
		if (explorer.isMultiSelect()) {
			view.getSingleChoiceImage().setBackgroundResource(R.drawable.choice_none);
			view.getMultiChoiceImage().setBackgroundResource(R.drawable.choice_selected);
		}
		else {
			view.getSingleChoiceImage().setBackgroundResource(R.drawable.choice_selected);
			view.getMultiChoiceImage().setBackgroundResource(R.drawable.choice_none);
		}
		view.getSingleLayout().setOnTouchListener(this);
		view.getMultiLayout().setOnTouchListener(this);
		show();
	}
	
	/**
	 * Called only when multi-select is off, so flipping the flag here turns it on.
	 */
	public void toggleChoice() {
		explorer.setMultiSelect(!explorer.isMultiSelect());
		explorer.setBusy(true);
		explorer.applyShortcut();
	}
	
	public void setSingleChoice() {
		explorer.setMultiSelect(false);
		explorer.setBusy(true);
		explorer.applyShortcut();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.fileExplorer_choice_single:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getSingleChoiceImage().setBackgroundResource(R.drawable.choice_selected);
				view.getMultiChoiceImage().setBackgroundResource(R.drawable.choice_none);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Releasing on the mode already in force just closes the dialog without touching
				// the explorer.
				if (explorer.isMultiSelect()) {
					setSingleChoice();
					dismiss();
				}
				else {
					dismiss();
				}
			}
			break;

		case R.id.fileExplorer_choice_multi:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.getSingleChoiceImage().setBackgroundResource(R.drawable.choice_none);
				view.getMultiChoiceImage().setBackgroundResource(R.drawable.choice_selected);
				break;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (explorer.isMultiSelect()) {
					dismiss();
				}
				else {
					toggleChoice();
					dismiss();
				}
			}
			break;
		}
		
		return true;
	}
}
