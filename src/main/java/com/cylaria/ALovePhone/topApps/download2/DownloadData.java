/*
 * Serializable description of one APK for the download bar and download manager: its id, name,
 * download link, version, package and logo path. TopApps_Detail fills it from an AppEntity and
 * passes it in an intent extra, which requires it to be Serializable. Every field is independent,
 * and each starts as null until set.
 */
package com.cylaria.ALovePhone.topApps.download2;

import java.io.Serializable;

public class DownloadData implements Serializable {

	/**
	 * Boxed Integer, so an id that was never set reads as null rather than 0. AppEntity's int id
	 * is boxed when it is copied in.
	 */
	private Integer	apkId;
	private String	apkName;
	private String	apkDownloadPath;
	private String	versionName;
	private Integer	versionCode;
	private String	packageName;
	/**
	 * Built from the icon storage directory and a hashed key of the icon path, so it names a local
	 * file rather than the icon's URL.
	 */
	private String	apkLogoPath;

	public Integer getApkId() {
		return this.apkId;
	}

	public void setApkId(final Integer apkId) {
		this.apkId = apkId;
	}

	public void setApkName(final String apkName) {
		this.apkName = apkName;
	}

	public String getApkName() {
		return this.apkName;
	}

	public void setVersionCode(final Integer versionCode) {
		this.versionCode = versionCode;
	}

	public void setApkDownloadPath(final String apkDownloadPath) {
		this.apkDownloadPath = apkDownloadPath;
	}

	public String getApkDownloadPath() {
		return this.apkDownloadPath;
	}

	public void setVersionName(final String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public Integer getVersionCode() {
		return this.versionCode;
	}

	public void setApkLogoPath(final String apkLogoPath) {
		this.apkLogoPath = apkLogoPath;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getApkLogoPath() {
		return this.apkLogoPath;
	}

	@Override
	public String toString() {
		return "DownloadData [apkId=" + this.apkId + ", apkName=" + this.apkName
				+ ", apkDownloadPath=" + this.apkDownloadPath + ", versionName="
				+ this.versionName + ", versionCode=" + this.versionCode + ", packageName="
				+ this.packageName + ", apkLogoPath=" + this.apkLogoPath + "]";
	}

}
