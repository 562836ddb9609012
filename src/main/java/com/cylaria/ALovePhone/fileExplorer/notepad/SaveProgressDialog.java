/*
 * Dialog shown while a save runs: each showDialog builds a fresh SaveDialogView, and FileSaveTask
 * dismisses it on success or on write failure.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.SaveDialogView;

public class SaveProgressDialog extends Dialog {
	private NotePad notePad = null;
	private SaveDialogView view = null;

	public SaveProgressDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = notePad;
	}

	public void showDialog() {
		view = new SaveDialogView(this.notePad);
		setContentView(view.getRootView());
		show();
	}
}
