/*
 * Shows the registration-success dialog for any message it receives, on the Looper thread it is
 * bound to.
 */
package com.cylaria.register;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final RegisterTask owner;

	RegisterHandler(RegisterTask owner) {
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		new RegSuccessDialog(owner.activity).showDialog();
	}
}
