package com.cylaria.profile;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cylaria.profile.data.ProfileData;
import com.cylaria.util.VersionComparator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Asks the update server about the newest release and compares it with the installed version.
 * The server answers with one "name=value" line per field (Properties text, UTF-8): apkId,
 * apkName, downloadPath, versionName, versionCode, packageName, logoUrl, softInfo, description.
 */
public class UpdateChecker {

	/** How long the server may take to accept the connection and to answer, in ms. */
	private final int timeout = 5000;

	private Context context = null;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * Throws IOException when the server cannot be reached, does not answer within the timeout
	 * or answers with a status other than 200.
	 */
	public ProfileData fetchAppList(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		Properties answer = new Properties();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("update server answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			answer.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			connection.disconnect();
		}

		ProfileData data = new ProfileData();
		data.setApkId(answer.getProperty("apkId"));
		data.setApkName(answer.getProperty("apkName"));
		data.setDownloadPath(answer.getProperty("downloadPath"));
		data.setVersionName(answer.getProperty("versionName"));
		data.setVersionCode(answer.getProperty("versionCode"));
		data.setPackageName(answer.getProperty("packageName"));
		data.setLogoUrl(answer.getProperty("logoUrl"));
		data.setSoftInfo(answer.getProperty("softInfo"));
		data.setDescription(answer.getProperty("description"));
		return data;
	}

	/**
	 * True when versionName is newer than the installed version name. A missing or unreadable
	 * versionName counts as not newer.
	 */
	public boolean isUpdateAvailable(String versionName) {
		String installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		VersionComparator comparator = new VersionComparator();
		return comparator.compareVersion(installed, versionName) == comparator.GREATER;
	}
}
