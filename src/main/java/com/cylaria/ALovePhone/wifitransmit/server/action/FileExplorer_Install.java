/*
 * Servlet that accepts multipart uploads and installs any uploaded APK. Parts are read in order; a
 * form field named uploadFilePath sets the folder for the file parts after it, otherwise /sdcard
 * is used. Each file part is saved through FileExplorer_Upload.uploadFile, and only on success is
 * its base name checked for an .apk ending and passed to AppManager with the Context that
 * HttpServer holds, so an HttpServer must have been created first. Errors are printed, and the
 * response gets no body.
 */
package com.cylaria.ALovePhone.wifitransmit.server.action;

import android.content.Context;

import com.cylaria.ALovePhone.wifitransmit.server.HttpServer;
import com.cylaria.util.AppManager;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;

/**
 * 安装文件
 *
 */
public class FileExplorer_Install extends HttpServlet {
	
	private static final long serialVersionUID = 1L;
	
	private String current_directory = "/sdcard";

    public FileExplorer_Install (){
    	super();
    }

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws UnsupportedEncodingException {
		doPost(request , response);
	}

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws UnsupportedEncodingException {
		request.setCharacterEncoding("UTF-8");
		boolean isMultiPart = ServletFileUpload.isMultipartContent(request);
		try {
		if(isMultiPart){
			// A local copy, so a folder sent in one request does not change the default for the
			// next.
			String current_directory = this.current_directory;
			DiskFileItemFactory factory = new DiskFileItemFactory();
			ServletFileUpload uploader = new ServletFileUpload(factory);
			FileItemIterator iter = uploader.getItemIterator(request);
			while(iter.hasNext()){
				FileItemStream item = iter.next();
				String name = item.getFieldName();
				InputStream stream = item.openStream();
				String fileName = item.getName();
				
				if(item.isFormField()){
					if("uploadFilePath".equals(name)){
						current_directory = Streams.asString(stream);
					}
				}else{
					FileExplorer_Upload upload_ = new FileExplorer_Upload();
					boolean isSuccess = upload_.uploadFile(current_directory, fileName, stream);
					if(isSuccess){
						isInstall(current_directory, baseName(fileName));
					}
				}
				
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/** 安装文件 true 已安装 / false 没安装*/
	public boolean isInstall(String apkName){
		return isInstall(current_directory, apkName);
	}

	private boolean isInstall(String directory, String apkName){
		boolean isInstall = false;
		// Case-insensitive, so A.APK also installs; true means installation was requested, not
		// that it finished.
		if(apkName.toLowerCase().endsWith(".apk")){
			String apkPath = directory+ File.separator + apkName;
			Context context = HttpServer.getContext();
			new AppManager(context).installApk(new File(apkPath));
			isInstall = true;
		}
		
		return isInstall;
	}

	/** 取文件名中最后一段,去掉客户端附带的目录部分 */
	private static String baseName(String fileName){
		if(fileName == null){
			return "";
		}
		// Takes the text after the last / or \, so a browser-sent C:\apps\a.apk becomes a.apk;
		// null gives an empty name, which never ends in .apk.
		int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(idx + 1);
	}
   
}
