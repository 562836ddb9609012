/*
 * Dismisses the connecting UpdateDialog when it is cancelled; the check thread that is already
 * running is not stopped.
 */
package com.cylaria.update;

import android.content.DialogInterface;

class UpdateCancelListener implements  DialogInterface.OnCancelListener {
	final UpdateDialog owner;

	UpdateCancelListener(UpdateDialog owner){
		this.owner=owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dismiss();
	}
}
