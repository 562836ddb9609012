/*
 * Loading dialog for file reads: each showDialog builds a fresh LoadingDialogView and shows it,
 * and FileReadTask's storage branch waits until it is showing before reading.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.app.Dialog;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.views.LoadingDialogView;

public class ReadProgressDialog extends Dialog {
	private NotePad notePad = null;
	private LoadingDialogView view = null;

	public ReadProgressDialog(NotePad notePad) {
		super(notePad, R.style.customDialog);
		this.notePad = notePad;
	}

	public void showDialog() {
		view = new LoadingDialogView(this.notePad);
		setContentView(view.getRootView());
		show();
	}
}
