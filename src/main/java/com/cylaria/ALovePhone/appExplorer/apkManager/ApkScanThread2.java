/*
 * Runs in the background to find APK files and pass parsed results to an ApkInfoHandler, which
 * updates the list on its own thread. run first walks the APKs stored in the database. It deletes
 * records whose files are gone and sends the existing ones that pass the show-installed filter. It
 * then searches storage for files not seen yet. Each loop checks the volatile running flag, so
 * setRunning(false) stops the scan between files. Both setDataSource and setRunning(true) must be
 * called before start: run reads dataSource at once, and with running false it does nothing.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.AppManager;
import com.cylaria.util.BitmapLoader;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.StorageVolumes;
import com.cylaria.util.VersionComparator;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.AppInfoDetail;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @category 扫描sd卡的APK
 */
public class ApkScanThread2 extends Thread{
	private APKManager manager       = null;			//APK管理的上下文
	private ApkInfoHandler handler   = null;			//APK管理的Handler
	private FormatUtils sizeFormatter = null;		//格式化工具类
	private AppManager apkInfoLoader  = null;			//获取APK文件Apk详细解析信息
	
	private final int MODE_ONE       = 1;
	private final int MODE_TWO       = 2;
	
	private AppInfo currentInfo      = null;
	private Resources resources      = null;
	
	private ApkDatabase dataSource   = null;			//数据源对象
	private BitmapLoader bitmapScaler      = null;			//图像处理工具类
	/**
	 * Volatile so that a value set from another thread is seen by the scan loops.
	 */
	private volatile boolean running = false;			//控制扫描过程
	private ArrayList apkFiles       = null;			//存储APK文件详细解析信息
	/**
	 * Shared by both phases, so a file already handled from the database is not published again
	 * during the storage search.
	 */
	private HashSet scannedPaths     = null;			//存储扫描过的Apk文件
	
	private PinyinUtils keyGenerator      = null;		//生成key
	private StorageVolumes storagePathFinder = null;	//获取文件存储路径
	
	/*
	 * 构造函数
	 * 创建界面实体对象,初始化线程的一些变量
	 */
	public ApkScanThread2(APKManager manager) {
		this.manager = manager;
		// The handler is created here, so it is bound to the looper of the thread that builds this
		// object, not to the scan thread.
		handler      = new ApkInfoHandler(manager);
		apkInfoLoader     = new AppManager(manager);
		this.manager = manager;
		sizeFormatter= new FormatUtils();
		bitmapScaler = new BitmapLoader();
		this.scannedPaths= new HashSet();
		keyGenerator = new PinyinUtils();
	}

	/*
	 * 解析APK文件，生成用于显示的信息
	 */
	private AppInfo parseApkInfo(File apkFile) {
		try {
			// A null result from the loader skips the file and makes this method return null.
			currentInfo =  apkInfoLoader.parseApkInfo(apkFile);
			if (currentInfo != null) {
				
				Date date = new Date(apkFile.lastModified());
				String str = date.toLocaleString();
				
				AppInfo apkInfo = new AppInfo();
				apkInfo.setAppName(currentInfo.getAppName());
				apkInfo.setFile(apkFile);
				apkInfo.setVersionCode(sizeFormatter.formatSize(apkFile.length()));
				apkInfo.setDownloadedSize(apkFile.length());
				apkInfo.setStatus(2);
				
				if (currentInfo.getIcon() != null) {
					// Icons are scaled to 48 by 48; an APK without an icon gets the app's default
					// drawable.
					Bitmap bitmap = bitmapScaler.scaleBitmap(currentInfo.getIcon().getBitmap(), 48, 48);
					apkInfo.setIcon(new BitmapDrawable(bitmap));
				} else {//加入默认图标
					resources = manager.getResources();
					apkInfo.setIcon((BitmapDrawable) resources.getDrawable(R.drawable.icon));
				}
				
				apkInfo.setPackageName(currentInfo.getPackageName());
				apkInfo.setVersionName(currentInfo.getVersionName());
				apkInfo.setUrl(str);
				apkInfo.setInstalled(apkFile.canRead());
				apkInfo.setUpdatable(apkFile.canWrite());
				apkInfo.setSelected(apkFile.isHidden());
				// ApkSorter.filterByDate parses this field with the same "yyyy-MM-dd HH:mm:ss"
				// pattern, so the two patterns must stay identical.
				apkInfo.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(apkFile.lastModified())));
				
				// Non-breaking spaces are removed and the name is trimmed before conversion, so
				// the index letter comes from the first visible character.
				String temp = currentInfo.getAppName().toString().replace("\u00a0", "").trim();
				String pinyinAppName = keyGenerator.toPinyin(temp);
				apkInfo.setSystem(keyGenerator.getIndexLetter(pinyinAppName));
				
				return apkInfo;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * publishment this apk info
	 * @param apk File
	 */
	private void publishApkInfo(File apk) {
		// Parsing happens on the scan thread. The handler applies the show-installed filter itself
		// when it processes the message.
		AppInfo apkInfo = parseApkInfo(apk);
		
		if (apkInfo != null) {
			// Each MSG_ADD_APK carries its own apk, so none is lost while the list is busy.
			handler.sendMessage(handler.obtainMessage(handler.MSG_ADD_APK, apkInfo));
		}
	}
	
	/**
	 * 按指定格式格式化日期
	 * @param pattern
	 * @param date
	 */
	public String formatDate(String pattern, Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		
		return simpleDateFormat.format(date);
	}

	/**
	 * 递归查找目录下的APK文件
	 * @param scanFile
	 */
	public ArrayList listApkFiles(File scanFile) throws IOException {
		ArrayList fileArray = new ArrayList();
		// listFiles returns null for a non-directory or an unreadable directory, which is treated
		// as empty and gives an empty list.
		File[] children = scanFile.listFiles();
		
		//记录每次扫描到的路径
		handler.setPath(scanFile.getPath());
		// The path goes into a handler field before the message is sent. When several are queued
		// quickly, the handler shows whatever path is stored when it runs.
		handler.sendEmptyMessage(handler.MSG_SET_PATH);
		
		if (children != null && children.length > 0) {
			for (File itemFile : children) {
				//通过正则表达式获取指定扩展名的文件
				Pattern p = Pattern.compile(".*apk$", Pattern.CASE_INSENSITIVE);
				// find on this case-insensitive pattern accepts any name ending in apk, e.g.
				// "game.APK"; the isFile check below drops directories with such names.
				Matcher m = p.matcher(itemFile.getName());
				
				//是一个文件存入FileArray
				if (m.find() && itemFile.isFile()) {
					fileArray.add(itemFile);
				}
				
				//目录文件的规范路径与绝对路径相同
				if (itemFile.isDirectory() 
						&& itemFile.getAbsoluteFile().equals(itemFile.getCanonicalFile())) {
					// Recursion enters only directories whose absolute and canonical paths agree.
					// This skips symbolically linked directories, so a link back to a parent
					// cannot loop forever.
					fileArray.addAll(listApkFiles(itemFile));
				}
			}
			
			return fileArray;
		} else {//unknown file
			return fileArray;
		}
	}

	public void setDataSource(ApkDatabase dataSource) {
		this.dataSource = dataSource;
	}
	
	
	/**
	 * @param flag
	 */
	public void setRunning(boolean flag) {
		running = flag;
	}

	/**
	 * 是否已安装相同版本
	 * @param apk
	 */
	public boolean isAlreadyInstalled(AppInfo apk) {
		AppInfo sysApkInfo = new AppInfo();
		sysApkInfo.setVersionName(apk.getVersionName());
		sysApkInfo = apkInfoLoader.getAppInfo(sysApkInfo);
		
		if (sysApkInfo != null) {
			VersionComparator comparator = new VersionComparator();
			
			// True only when compareVersion on the installed and file package names returns 0.
			return (0 == comparator.compareVersion(sysApkInfo.getPackageName(), apk.getPackageName()));
		} else {
			return false;
		}
	}

	/*
	 * 运行线程
	 */
	@Override
	public void run() {
		apkFiles = dataSource.loadAll();
		File file = null;
		
		for (AppInfoDetail info : (ArrayList<AppInfoDetail>) apkFiles) {
			
			//if scanning is not running, stop the scan thread.
			if (!running) {
				break;
			}
		
			file = info.getFile();
			
			// Existing files are parsed and filtered here before sending; missing ones lose their
			// record so they are not checked again.
			if (file.exists()) {//if existed, publish to handler
				scannedPaths.add(file.getPath());
				AppInfo apkInfo = parseApkInfo(file);			//解析APK文件
				
				if (apkInfo != null) {
					if (manager.isShowInstalled()) {//if show installed
						if (isAlreadyInstalled(apkInfo)) {
							handler.setPath(file.getParent());
							handler.sendEmptyMessage(handler.MSG_SET_PATH);
							handler.sendMessage(handler.obtainMessage(handler.MSG_ADD_APK, apkInfo));			//apk加入List，并重绘listView
						}
					} else {
						if (!isAlreadyInstalled(apkInfo)) {
							handler.setPath(file.getParent());
							handler.sendEmptyMessage(handler.MSG_SET_PATH);
							handler.sendMessage(handler.obtainMessage(handler.MSG_ADD_APK, apkInfo));
						}
					}
				}
				
			} else {				//if not exist in sd card,delete it from database
				dataSource.deleteRecord(info);
			}//end if (file.exists())
			
			try {
				// The pause between records spaces out the messages sent to the handler.
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}//end for
		
		
		//（external+internal）storage card
		if (running) {
			ArrayList array = new ArrayList();
			// From SDK level 9, every mounted volume is scanned. An exception on one volume ends
			// that loop but keeps the files already collected.
			if (Build.VERSION.SDK_INT >= 9) {
			
				storagePathFinder = new StorageVolumes(manager);
				
				try {
					ArrayList<File> mountedPoints
						= (ArrayList<File>) storagePathFinder.getMountedVolumes();
					for (File mountedVolume : mountedPoints) {
						array.addAll(listApkFiles(mountedVolume));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}				
			} else {//android < 2.3
				
				File scanFile = new File(Environment.getExternalStorageDirectory().toString());
				
				try {
					array = listApkFiles(scanFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			//继续查找新的apk文件
			if (array.size() > 0) {
				for (File itemFile : (ArrayList<File>) array) {
					if (!running) {
						break;
					}
					
					// Skips files already handled in the database phase or earlier in this loop.
					if (!scannedPaths.contains(itemFile.getPath())) {
						scannedPaths.add(itemFile.getPath());
						publishApkInfo(itemFile);
						
						handler.setPath(itemFile.getParent());
						handler.sendEmptyMessage(handler.MSG_SET_PATH);
					}
					
					try {
						sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}//end for
				
				// Queued after every MSG_ADD_APK message, so the handler checks for an empty list
				// only after those adds are processed.
				handler.sendEmptyMessage(handler.MSG_CHECK_EMPTY);
				handler.sendEmptyMessage(handler.MSG_HIDE_PROGRESS);
			} else {// update the UI, no apk file found.
				handler.sendEmptyMessage(handler.MSG_HIDE_PROGRESS);
				// Checked here on the scan thread, before the handler has processed any adds still
				// queued.
				if (manager.getApkList().size() == 0) {
					handler.sendEmptyMessage(handler.MSG_SHOW_EMPTY);
				}
			}
		}
    }
}
