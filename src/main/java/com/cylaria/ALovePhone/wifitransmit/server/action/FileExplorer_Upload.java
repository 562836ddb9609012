/*
 * Servlet that saves multipart file parts into a device folder. upload walks the parts in order,
 * takes the folder from an uploadFilePath form field that precedes the file parts, and passes each
 * file to uploadFile, which FileExplorer_Install also calls directly. The reply is status 200 with
 * no body.
 */
package com.cylaria.ALovePhone.wifitransmit.server.action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class FileExplorer_Upload extends HttpServlet {
	private static final long serialVersionUID = 1L;

    public FileExplorer_Upload (){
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
		response.setContentType("text/html;charset=" + request.getCharacterEncoding());
	    response.setStatus(HttpServletResponse.SC_OK);
	    upload(request);
	}
	
	//上传文件代码
	public void upload(HttpServletRequest request){
		boolean isMultiPart = ServletFileUpload.isMultipartContent(request);
		try {
		if(isMultiPart){
			// Stays empty unless the form sends uploadFilePath before the file.
			String currentDirectory = "";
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
						currentDirectory = Streams.asString(stream);
					}
				}else{
					uploadFile(currentDirectory, fileName, stream);
				}
				
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 上传文件 */
	public boolean uploadFile(String path,String fileName,InputStream stream){
		boolean success = false;
		String name = baseName(fileName);
		if(name == null || name.length() == 0 || name.equals(".") || name.equals("..") || !FileExplorer_Inner.isInsideRoots(path)){
			return false;
		}
		File file = new File(path,name);
		byte[] bs = new byte[1024 * 16];
		try {
			if(file.createNewFile()){
				FileOutputStream fos = new FileOutputStream(file);
				try {
					while(true){
						int len = stream.read(bs);
						if(len == -1)break;
						fos.write(bs, 0, len);
						fos.flush();
					}
					success = true;
				} finally {
					fos.close();
				}
				stream.close();
			}
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	/** 取文件名中最后一段,去掉客户端附带的目录部分 */
	private static String baseName(String fileName){
		// null stays null and fails uploadFile's first check; dir/a.txt and dir\a.txt both give
		// a.txt.
		if(fileName == null){
			return null;
		}
		int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(idx + 1);
	}

	
	   
	}
