/*
 * A GL surface that acts as its own renderer and, when its surface is created, queries the driver
 * strings into a fresh GlInfo. Frames and resizes do nothing, and getGlInfo returns null until the
 * view has been attached and its surface created.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlInfoView extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	private GlInfo glInfo = null;
	
	public GlInfoView(Context context) {
		super(context);
		this.setRenderer(this);
	}
	
	public GlInfo getGlInfo() {return glInfo;}
	
	@Override
	public void onDrawFrame(GL10 gl) {}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// glGetString needs a current GL context, which exists inside these renderer callbacks on
		// the GL thread.
		glInfo = new GlInfo();
		glInfo.setRenderer(gl.glGetString(GL10.GL_RENDERER));
		glInfo.setVendor(gl.glGetString(GL10.GL_VENDOR));
		glInfo.setVersion(gl.glGetString(GL10.GL_VERSION));
		glInfo.setExtensions(gl.glGetString(GL10.GL_EXTENSIONS));
		
	}

}
