/*
 * Maps a file to a drawable resource id for its list icon: a path that is a folder on the device
 * gets the folder icon, and otherwise the extension is matched case-insensitively against fixed
 * groups for apk, Word, Excel, PowerPoint, Flash, picture, video, music, text and archive files.
 * Anything unmatched gets the generic file icon. FileLoader stores the returned id as each item's
 * type, and FileListAdapter decodes it into the row's thumbnail.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.ShellFileManager;

import java.io.File;

/**
 * 自定扩展名浏览图标
 *
 */
public class MimeIconResolver {

    private ShellFileManager fileUtil = null;

    public MimeIconResolver(final PackExplorer explorer)
    {
        fileUtil = new ShellFileManager();
    }
    
    /**
     * 根据文件扩展名获取图标
     * @param t		待判断文件
     * @return		图标资源ID
     */
    public int mimeIconFor(final File t) 
    {
        // The checks below expect the extension with its leading dot, such as ".apk";
        // equalsIgnoreCase lets "PHOTO.JPG" reach the picture icon.
        final String ext = fileUtil.extension(t);

        // 文件类型
        if (t.isDirectory()) 
        {
            // isDirectory is false for a path that does not exist, so archive entry names reach
            // the extension checks unless the same relative path is a folder on the device.
            return R.drawable.mime_folder;
        } 
        else if (ext.equalsIgnoreCase(".apk")) 
        {
            return R.drawable.mime_apk;
        } 
        else if (ext.equalsIgnoreCase(".doc")) 
        {
            return R.drawable.mime_word;
        } 
        else if (ext.equalsIgnoreCase(".xls")) 
        {
            return R.drawable.mime_xls;
        } 
        else if (ext.equalsIgnoreCase(".ppt")) 
        {
            return R.drawable.mime_ppt;
        }
        else if (ext.equalsIgnoreCase(".swf") || ext.equalsIgnoreCase(".swfl")|| ext.equalsIgnoreCase(".fla")) 
        {
            return R.drawable.mime_flash;
        } 
        else if ( ext.equalsIgnoreCase(".png") || 
        		  ext.equalsIgnoreCase(".jpeg") || 
        		  ext.equalsIgnoreCase(".jpg") ||
        		  ext.equalsIgnoreCase(".gif") ||
        		  ext.equalsIgnoreCase(".bmp") || 
        		  ext.equalsIgnoreCase(".tiff")) 
        {
            // Matches are whole extensions, so ".docx" or ".jpe" fall through to the generic icon.
            return R.drawable.mime_picture;
        } 
        else if ( ext.equalsIgnoreCase(".wmv") || 
        		  ext.equalsIgnoreCase(".rmvb") || 
        		  ext.equalsIgnoreCase(".mpe") || 
        		  ext.equalsIgnoreCase(".mpeg") || 
        		  ext.equalsIgnoreCase(".mpg") || 
        		  ext.equalsIgnoreCase(".mpg4") || 
        		  ext.equalsIgnoreCase(".mpga") || 
        		  ext.equalsIgnoreCase(".m3u") || 
        		  ext.equalsIgnoreCase(".m4v") || 
        		  ext.equalsIgnoreCase(".mov") || 
        		  ext.equalsIgnoreCase(".mp4") || 
        		  ext.equalsIgnoreCase(".3gp") || 
        		  ext.equalsIgnoreCase(".asf") || 
        		  ext.equalsIgnoreCase(".avi")) 
        {
            return R.drawable.mime_media;
        } 
        else if ( ext.equalsIgnoreCase(".amr") || 
        		  ext.equalsIgnoreCase(".aac") || 
        		  ext.equalsIgnoreCase(".wav") || 
        		  ext.equalsIgnoreCase(".wma") || 
        		  ext.equalsIgnoreCase(".m4a") || 
        		  ext.equalsIgnoreCase(".m4b") || 
        		  ext.equalsIgnoreCase(".m4p") || 
        		  ext.equalsIgnoreCase(".mp2") || 
        		  ext.equalsIgnoreCase(".mp3") || 
        		  ext.equalsIgnoreCase(".ogg") || 
        		  ext.equalsIgnoreCase(".ram") || 
        		  ext.equalsIgnoreCase(".ra") ||
        		  ext.equalsIgnoreCase(".midi") || 
        		  ext.equalsIgnoreCase(".mid") || 
        		  ext.equalsIgnoreCase(".ma1") || 
        		  ext.equalsIgnoreCase(".ma2") || 
        		  ext.equalsIgnoreCase(".ma3") || 
        		  ext.equalsIgnoreCase(".ma5")) 
        {
            // No extension appears in two groups, so apart from the folder test, which runs first,
            // the order of these checks does not change any result.
            return R.drawable.mime_music;
        } 
        else if (ext.equalsIgnoreCase(".wps") || 
        	     ext.equalsIgnoreCase(".xml") || 
        	     ext.equalsIgnoreCase(".sh") ||
        	     ext.equalsIgnoreCase(".txt") || 
        	     ext.equalsIgnoreCase(".log") || 
        	     ext.equalsIgnoreCase(".h") ||
        	     ext.equalsIgnoreCase(".htm") ||
        	     ext.equalsIgnoreCase(".html") ||
        	     ext.equalsIgnoreCase(".prop") ||
        	     ext.equalsIgnoreCase(".rc") || 
        	     ext.equalsIgnoreCase(".conf") || 
        	     ext.equalsIgnoreCase(".cpp") ||
        	     ext.equalsIgnoreCase(".c") ||
        	     ext.equalsIgnoreCase(".java") ) 
        {
            return R.drawable.mime_text;
        } 
        else if ( ext.equalsIgnoreCase(".zip") || 
        		  ext.equalsIgnoreCase(".rar") || 
        		  ext.equalsIgnoreCase(".gtar") || 
        		  ext.equalsIgnoreCase(".gz") || 
        		  ext.equalsIgnoreCase(".tar") || 
        		  ext.equalsIgnoreCase(".tgz") || 
        		  ext.equalsIgnoreCase(".z")) 
        {
            return R.drawable.mime_zip;
        } 

        // 未知文件
        return R.drawable.mime_file;
    }
}
