/*
 * Builds the AppItem rows that the process manager shows. buildProcessList walks ActivityManager's
 * running processes and resolves each name through PackageManager. It fills in icon, label, memory
 * size, APK modification time and pinyin index letter. fillAppInfo does the same for items stored
 * in TaskExplorerDatabase and drops any item with no installed package. Each of these calls
 * creates a new ProcessListLoader for its memory lookups. setProcessCache must be called before
 * buildProcessList or loadRunningList.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.util.AppManager;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.PinyinUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**加载正在运行的软件列表、添加相关信息
 * 
 * 
 */

public class ProcessLoader {
	/**活动管理器，经由context.getSystemService(Context.ACTIVITY_SERVICE)创建
	 * 
	 */
	private ActivityManager activityManager = null;
	/**	包管理器，经由context.getPackageManager();得到
	 * 
	 */
	private PackageManager packageManager = null;
	/**
	 * Used for getPackageName while filtering; the constructor also uses it to get system services
	 * and strings.
	 */
	private Context context = null;
	private AppManager installedAppsLoader = null;
	/**
	 * Shown as the size text of any item that has no memory entry; that item's size is then 0.
	 */
	private String unknownLabel = null;
	/**进程列表加载
	 * 
	 */
	private ProcessListLoader memoryTable = null;
	private FormatUtils sizeFormatter = null;
	/**
	 * Null until setProcessCache runs. buildProcessList calls getAll on it before its try block,
	 * so without a cache that call ends in a NullPointerException.
	 */
	private TaskExplorerDatabase processCache = null;
	/**
	 * When true, buildProcessList stores this app's own package and two fixed packages in the
	 * database instead of returning them.
	 */
	private boolean filterSystem = false;
	private PinyinUtils pinyinConverter = null;
		
	/**
	 * The managers and the unknown label are looked up once here and reused by every later load.
	 */
	public ProcessLoader(Context context) {
		super();
		this.context = context;
		memoryTable = new ProcessListLoader();
		installedAppsLoader = new AppManager(context);
		sizeFormatter = new FormatUtils();
		
		activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager=context.getPackageManager();
		unknownLabel = context.getString(R.string.taskExplorer_unknown);		//unknown
		pinyinConverter = new PinyinUtils();
	}
	/**
	 * Creates a new SimpleDateFormat on each call, with the default locale and time zone.
	 */
	public String formatDate(String pattern, Date d)    //把时间戳格式化为日期字符串
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(d);
	}

	/**  取已安装程序名称列表
	 * 
	 * @return	appList 已安装程序名称列表
	 */
	public ArrayList getAppList() {
		ArrayList appList = new ArrayList();
		// Each entry is the version name of a user app reported by AppManager.
		for (AppInfo info : (ArrayList<AppInfo>) installedAppsLoader.getUserApps()) {
			appList.add(info.getVersionName());
		}
		return appList;
	}
	
	/**后台所有活动的进程列表（Top中的）
	 * 
	 * @param installedApps		已安装程序名称列表
	 * @return
	 */
	public ArrayList buildProcessList(ArrayList installedApps) {
		// findProcess returns null for a process with no row, which leads to the unknown label
		// below.
		memoryTable = new ProcessListLoader();
		ArrayList unsafeApps = processCache.getAll();         //从数据库中读出所有不安全程序列表
		ArrayList returnList = new ArrayList();
		List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();//获得正在运行的进程列表
		try {
			for (ActivityManager.RunningAppProcessInfo appInfo : runningApps) {//对于每个正在运行的软件进行分析
				ProcessEntry process = memoryTable.findProcess(appInfo.processName);	
				try {
					// A process name that is not an installed package name throws
					// NameNotFoundException here, and the inner catch skips only that entry.
					PackageInfo packageInfo = packageManager.getPackageInfo(appInfo.processName, PackageManager.GET_ACTIVITIES);
					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					
					AppItem item = new AppItem();
					item.setThumbnail(packageManager.getApplicationIcon(applicationInfo));
					item.setLabel(packageManager.getApplicationLabel(applicationInfo).toString());//软件名称
					item.setDescription(appInfo.processName); 
					// The APK's modification time goes into the url field as yyyy-MM-dd HH:mm:ss.
					// ProcessSorter.groupByTime parses it with the same pattern, so the two must
					// change together. A missing file gives time 0.
					item.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(new File(applicationInfo.publicSourceDir).lastModified())));
					String appName = packageManager.getApplicationLabel(applicationInfo).toString();
					// No-break spaces are removed and the label trimmed, so padding in a label is
					// not passed to the pinyin converter.
					appName = appName.replace("\u00A0" , "");
					appName = appName.trim();															
					String pinyin = pinyinConverter.toPinyin(appName);			//pinyin pattern
					item.setTag(pinyinConverter.getIndexLetter(pinyin));		
					if (process == null) {
						item.setExtra(unknownLabel);
						item.setSize(0);	//未知：0
					} else {
						// Memory is held in kilobytes and converted to bytes. For example, 2048 KB
						// becomes 2,097,152, which groupBySize places in its 1 to 5 MiB group.
						item.setExtra(sizeFormatter.formatSize(process.memoryKb * 1024));
						item.setSize((process.memoryKb * 1024));
					}
					
					if (filterSystem) {
						// Matches the three fixed package names; such items never reach
						// returnList.
						if (item.getDescription().equals(context.getPackageName())
								|| item.getDescription().equals("com.htc.launcher")
								|| item.getDescription().equals("com.htc.rosiewidgets.showme")) {   
							
						//如果出现未添加进白名单中的程序则添加进去
							boolean exists = false;
							// Scans the stored items by description, so a package that is already
							// stored is not inserted a second time.
							for (Iterator itr = unsafeApps.iterator(); itr.hasNext();) {
								AppItem app = (AppItem)itr.next();
								if (app.getDescription().equals(item.getDescription())) {
									exists = true;
									break;
								}
							}
							if (! exists)  {
								processCache.insert(item);    //不在白名单中的程序加入白名单
							}
							Thread.sleep(10);     //延迟
						
						} else {
							returnList.add(item);
						}
					} else {
						returnList.add(item);
					}
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	
	public void setFilterSystem(boolean filter) {        //设置是否过滤正在运行的进程
		filterSystem = filter;
	}
	
	/**
	 * Must run before loadRunningList, because buildProcessList reads the cache first.
	 */
	public void setProcessCache(TaskExplorerDatabase cache) {
		processCache = cache;
	}
	
	/**加载正在运行软件列表，并加载软件的相关信息
	 * 
	 * @return
	 */
	public ArrayList loadRunningList() {
		return buildProcessList(getAppList());
	}

	/**	加载软件的各个项：移除未安装的项目，填充图标、名称、大小、时间和首字母
	 * 
	 * @param apps
	 * @return
	 */
	public ArrayList fillAppInfo(ArrayList apps) {
		// Fetched once per call and scanned linearly for each stored item.
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		memoryTable = new ProcessListLoader();
		
		AppItem unsafe = null;
		AppItem app = null;
		int index = 0;
		boolean exists = false;

		// index moves on only when an item is kept. For [a, b, c] with b not installed, a is
		// filled and index becomes 1, b is removed, and c shifts into index 1 and is checked next.
		for (index = 0; index<apps.size(); ) {

			unsafe = (AppItem)apps.get(index);
			for (Iterator itr = packages.iterator(); itr.hasNext();) {
				exists = false;
				PackageInfo info = (PackageInfo)itr.next();
				ApplicationInfo applicationInfo = info.applicationInfo;
				String packageName = applicationInfo.packageName;

				if (packageName.equals(unsafe.getDescription())) {
					app  = unsafe;
					
					app.setThumbnail(packageManager.getApplicationIcon(applicationInfo));
					app.setLabel(packageManager.getApplicationLabel(applicationInfo).toString());

					ProcessEntry process = memoryTable.findProcess(app.getDescription());
					if (process == null) {
						app.setExtra(unknownLabel);
						app.setSize(0);
					} else {
						app.setExtra(sizeFormatter.formatSize(process.memoryKb * 1024));
						app.setSize((process.memoryKb * 1024));
					}

					app.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(new File(applicationInfo.publicSourceDir).lastModified())));
					String appName = packageManager.getApplicationLabel(applicationInfo).toString();
					appName = appName.replace("\u00A0" , "");									//去掉不换行空格
					appName = appName.trim();													
					String pinyin = pinyinConverter.toPinyin(appName);			
					app.setTag(pinyinConverter.getIndexLetter(pinyin));							//首字母

					exists = true;
					break;
				}
			}
			if (!exists) {
				apps.remove(index);		
			} else {
				// The list passed in is edited in place and returned.
				apps.set(index,	app);	
			    index += 1;
			}
		}
		return apps;
	}

}
