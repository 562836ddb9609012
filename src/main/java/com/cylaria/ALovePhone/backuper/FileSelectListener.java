/*
 * Callback through which a file list reports the file the user picked.
 */
package com.cylaria.ALovePhone.backuper;

import java.io.File;

public interface FileSelectListener {
	public abstract void onFileSelected(File file);
}
