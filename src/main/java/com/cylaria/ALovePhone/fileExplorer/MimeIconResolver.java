/*
 * Maps a file to a drawable resource id for its icon. Directories always get the explorer icon.
 * For any other file, the extension from ShellFileManager is compared, ignoring case and including
 * the leading dot, against fixed groups, and the first matching group decides the icon. An
 * extension found in no group falls back to the generic file icon.
 */
package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.ShellFileManager;

import java.io.File;

/*****************************************************************
* Deliver icons according to mime types
*/
public class MimeIconResolver{
	
	private ShellFileManager fileOperator = null;
	public MimeIconResolver(FileExplorer explorer) {
		super();
		// Holds its own ShellFileManager, used here only to read extensions.
		this.fileOperator = new ShellFileManager();
	}

	public int getIcon(File file){
		// Read before the directory test, but for a directory it is never looked at.
		String extension = this.fileOperator.extension(file);
		int result;
		// Checked first, so a folder named "backup.zip" still gets the folder icon.
		if(file.isDirectory()){
			result = R.drawable.app_fileexplorer;
		}else{
			// Every test below is an exact, case-insensitive match: ".APK" counts, while ".apk1"
			// does not, and ".h" never matches ".htm".
			if(extension.equalsIgnoreCase(".apk")){
				result = R.drawable.mime_apk;
			}else if (extension.equalsIgnoreCase(".doc")){
				result = R.drawable.mime_word;
			}else if (extension.equalsIgnoreCase(".xls")){
				result = R.drawable.mime_xls;
			}else if (extension.equalsIgnoreCase(".ppt")){
				result = R.drawable.mime_ppt;
			}else if (extension.equalsIgnoreCase(".swf") 
					|| extension.equalsIgnoreCase(".swfl")
					|| extension.equalsIgnoreCase(".fla")){
				// One of three Flash extensions.
				result = R.drawable.mime_flash;
			}else if (extension.equalsIgnoreCase(".png") 
					|| extension.equalsIgnoreCase(".jpeg")
					|| extension.equalsIgnoreCase(".jpg") 
					|| extension.equalsIgnoreCase(".gif") 
					|| extension.equalsIgnoreCase(".bmp") 
					|| extension.equalsIgnoreCase(".tiff")){
				// One of six image extensions; for example "Photo.JPG" yields ".JPG", which equals
				// ".jpg" when case is ignored.
				result = R.drawable.mime_picture;
			}else if (extension.equalsIgnoreCase(".wmv") 
					|| extension.equalsIgnoreCase(".rmvb") 
					|| extension.equalsIgnoreCase(".mpe") 
					|| extension.equalsIgnoreCase(".mpeg") 
					|| extension.equalsIgnoreCase(".mpg") 
					|| extension.equalsIgnoreCase(".mpg4") 
					|| extension.equalsIgnoreCase(".mpga") 
					|| extension.equalsIgnoreCase(".m3u") 
					|| extension.equalsIgnoreCase(".m4v") 
					|| extension.equalsIgnoreCase(".mov") 
					|| extension.equalsIgnoreCase(".mp4") 
					|| extension.equalsIgnoreCase(".3gp") 
					|| extension.equalsIgnoreCase(".asf") 
					|| extension.equalsIgnoreCase(".avi")){
				// Any of these fourteen extensions maps to the media icon.
				result = R.drawable.mime_media;
			}else if (extension.equalsIgnoreCase(".amr") 
					|| extension.equalsIgnoreCase(".aac") 
					|| extension.equalsIgnoreCase(".wav") 
					|| extension.equalsIgnoreCase(".wma") 
					|| extension.equalsIgnoreCase(".m4a") 
					|| extension.equalsIgnoreCase(".m4b") 
					|| extension.equalsIgnoreCase(".m4p") 
					|| extension.equalsIgnoreCase(".mp2") 
					|| extension.equalsIgnoreCase(".mp3") 
					|| extension.equalsIgnoreCase(".ogg") 
					|| extension.equalsIgnoreCase(".ram")
					|| extension.equalsIgnoreCase(".ra") 
					|| extension.equalsIgnoreCase(".midi") 
					|| extension.equalsIgnoreCase(".mid")
					|| extension.equalsIgnoreCase(".ma1") 
					|| extension.equalsIgnoreCase(".ma2") 
					|| extension.equalsIgnoreCase(".ma3") 
					|| extension.equalsIgnoreCase(".ma5")){
				// Any of these eighteen extensions maps to the music icon.
				result = R.drawable.mime_music;
			}else if (extension.equalsIgnoreCase(".wps") 
					|| extension.equalsIgnoreCase(".xml") 
					|| extension.equalsIgnoreCase(".sh") 
					|| extension.equalsIgnoreCase(".txt") 
					|| extension.equalsIgnoreCase(".log") 
					|| extension.equalsIgnoreCase(".h")
					|| extension.equalsIgnoreCase(".htm") 
					|| extension.equalsIgnoreCase(".html") 
					|| extension.equalsIgnoreCase(".prop")
					|| extension.equalsIgnoreCase(".rc") 
					|| extension.equalsIgnoreCase(".conf") 
					|| extension.equalsIgnoreCase(".cpp")
					|| extension.equalsIgnoreCase(".c") 
					|| extension.equalsIgnoreCase(".java")){
				// Any of these fourteen extensions maps to the text icon.
				result = R.drawable.mime_text;
			}else if (extension.equalsIgnoreCase(".zip") 
					|| extension.equalsIgnoreCase(".rar") 
					|| extension.equalsIgnoreCase(".gtar") 
					|| extension.equalsIgnoreCase(".gz") 
					|| extension.equalsIgnoreCase(".tar") 
					|| extension.equalsIgnoreCase(".tgz") 
					|| extension.equalsIgnoreCase(".z")){
				// Any of these seven extensions; because case is ignored, ".Z" matches ".z".
				result = R.drawable.mime_zip;
			}else{
				// Also reached for files whose extension is empty.
				result = R.drawable.mime_file;
			}
		}
		return result;
	}

}
