/*
 * Offers one file to other apps: it puts the file's URI and MIME type from FileUriHelper into an
 * ACTION_SEND intent, uses the file name as the subject, and opens the system chooser.
 */
package com.cylaria.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Offers a file to other apps through ACTION_SEND
 */
public class FileSender {

	private Context context = null;
	private FileUriHelper uriHelper = null;

	public FileSender(Context context) {
		this.context = context;
		this.uriHelper = new FileUriHelper(context);
	}

	public void send(File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
		intent.putExtra(Intent.EXTRA_STREAM, uriHelper.getUri(file));
		intent.setType(uriHelper.getMimeType(file));
		context.startActivity(Intent.createChooser(intent, null));
	}
}
