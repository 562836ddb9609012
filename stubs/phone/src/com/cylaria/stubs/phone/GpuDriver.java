package com.cylaria.stubs.phone;

import android.opengl.GLSurfaceView;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the phone's GPU driver (the host, Robolectric, has no GL surface): when a
 * GLSurfaceView is attached to a window, the driver creates its surface and calls the renderer's
 * onSurfaceCreated on a GL thread, with a GL whose strings say they come from this stand-in.
 * robolectric.properties registers it for the tests and ./start alike.
 */
@Implements(GLSurfaceView.class)
public class GpuDriver extends ShadowGLSurfaceView {

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> !method.getName().equals("glGetString") ? null
					: (int) args[0] == GL10.GL_VENDOR ? "Stand-in GPU driver"
					: (int) args[0] == GL10.GL_RENDERER ? "Stand-in renderer"
					: (int) args[0] == GL10.GL_VERSION ? "OpenGL ES 1.1 (stand-in)" : "");

	@RealObject
	private GLSurfaceView view;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				new Thread(() -> renderer.onSurfaceCreated(GL, null), "GLThread").start();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}
}
