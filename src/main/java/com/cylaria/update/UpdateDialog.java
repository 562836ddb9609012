/*
 * Drives an update check. showAndCheck shows a connecting dialog and runs checkUpdate on
 * UpdateCheckThread, while startBackgroundCheck runs checkUpdateQuietly on BackgroundUpdateThread
 * without showing this dialog. Both fetch the update profile from a URL chosen by locale and show
 * DownloadDialog when UpdateChecker reports a newer version, keeping the result in updateInfo for
 * that dialog to read. The interactive path shows UnlineDialog, NewestDialog or OvertimeDialog for
 * no network, no update or an error, and always dismisses this dialog afterwards.
 */
package com.cylaria.update;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;

import com.cylaria.ALovePhone.R;

import java.util.Locale;

public class UpdateDialog extends Dialog {
	private Context context = null;
	private com.cylaria.profile.UpdateChecker updateClient = null;
	private DownloadDialog downloadDialog = null;
	private int checkMode = 0;
	private com.cylaria.profile.data.ProfileData updateInfo=null;

	private OvertimeDialog overtimeDialog=null;
	private NewestDialog newestDialog=null;

	public UpdateDialog(Context context, int checkMode) {
		super(context, R.style.customDialog);
		this.context=context;
		this.checkMode = checkMode;
	}

	/**
	 * Check update.
	 *
	 */
	final void checkUpdate() {
		String updateUrl=null;
		String localeFlag=null;

		if(!isNetworkAvailable()){
			new UnlineDialog(context).showDialog();
		}else{
			try{
				updateClient=new com.cylaria.profile.UpdateChecker(context);
				// Only mode 0 picks a URL; for any other mode, updateUrl is still null when passed
				// to fetchAppList.
				switch (checkMode) {

				case 0:
					localeFlag = getLocaleTag();
					// A locale tag starting with "zh", such as "zh-CN" or "zh-TW", gets the first
					// URL; "en-US" gets the second.
					if (localeFlag.startsWith("zh")) {

						updateUrl = "http://m.market.example/market/softALovePhone.php?swid=20993";
					} else {

						updateUrl = "http://m.market.example/market/softALovePhone.php?swid=20994";
					}
					break;
				}
				// updateInfo must be set before DownloadDialog is built, because its constructor
				// reads it through getUpdateInfo.
				updateInfo=updateClient.fetchAppList(updateUrl);
				if(updateInfo!=null&&updateClient.isUpdateAvailable(updateInfo.getVersionName())){
					downloadDialog = new DownloadDialog(context, this);
					downloadDialog.bindAndShow();
				} else {
					newestDialog=new NewestDialog(context);
					newestDialog.showDialog();
				}
			}catch (Exception e) {
				// Any exception while fetching or showing the result leads to the retry dialog.
				overtimeDialog=new OvertimeDialog(context, checkMode);
				overtimeDialog.showDialog();
				e.printStackTrace();
			}
		}
		// Reached after every branch, because exceptions are caught above.
		this.dismiss();
	}

	/**
	 * Check update quietly.
	 *
	 */
	final void checkUpdateQuietly() {
		String updateUrl=null;
		String localeFlag=null;

		// Unlike checkUpdate, this skips the network test, shows nothing when there is no update
		// or an error occurs, and does not dismiss this dialog.
		try{
			updateClient=new com.cylaria.profile.UpdateChecker(context);
			switch (checkMode) {
			case 0:
				localeFlag = getLocaleTag();
				if(localeFlag.startsWith("zh")){

					updateUrl = "http://m.market.example/market/softALovePhone.php?swid=20993";
				}else{

					updateUrl = "http://m.market.example/market/softALovePhone.php?swid=20994";
				}
				break;
			}
			updateInfo=updateClient.fetchAppList(updateUrl);
			if(updateInfo!=null&&updateClient.isUpdateAvailable(updateInfo.getVersionName())){
				downloadDialog = new DownloadDialog(context,this);
				downloadDialog.bindAndShow();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public com.cylaria.profile.data.ProfileData getUpdateInfo(){
		return updateInfo;
	}

	public void showAndCheck() {
		// Shows the dialog before setting its content and starting the thread, so the connecting
		// layout is visible while the check runs.
		this.show();
		this.setContentView(LayoutInflater.from(context).inflate(R.layout.update_linking, null));
		this.setOnCancelListener(new UpdateCancelListener(this));

		new UpdateCheckThread(this).start();
	}

	public void startBackgroundCheck(){
		new BackgroundUpdateThread(this).start();
	}

	public boolean isNetworkAvailable() { 
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);    
		try{    
			// Returns false when no network is active or when the lookup throws.
			if (connectivityManager.getActiveNetworkInfo() != null){
				return connectivityManager.getActiveNetworkInfo().isAvailable();
			}    
		}catch (Exception e) { 
			e.printStackTrace();
		}

		return false;   
	} 

	public String getLocaleTag(){
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Language "zh" and country "CN" give "zh-CN"; an empty country gives "zh-".
		return String.format("%s-%s", language, country);
	}
}
