/*
 * Servlet that lets a browser browse and change files on the device and returns the listing as
 * HTML. Each request copies its parameters into fields, runs at most one action chosen by the
 * action parameter, then fills the template in webDir with the listing of the current directory.
 * The current directory is static, so it persists between requests and is shared by every
 * instance. Client names must be single path components, and whole paths must resolve inside
 * contextDirs or the SD card.
 */
package com.cylaria.ALovePhone.wifitransmit.server.action;

import com.cylaria.ALovePhone.wifitransmit.server.HttpServer_Interface;
import com.cylaria.util.FileUtils;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 客户端文件浏览器 */
public class FileExplorer_Inner extends HttpServlet implements HttpServer_Interface{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at the SD card and changes only through a browse action whose path passes
	 * isInsideRoots; rename, delete, create and paste all resolve names against it.
	 */
	private static String current_directory = dir_sdcard;
	
	private FormatUtils fileFormat = null;
	
	private FileUtils fileMgr = null;
	
	/**
	 * Template whose <!--fileList--> marker receives the generated listing.
	 */
	private final String index = "fileExplorer_innerFileInfo.html";
	
	private final String key_action = "action";
	private final String key_brower = "brower";
	private final String key_rename = "rename";
	private final String key_create = "create";
	private final String key_delete = "delete";
	private final String key_path = "path";
	private final String key_cutPaste = "cutPaste";
	private final String key_copyPaste = "copyPaste";
	private final String key_fileName = "fileName";
	private final String key_folderName = "folderName";
	private final String key_oldName = "oldName";
	private final String key_newName = "newName";
	private final String key_actionFile = "actionFile";
	
	/**
	 * Per-request parameters, all overwritten by setRequestValue on every request.
	 */
	private String att_path = null;
	private String att_action = null;
	private String att_fileName = null;
	private String att_actionFile = "";
	private String att_folderName = null;
	private String att_oldName = null;
	private String att_newName = null;
	
	/**
	 * Language code of the request's locale; "zh" selects Chinese messages, anything else English.
	 */
	private String language = null;

	public FileExplorer_Inner(){
		this.fileMgr = new FileUtils();
		this.fileFormat = new FormatUtils();
	}

	/**
	 * Each check compares att_action with its own key, so at most one can match; a matching action
	 * that fails returns false, and the remaining checks then do nothing. A null action only
	 * resends the listing.
	 */
	public void action() {
		if(att_action == null){
			return;
		}
		if(brower()){
			return;
		}
		if(rename()){
			return;
		}
		if(delete()){
			return;
		}
		if(create()){
			return;
		}
		if(cutPaste()){
			return;
		}
		if(copyPaste()){
			return;
		}
	}
	
	/**
	 * Returns true for any browse request, even when the path is outside the roots and the
	 * directory stays unchanged.
	 */
	private boolean brower(){
		if(att_action.equals(key_brower)){
			if(isInsideRoots(att_path))
				current_directory = new File(att_path).getPath();
			return true;
		}
		return false;
	}

	/**
	 * With current directory /mnt/sdcard, oldName a.txt and newName b.txt rename /mnt/sdcard/a.txt
	 * to /mnt/sdcard/b.txt; a name such as ../x fails isPlainName before any path is built.
	 */
	private boolean rename(){
		boolean issuccess = false;
		if(att_action.equals(key_rename) && isPlainName(att_oldName) && isPlainName(att_newName)){
			String oldPath = this.current_directory + File.separator + att_oldName;
			String newPath = this.current_directory + File.separator + att_newName;
			File oldFile = new File(oldPath);
			File newFile = new File(newPath);
			issuccess = fileMgr.renameFile(oldFile, newFile);
		}
		return issuccess;
	}
	
	/**
	 * Deletes the named entry of the current directory through FileUtils.deleteRecursively and
	 * reports its result.
	 */
	private boolean delete(){
		boolean issuccess = false;
		if(att_action.equals(key_delete) && isPlainName(att_fileName)){
			String deletePath = this.current_directory + File.separator + att_fileName;
			File deleteFile = new File(deletePath);
			issuccess = fileMgr.deleteRecursively(deleteFile);
		}
		return issuccess;
	}

	private boolean create(){
		boolean issuccess = false;
		if(att_action.equals(key_create) && isPlainName(att_folderName)){
			String newDirPath = this.current_directory + "/" + att_folderName;
			issuccess = fileMgr.createDirectory(newDirPath);
		}
		return issuccess;
	}
	
	/**
	 * actionFile is a full path; the entry keeps its last component: /mnt/sdcard/a/x.txt with
	 * current directory /mnt/sdcard/b moves to /mnt/sdcard/b/x.txt.
	 */
	private boolean cutPaste(){//剪切粘贴
		boolean issuccess = false;
		if(att_action.equals(key_cutPaste)){
			String fileName = att_actionFile.substring(att_actionFile.lastIndexOf("/")+1);
			if(!isPlainName(fileName) || !isInsideRoots(att_actionFile))
				return issuccess;
			String path = current_directory + File.separator + fileName;
			File oldFile = new File(att_actionFile);
			File newFile = new File(path);
			boolean isSuccess = fileMgr.moveFileOrDir(oldFile, newFile);
			if(isSuccess)
				issuccess = true;
		}
		return issuccess;
	}
	
	/**
	 * Same as cutPaste, but copies through copyFileOrDir and leaves the source in place.
	 */
	private boolean copyPaste(){//拷贝粘贴
		boolean issuccess = false;
		if(att_action.equals(key_copyPaste)){
			String fileName = att_actionFile.substring(att_actionFile.lastIndexOf("/")+1);
			if(!isPlainName(fileName) || !isInsideRoots(att_actionFile))
				return issuccess;
			String path = current_directory + File.separator + fileName;
			File oldFile = new File(att_actionFile);
			File newFile = new File(path);
			boolean isSuccess = fileMgr.copyFileOrDir(oldFile,newFile);
			if(isSuccess)
				issuccess = true;
		}
		return issuccess;
	}
	

	
	/**
	 * Parameters are read before action so it sees this request's values, and the listing is built
	 * after action so it shows the change; synchronized keeps concurrent requests on one instance
	 * from mixing the parameter fields.
	 */
	@Override
	protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=" + request.getCharacterEncoding());
		setRequestValue(request);
		language = request.getLocale().getLanguage();
		PrintWriter out = response.getWriter();
		action();
		toClient(out,current_directory,language);
		out.flush();
		out.close();
	}
	
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		doGet(request,response);
	}
	
	
	/**
	 * Wraps each entry, in the order listDirsThenFiles returns, in a collapsed ItemInfo holding
	 * the File.
	 */
	public ArrayList getFileEntity(String directory){
		FileUtils fileMgr = new FileUtils();
		ArrayList fileList = new ArrayList();
		for(File file : (ArrayList<File>) fileMgr.listDirsThenFiles(new File(directory))){
			ItemInfo itemInfo = new ItemInfo();
			itemInfo.setExpanded(false);
			itemInfo.setCacheFile(file);
			fileList.add(itemInfo);
		}
		return fileList;
	}

	
	/**
	 * Builds one div per entry with an icon chosen by type, then hidden inputs with the folder and
	 * file counts for the page script.
	 */
	private String getHtmlFileList(ArrayList fileList,String language) {
		StringBuffer fileListBuffer = new StringBuffer();
		int file_count = 0;
		int folder_count = 0;

		String href = "";
		String mime = "";
		String size = "";
		
		// An empty directory gets a message, but the count inputs are still appended, both 0.
		if(fileList.size() <= 0){
			if(language.equals("zh")){
				fileListBuffer.append(returnExceptionString("空目录"));
			}
			else
				fileListBuffer.append(returnExceptionString("Empty"));
		}
		
				
		Iterator<ItemInfo> iterator =  fileList.iterator();
		while(iterator.hasNext()){
			ItemInfo itemInfo = iterator.next();
			File file = itemInfo.getCacheFile();
			String fileName = file.getName();
			// A fresh UUID gives each div a unique id, which the click handlers pass back to the
			// page script.
			String fileId = UUID.randomUUID().toString();
		    if (file.isDirectory()) {
		    	mime = "mime_folder.png";
		    	final String mimeDirectory = "<img width=\"50px\" height=\"50px\" src = \"images/fileExplorer_img/MIME/"
		                + mime + "\""+" menu='menu3'" + "/>";
		    	href = mimeDirectory;
		    	size = "";
		    	if(language.equals("zh"))
		    	size = "";
		        folder_count++;
		      } 
		    else{
		    	// The extension is the text after the last dot: a.tar.gz gives gz, while README
		    	// has no dot, yields the whole name and falls to the generic icon.
		    	String[] nameParts = fileName.split("\\.");
		    	String extension = nameParts[nameParts.length-1];
		    	if (extension.equalsIgnoreCase("gif")
			            || extension.equalsIgnoreCase("png")
			            || extension.equalsIgnoreCase("jpg")
			            || extension.equalsIgnoreCase("jpeg")
			            || extension.equalsIgnoreCase("bmp")
			            || extension.equalsIgnoreCase("tiff")) {
			          mime = "mime_picture.png";
			        } else if (extension.equalsIgnoreCase("mp3")) {
			          mime = "mime_music.png";
			        } else if (extension.equalsIgnoreCase("apk")) {
			          mime = "mime_apk.png";
			        } else if (extension.equalsIgnoreCase("flv")) {
			          mime = "mime_flash.png";
			        } else if (extension.equalsIgnoreCase("rm")
			            || extension.equalsIgnoreCase("rmvb")
			            || extension.equalsIgnoreCase("mp4")
			            || extension.equalsIgnoreCase("mov")
			            || extension.equalsIgnoreCase("mtv")
			            || extension.equalsIgnoreCase("wmv")
			            || extension.equalsIgnoreCase("avi")
			            || extension.equalsIgnoreCase("3gp")
			            || extension.equalsIgnoreCase("amv")
			            || extension.equalsIgnoreCase("dmv")) {
			          mime = "mime_media.png";
			        } else if (extension.equalsIgnoreCase("ppt")) {
			          mime = "mime_ppt.png";
			        } else if (extension.equalsIgnoreCase("doc")) {
			          mime = "mime_word.png";
			        } else if (extension.equalsIgnoreCase("xls")) {
			          mime = "mime_xls.png";
			        } else if (extension.equalsIgnoreCase("zip")
			            || extension.equalsIgnoreCase("rar") ) {
			          mime = "mime_zip.png";
			        } else if (extension.equalsIgnoreCase("txt")) {
			          mime = "mime_text.png";
			        } else {
			          mime = "mime_win.png";
			        }
				href = "<img width=\"50px\" height=\"50px\" src = \"images/fileExplorer_img/MIME/"
		                + mime + "\""+" menu='menu3'" + "/>";
				size = fileFormat.formatFileSizeOf(file);
		        file_count++;
		    }
		    // The name is HTML-escaped for attributes and text; the path sits in a single-quoted
		    // JS string inside a double-quoted attribute, so it is escaped for both.
		    String safeName = escapeHtml(fileName);
		    String jsPath = escapeJs(file.getPath());
		    fileListBuffer.append("<div menu=\"menu3\" name = \"draggable\" title = \""+safeName+"\" id = \""+fileId+"\" ");
		    fileListBuffer.append(" class=\"divStyle\" onDblClick = \"openFile('"+jsPath+"','"+fileId+"','"+mime+"','"+size+"')\"");
		    fileListBuffer.append(" onmousedown=\"operatClick('"+jsPath+"','"+fileId+"','"+mime+"','"+size+"')\" ");
		    fileListBuffer.append(" onClick=\"singleClick('"+jsPath+"','"+fileId+"','"+mime+"','"+size+"')\">");
		    fileListBuffer.append("<table menu=\"menu3\"> ");
		    fileListBuffer.append("<tr menu=\"menu3\">");
		    fileListBuffer.append("<td rowspan=\"3\" menu=\"menu3\" align=\"center\">"+href+"</td>");
		    fileListBuffer.append("  <td  align=\"left\" class=\"tdname1\" menu=\"menu3\" title='"+safeName+"'><span><label menu='menu3' limit='6'>"+safeName+"</label><input type='hidden' name='fileName' value='"+safeName+"'/></span></td>");
		    fileListBuffer.append("</tr>");
		    fileListBuffer.append("<tr>");
		    fileListBuffer.append(" <td class=\"tdname2\" menu=\"menu3\">"+""+"</td>");
		    fileListBuffer.append("</tr>");
		    fileListBuffer.append("<tr>");
		    fileListBuffer.append("<td menu=\"menu3\" class=\"tdname2\">"+size+"</td><input type='hidden' name='fileSize' value='"+size+"'/>");
		    fileListBuffer.append("</tr>");
		    fileListBuffer.append("</table>");
		    fileListBuffer.append("</div>");
		}
		
		fileListBuffer.append("<input type=\"hidden\" size =\"5\" id=\"directoryCount\" value=\"" + folder_count + "\" />");
		fileListBuffer.append("<input type=\"hidden\" id=\"fileCount\" value=\"" + file_count + "\" />");

		return fileListBuffer.toString();
	}
	
	
	/**
	 * Accepts a single component: a.txt passes; x/a.txt fails because getName returns a.txt; null,
	 * "." and ".." fail.
	 */
	private static boolean isPlainName(String name){
		return name != null && name.equals(new File(name).getName()) && !name.equals(".") && !name.equals("..");
	}
	
	/** True when the path lies in one of the server's folders (contextDirs) or on the SD card. */
	static boolean isInsideRoots(String path){
		// Canonical paths resolve "..", so /mnt/sdcard/../../etc becomes /etc and fails. A root
		// matches itself or anything under it plus a separator, so /mntx is not under /mnt. An
		// IOException counts as outside.
		try{
			String canonical = new File(path).getCanonicalPath();
			// Arrays.asList gives a fixed-size list, so it is copied before the SD card path is
			// added.
			ArrayList<String> roots = new ArrayList<String>(Arrays.asList(contextDirs));
			roots.add(dir_sdcard);
			for(String root : roots){
				String canonicalRoot = new File(root).getCanonicalPath();
				if(canonical.equals(canonicalRoot) || canonical.startsWith(canonicalRoot + File.separator))
					return true;
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * & is replaced first; later it would turn the &lt; just produced into &amp;lt;.
	 */
	private static String escapeHtml(String s){
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
	
	/**
	 * JS escaping comes first, then HTML: O'Neil becomes O\'Neil, then O\&#39;Neil; the browser
	 * decodes the attribute back to O\'Neil, which the script reads as O'Neil.
	 */
	private static String escapeJs(String s){
		return escapeHtml(s.replace("\\","\\\\").replace("'","\\'").replace("\n","\\n").replace("\r","\\r"));
	}
	
	private String returnExceptionString(String message){
		return "<div align='center' menu=\"menu1\"> <div menu=\"menu1\"></div>" +
				"<font color='#666666' size='5'><div id='exceptionInfo' align='center' menu=\"menu1\" style='margin-top:200px margin-left:420px'>" + message + "</div></font></div>";
	}
	
	
	/**
	 * 把指定文件目录下的文件和文件夹,以网页形式返回给客户端
	 * language 为客户端的语言代码, zh 代表中文
	 */
	
	private void toClient(PrintWriter writer,String directory,String language){
			// Reads the template in one call of up to 8192 bytes; trim strips the zero bytes left
			// unfilled in the buffer. An empty template writes nothing, and a failure while
			// listing puts a permission message in place of the marker.
			BufferedInputStream bis = null;
			
			try {
				bis = new BufferedInputStream(new FileInputStream(new File(webDir+"/"+index)));
				int size = 8192;
				byte[] b = new byte[size];
				if(bis.read(b) != -1){
					String fileListString = new String(b).trim();

					if(fileListString.contains("<!--fileList-->")){
						try{
							fileListString = fileListString.replace("<!--fileList-->",getHtmlFileList(getFileEntity(directory),language));
						}catch(Exception e){
							if(language.equals("zh"))
								fileListString = fileListString.replace("<!--fileList-->",returnExceptionString("权限不足!"));
							else
								fileListString = fileListString.replace("<!--fileList-->",returnExceptionString("Permission Denied!"));
							e.printStackTrace();
						}
					}
					writer.write(fileListString);
					writer.flush();
				}
				bis.close();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * A parameter absent from this request reads as null instead of keeping the previous request's
	 * value.
	 */
	public void setRequestValue(HttpServletRequest request ){
	    att_path = request.getParameter(key_path);
		this.att_action = request.getParameter(key_action);
		this.att_actionFile = request.getParameter(key_actionFile);
		this.att_fileName = request.getParameter(key_fileName);
		this.att_folderName = request.getParameter(key_folderName);
		this.att_oldName = request.getParameter(key_oldName);
		this.att_newName = request.getParameter(key_newName);
	}
}
