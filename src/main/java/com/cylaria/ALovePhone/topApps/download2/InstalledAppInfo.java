/*
 * Plain record for an installed app: a name, an int icon id, a version code and a version string,
 * a package name, an APK path and an integer flag. Each field is set and read independently.
 * appFlag starts at 0, and the other fields start at Java defaults, null for strings and 0 for
 * ints.
 */
package com.cylaria.ALovePhone.topApps.download2;

public class InstalledAppInfo {

	private String	name;
	private int		iconId;
	private int		versionCode;
	private String	version;
	private String	packageName;
	private String	apkPath;
	private int		appFlag	= 0;

	public String getName() {
		return this.name;
	}

	public void setIconId(final int iconId) {
		this.iconId = iconId;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public int getIconId() {
		return this.iconId;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void setVersionCode(final int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setAppFlag(final int appFlag) {
		this.appFlag = appFlag;
	}

	/**
	 * The parameter is named pkgName, but it fills packageName.
	 */
	public void setPackageName(final String pkgName) {
		this.packageName = pkgName;
	}

	public String getVersion() {
		return this.version;
	}

	public void setApkPath(final String path) {
		this.apkPath = path;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getApkPath() {
		return this.apkPath;
	}

	public int getAppFlag() {
		return this.appFlag;
	}

	@Override
	public String toString() {
		return "InstalledAppInfo [name=" + this.name + ", iconId=" + this.iconId + ", versionCode="
				+ this.versionCode + ", version=" + this.version + ", packageName="
				+ this.packageName + ", apkPath=" + this.apkPath + ", appFlag=" + this.appFlag
				+ "]";
	}
}
