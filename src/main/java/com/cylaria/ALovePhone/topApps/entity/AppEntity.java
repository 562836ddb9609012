/*
 * Serializable summary of one app, passed between screens in an intent extra: a numeric id,
 * package, version name and code, icon path, name, intro text, download link and more link.
 * TopApps_Detail opens more to fetch the detail XML. It also copies the id, name, download,
 * version, package and icon path into a DownloadData.
 */
package com.cylaria.ALovePhone.topApps.entity;

import java.io.Serializable;

public class AppEntity implements Serializable {
	/**
	 * Copied into DownloadData's apkId, where it becomes a boxed Integer.
	 */
	private int		swid			= 0;
	private String	packageName		= null;
	private String	versionName		= null;
	/**
	 * Kept as an int here, while AppDetailInfo stores the version code parsed from the XML as
	 * text.
	 */
	private int		versionCode		= 0;
	private String	iconPath		= null;
	private String	name			= null;
	private String	intro			= null;
	private String	download		= null;
	/**
	 * Detail XML address, which DetailLoader passes straight to java.net.URL. A null or malformed
	 * value raises MalformedURLException, an IOException, so loading ends through run's failure
	 * message.
	 */
	private String	more			= null;


	public int getSwid() {
		return this.swid;
	}

	public void setSwid(final int swid) {
		this.swid = swid;
	}

	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setVersionCode(final int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(final String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setIconPath(final String iconPath) {
		this.iconPath = iconPath;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getIconPath() {
		return this.iconPath;
	}

	public void setIntro(final String intro) {
		this.intro = intro;
	}

	public String getName() {
		return this.name;
	}

	public void setDownload(final String download) {
		this.download = download;
	}

	public String getIntro() {
		return this.intro;
	}

	public void setMore(final String more) {
		this.more = more;
	}

	public String getDownload() {
		return this.download;
	}

	public String getMore() {
		return this.more;
	}

	@Override
	public String toString() {
		return "App_Entity [swid=" + this.swid + ", packageName=" + this.packageName
				+ ", versionName=" + this.versionName + ", versionCode=" + this.versionCode
				+ ", iconPath=" + this.iconPath + ", name=" + this.name + ", intro=" + this.intro
				+ ", download=" + this.download + ", more=" + this.more + "]";
	}

}
