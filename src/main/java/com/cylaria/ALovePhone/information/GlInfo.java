/*
 * Plain holder for the OpenGL ES renderer, vendor, version and extension strings, filled by
 * GlInfoView once its surface exists; every field stays null until set.
 */
package com.cylaria.ALovePhone.information;

public class GlInfo {
	
	private String renderer = null;	// 渲染器
	private String vendor = null;	// 供应商
	private String version = null;	// GLES版本
	private String extensions = null;	// 扩展

	public String getRenderer() {
		return renderer;
	}

	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}

}
