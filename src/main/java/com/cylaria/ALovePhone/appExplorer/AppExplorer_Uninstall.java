/*
 * Confirmation page that removes one app's files directly from the device with root. bindApp finds
 * the app in the list that AppExplorer_System shares statically, matching the "apk_id" extra
 * against getVersionName, and wires the buttons. doUninstall, run off the UI thread after
 * startUninstall, picks a mount for the app's directory, remounts it, and deletes the app file,
 * the icon file and an odex beside the app. It then drops the app from the shared list and reports
 * back only through UninstallHandler messages. onCreate must build the handler and the button
 * listener before bindApp runs.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.appExplorer.views.UninstallView;
import com.cylaria.util.MountManager;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.VersionInfo;

import java.io.File;
import java.util.ArrayList;

public class AppExplorer_Uninstall extends Activity{
	UninstallView layout=null;
	private UninstallButtonListener buttonListener=null;
	private AppInfo appInfo=null;
	private MountManager mountManager=null;
	private ShellFileManager fileManager=null;
	UninstallPromptDialog promptDialog=null;
	UninstallingDialog uninstallingDialog=null;
	private UninstallHandler handler=null;
	
	/**
	 * doUninstall reaches the UI only by sending these codes to UninstallHandler.
	 */
	private final int msgShowResult=1;
	private final int msgHidePrompt=2;
	private final int msgShowProgress=3;
	private final int msgRefreshList=4;
	ArrayList apps=null;
	public AppExplorerSorter sorter=null;
	
	/**
	 * 匹配挂载点
	 */
	public VersionInfo findMatching(ArrayList<VersionInfo> list,String path){
		// Segments are compared by position from index 1, which skips the empty segment before the
		// leading separator. Any equal segment records that entry, so the last matching entry in
		// the list wins. For "/system/app" and mount "/system": ["","system","app"] against
		// ["","system"] matches at j=1, then j=2 runs past the shorter array and the exception
		// ends that inner loop. A mount point of "/" splits to an empty array and is skipped.
		String[] pathArray=path.trim().split(File.separator);
		if(pathArray.length==0)
			return list.get(-1);
		
		int lastMatchIndex=-1;
		
		for(int i=0;i<list.size();i++){
			VersionInfo currentInfo=list.get(i);
			String[] currentPath=currentInfo.getMountPoint().trim().split(File.separator);
			if(currentPath.length==0)
				continue;
			
			for(int j=1;j<pathArray.length;j++){
				try{
					if(pathArray[j].equals(currentPath[j])){
						lastMatchIndex=i;
					}
				}catch(Exception e){
					break;
				}
			}
		}
		// With no matching entry, null is returned, and doUninstall passes that on to remount.
		if(lastMatchIndex==-1)
			return null;
		
		return list.get(lastMatchIndex);
	}
	
	/**
	 * 查找挂载点
	 */
	public ArrayList filterByPrefix(String path) {
		// This is a plain string prefix test, so "/" keeps every absolute path and "/sys" would
		// also keep "/system/app".
		ArrayList result=new ArrayList();
		ArrayList<VersionInfo> list=mountManager.getMounts();
		for(VersionInfo version:list){
			if(path.startsWith(version.getMountPoint())){
				result.add(version);
			}
		}
		return result;
	}
	
	/**
	 * 绑定数据
	 */
	public void bindApp(){
		//界面绑定程序
		this.apps=AppExplorer_System.getApps();
		// If several entries share the id, the last one is bound; if none does, appInfo stays null
		// and the buttons get no listeners.
		for(Object obj:apps){
			AppInfo app=(AppInfo)obj;
			if(app.getVersionName().equals(this.getIntent().getExtras().getString("apk_id"))){
				appInfo=app;
				
				layout.getIconImage().setImageDrawable(app.getIcon());
				layout.getNameText().setText(app.getAppName());

				layout.getDetermineButton().setOnTouchListener(buttonListener);
				layout.getCancelButton().setOnTouchListener(buttonListener);
				layout.getBackButton().setOnTouchListener(buttonListener);
				layout.getTitleText().getPaint().setFakeBoldText(true);
			}
		}
	}
	
	public void startUninstall(){
		new Thread(new UninstallTask(this)).start();
	}

	/**
	 * Runs on the worker thread from startUninstall, so UI work goes through handler messages.
	 * The result prompt is shown only when a delete returns true.
	 */
	public void doUninstall() {
		// Both messages are queued in this order, so the prompt is hidden before progress shows.
		handler.sendEmptyMessage(msgHidePrompt);
		handler.sendEmptyMessage(msgShowProgress);
		// The app's file path is read from getAuthor and its icon path from getDescription.
		File path=new File(appInfo.getAuthor());
		File icon=new File(appInfo.getDescription());
		String parentPath=fileManager.parentPath(path);
		String baseName=fileManager.baseName(path);
		// 同目录下的 odex 文件
		String odexstr=parentPath+File.separator+baseName+".odex";
		File odex = new File(odexstr);
		// Only mounts whose point prefixes the directory are kept, and one of them is then picked
		// by segment match.
		VersionInfo version=findMatching(filterByPrefix(parentPath), parentPath);

		mountManager.checkRootAccess();
		mountManager.enableSu();
		mountManager.loadMounts();
		// remount is tried once more only if the first attempt fails.
		boolean remounted=mountManager.remount(version);
		boolean removed=false;
		if(remounted){
			boolean success=fileManager.deleteRecursively(path);
			// | does not short-circuit: icon and odex are always deleted as well.
			removed=success|fileManager.deleteRecursively(icon)|fileManager.deleteRecursively(odex);
		}
		else{
			if(mountManager.remount(version)){
				boolean success=fileManager.deleteRecursively(path);
				removed=success|fileManager.deleteRecursively(icon)|fileManager.deleteRecursively(odex);
			}
		}
		// The app leaves the list only once its files are gone. The refresh also closes the
		// progress dialog, so it is sent after a failure too.
		if(removed){
			// The i-- keeps the index on the element that slides into the removed slot, so
			// adjacent duplicates are all removed. This is AppExplorer_System's shared list, so
			// that screen sees the removal too.
			for(int i=0;i<apps.size();i++)
			{
				AppInfo siApp=(AppInfo)apps.get(i);
				if(siApp.getVersionName().equals(appInfo.getVersionName()))
				{
					apps.remove(siApp);
					i--;
				}
			}
		}
		handler.sendEmptyMessage(msgRefreshList);
		if(removed){
			handler.sendEmptyMessage(msgShowResult);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout=new UninstallView(this);
		setContentView(layout.getRootView());
		
		// Main.getAppData supplies the file manager; AppExplorer_System also uses it for its root
		// checks.
		mountManager=new MountManager();
		fileManager=Main.getAppData();


		buttonListener=new UninstallButtonListener(this);
		uninstallingDialog=new UninstallingDialog(this);
		// buttonListener must exist before bindApp wires it onto the buttons, and doUninstall
		// later needs the handler.
		handler=new UninstallHandler(this);
		sorter=new AppExplorerSorter(this);
		bindApp();
	
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
        StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
