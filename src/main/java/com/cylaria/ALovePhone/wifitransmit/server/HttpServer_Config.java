/*
 * Copies the bundled assets tree into webDir so the server has its pages, meant to run on a worker
 * thread through run(). action copies only while the preferences still mark first start and webDir
 * is absent, and reports progress to the registered HttpServer_Config_Interface. Top-level items
 * are copied in action, and subfolders through the recursive copyDirectory. setProgress_Interface
 * must be called before running, since action calls the listener on every path that does not
 * throw. An IOException becomes an empty message to ConfigHandler, which shows the failure dialog.
 */
package com.cylaria.ALovePhone.wifitransmit.server;

import android.content.res.AssetManager;

import com.cylaria.ALovePhone.wifitransmit.WifiTransmit;
import com.cylaria.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 服务器配置类
 *
 */
public class HttpServer_Config implements HttpServer_Interface, Runnable{
	WifiTransmit wifiTransmit = null;
	
	private AssetManager assetMgr = null;
	
	private FileUtils fileMgr = null;
	
	private HttpServer_Config_Interface progress_Interface = null;
	
	/**
	 * Created in the constructor, so it is bound to the constructing thread's looper and the
	 * dialog appears on that thread, not on the thread running run().
	 */
	private ConfigHandler failureHandler = null;
	

	public HttpServer_Config(WifiTransmit wifiTransmit ){
		this.wifiTransmit = wifiTransmit;
		this.assetMgr = wifiTransmit.getAssets();
		this.fileMgr = new FileUtils();
		failureHandler = new ConfigHandler(this);
	}

	/** 初始化的操作 */
	public void action(){
		try {
			File file = new File(webDir);
			if(wifiTransmit.getPrefs().isInit() && 
					!file.exists()){//是否第一次加载:data/data/包名/web/这个文件夹来决定
				int count = getAssetList().length;//得到所有要复制文件的个数
				progress_Interface.progress_start(count);//进度条
				createFolder(file);
				String[] allFileName = getAssetList();//得到所有要复制文件/文件夹的名称集合
				// Counter for progress_doing, starting at 1; empty names skip past the increment,
				// so they do not advance it.
				int[] which = new int[1];
				which[0] = 1;
				for(String name : allFileName){
					File newFile = new File(webDir + "/" + name);
					progress_Interface.progress_doing(which[0], newFile);
					if(name.length() < 1){
						continue;
					}
					if(isFile(name)){
						InputStream inputStream = assetMgr.open(name);//从assets目录下复制到data/data/包名
						createFile(inputStream, newFile);
					}else{
						createFolder(newFile);
						copyDirectory(name);
					}
					which[0]++;
				}
			}
			// The flag is cleared even when nothing was copied; an IOException skips both this and
			// progress_end.
			wifiTransmit.getPrefs().setInit(false);
			progress_Interface.progress_end();
		} catch (IOException e) {
			failureHandler.sendEmptyMessage(failureHandler.failureWhat);
		}
	}
	
	/** 复制文件夹 
	 * @param filePath 指定复制的文件的相对路径
	 * @throws IOException*/
	public void copyDirectory(String filePath) throws IOException{
		String[] allFileName = getAssetList(filePath);
		for(String name : allFileName){
			if(name.length() < 1){
				continue;
			}
			// Paths stay relative to assets: for folder css holding a.css, it opens css/a.css and
			// writes webDir/css/a.css.
			File newFile = new File(webDir + "/" + filePath + "/" + name);
			if(isFile(filePath + "/" + name )){
				InputStream inputStream = assetMgr.open(filePath + "/" + name);
				createFile(inputStream, newFile);
			}else{
				createFolder(newFile);
				copyDirectory(filePath + "/" + name);
			}
		}
	}
	
	/** 创建文件夹 */
	private void createFolder(File file){
		file.mkdir();
		fileMgr.makeWritable(file);
	}
	
	/** 创建文件 */
	private void createFile(InputStream inputStream,File file) throws IOException{
		file.createNewFile();
		fileMgr.makeWritable(file);
		FileOutputStream fos = new FileOutputStream(file);
		// Copies in 16 KiB chunks until read returns -1.
		byte[] bytes = new byte[16*1024];
		while(true){
			int len = inputStream.read(bytes);
			if(len == -1)break;
			fos.write(bytes, 0, len);
			fos.flush();
		}
		fos.close();
		inputStream.close();
	}
	
	/** 是否是文件
	 * @param filePath 指定要判断的文件相对路径
	 * @return true 文件/ false 不是文件*/
	public boolean isFile(String filePath){
		InputStream inputStream = null;
		try {
			// Opening succeeds only for files; a folder path throws, so the catch reports false.
			inputStream = assetMgr.open(filePath);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			FileUtils.closeQuietly(inputStream);
		}
		//访问assets目录下的文件path 要以路径的形式出现
	}
	
	/** 得到assets目录下所有的文件和文件夹 */
	public String[] getAssetList() throws IOException{
		return assetMgr.list("");
	}
	
	/** 得到指定assets下的所有的文件和文件夹 
	 * @param filePath path 指定的相对路径,无论前面是否带/
	 * @return 此目录下全部的文件/文件夹
	 */
	public String[] getAssetList(String filePath) throws IOException{
		return assetMgr.list(filePath);
	}
	
	public HttpServer_Config_Interface getProgress_Interface() {
		return progress_Interface;
	}

	public void setProgress_Interface(
			HttpServer_Config_Interface progress_Interface) {
		this.progress_Interface = progress_Interface;
	}

	@Override
	public void run() {
		action();
		
	}

	
}
