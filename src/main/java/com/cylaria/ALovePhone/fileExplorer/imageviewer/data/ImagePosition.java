/*
 * Holds an image's offset, rotation and scale as floats; only offsetX can be read back, and the
 * other three can only be set.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.data;

public class ImagePosition {
	private float offsetX;
	private float offsetY;
	private float rotation;
	private float scale;

	public float getOffsetX() {
		return this.offsetX;
	}

	public void setOffsetX(float f) {
		this.offsetX = f;
	}

	public void setOffsetY(float f) {
		this.offsetY = f;
	}

	public void setScale(float f) {
		this.scale = f;
	}

	public void setRotation(float f) {
		this.rotation = f;
	}
}
