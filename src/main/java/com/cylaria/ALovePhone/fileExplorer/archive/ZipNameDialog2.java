/*
 * Asks for the archive name before an item is zipped. show2 shows the dialog with the name field
 * filled in, and confirming with a non-empty name hands the item and name to a new ZipDialog,
 * which adds the .zip suffix, before this dialog closes.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.ZipView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

public class ZipNameDialog2 extends Dialog implements View.OnTouchListener{

	private FileExplorer explorer = null;
	private ZipView view = null;
	private ItemInfo fileItem = null;
	private EditText nameInput = null;
	private ZipDialog zipDialog = null;
	
	public ZipNameDialog2(FileExplorer explorer) {
		super(explorer, R.style.customDialog);

		this.explorer = explorer;
		this.view = new ZipView(explorer);
	}
	
	public void show2(final ItemInfo item) {
		this.fileItem = item;
		
		this.setContentView(this.view.getView());
		this.show();
		
		this.nameInput = this.view.getEditText();
		// The field starts out holding the item's getIconUrl value.
		this.nameInput.setText(item.getIconUrl());
		
		this.view.getSure().setOnTouchListener(this);
		this.view.getCancel().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Buttons are told apart by view id; each is highlighted on press and acts on release, and
		// touches are always consumed.
		switch(view.getId()) {
		case R.id.fileExplorer_zip_sure:
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getSure().setBackgroundResource(R.drawable.selector_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getSure().setBackgroundDrawable(null);
				// An empty name leaves the dialog open and starts nothing.
				if(this.nameInput.length() > 0) {
					this.zipDialog = new ZipDialog(this.explorer);
					this.zipDialog.startZip(this.fileItem, this.nameInput.getText().toString());
					this.dismiss();
				}
			}
			break;
		case R.id.fileExplorer_zip_cancel:
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getCancel().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getCancel().setBackgroundDrawable(null);
				this.dismiss();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
