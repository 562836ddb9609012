package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.app.Dialog;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * Shown by PlayerErrorListener when the file can't be played; its OK button closes the player.
 */
class ErrorOverlay extends Dialog implements View.OnClickListener {
	private final VideoPlayer player;

	ErrorOverlay(VideoPlayer player) {
		super(player, R.style.customDialog);
		this.player = player;
		setContentView(R.layout.videoplayer_error);
		setCancelable(false);
		findViewById(R.id.vp_error_ok).setOnClickListener(this);
	}

	public void onClick(View v) {
		dismiss();
		player.finish();
	}
}
