package com.cylaria.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUriHelper {

	public FileUriHelper(Context context) {
	}

	public Uri getUri(File file) {
		return Uri.fromFile(file);
	}

	// A file without a known extension gets the wildcard type, so any viewer may be offered.
	public String getMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = null;
		if (dot >= 0 && dot < name.length() - 1) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		}
		return type == null ? "*/*" : type;
	}
}
