package com.cylaria.ALovePhone.common.process;

/**
 * A mount table row: name is the device, label the mount point, url the file system type and md5
 * the options.
 */
public class VersionInfo {

	private String name;
	private String label;
	private String url;
	private String md5;
	private int code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
