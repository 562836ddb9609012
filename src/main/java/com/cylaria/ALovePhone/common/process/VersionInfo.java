/*
 * Plain holder for one mount table row, filled through setters and otherwise left as null or 0.
 */
package com.cylaria.ALovePhone.common.process;

/**
 * A mount table row: device, mount point, file system type and options.
 */
public class VersionInfo {

	private String device;
	private String mountPoint;
	private String fsType;
	/**
	 * The options string is kept whole; nothing here splits it into separate options.
	 */
	private String options;
	private int lineIndex;

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public void setFsType(String fsType) {
		this.fsType = fsType;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}
}
