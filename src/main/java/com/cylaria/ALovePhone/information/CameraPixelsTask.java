/*
 * Measures the back and front camera resolutions and waits for OpenGL details on a worker thread,
 * then reports both to the controller through this same object acting as a Handler. start() runs
 * run() on a new thread. run() first reads the camera values and posts the two camera messages,
 * then polls until the GL view reports a version or the progress block is hidden. handleMessage
 * runs on the Looper of the thread that built this object and forwards each message to the
 * controller. MSG_DONE is posted on every exit from run(), so loadAllInfo follows the camera
 * messages and any GL message.
 */
package com.cylaria.ALovePhone.information;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public class CameraPixelsTask extends Handler implements Runnable {
	/**
	 * Message codes switched on in handleMessage. They are not static, but as final ints with
	 * constant values they can still be case labels.
	 */
	public final int MSG_SHOW_DATA = 1;
	public final int MSG_DONE = 2;
	public final int MSG_SHOW_MAIN_CAMERA = 3;
	public final int MSG_SHOW_FRONT_CAMERA = 4;
	
	private InformationLoader controller = null;
	private InformationViewHolder viewHolder = null;
	
	private Camera camera = null;
	/**
	 * Static, so the values are shared by every instance, and -1 means not read yet. A failed read
	 * stores 0, which is not below 0, so it is never retried. With no front camera the front value
	 * stays -1, and -1 is what MSG_SHOW_FRONT_CAMERA then hands on.
	 */
	private static int mainCameraPixels = -1;
	private static int frontCameraPixels = -1;
	
	private boolean running = false;
	
	public CameraPixelsTask(InformationLoader controller) {
		this.controller = controller;
		viewHolder = controller.getLayout();
	}

	/**
	 * Delivered on the handler's Looper thread, not the worker. MSG_SHOW_DATA carries no payload:
	 * the GL info is read again from the controller when the message arrives.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_SHOW_DATA:
			controller.showGlInfo(controller.getGlView().getGlInfo());
			break;
		case MSG_DONE:
			controller.loadAllInfo();
			break;
		case MSG_SHOW_MAIN_CAMERA:
			controller.setBackCameraPixels(mainCameraPixels);
			break;
		case MSG_SHOW_FRONT_CAMERA:
			controller.setFrontCameraPixels(frontCameraPixels);
			break;
		}
		
		super.handleMessage(msg);
	}

	@Override
	public void run() {
		running = true;
		initCameraInfo();
		
		// Polls every 10 ms. A non-empty GL version posts MSG_SHOW_DATA and stops. A progress
		// block set to GONE stops without showing anything. An interrupted sleep is only logged,
		// and polling goes on.
		while(running) {
			if(controller.getGlView().getGlInfo() != null 
					&& controller.getGlView().getGlInfo().getVersion().length() > 0) {
				this.sendEmptyMessage(MSG_SHOW_DATA);
				running = false;
				break;
			} else if(viewHolder.getProgressbar().getVisibility() == View.GONE) {
				running = false;
				break;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Queued after any earlier message from this handler, so loadAllInfo runs once the camera
		// values and GL info have been handed over.
		this.sendEmptyMessage(MSG_DONE);
	}
	
	public void start() {
		// Camera access and polling happen off the calling thread.
		new Thread(this).start();
	}
	
	/**
	 * Only values still at -1 are read. Both display messages are always posted, so a later task
	 * shows the cached values without opening a camera again.
	 */
	private void initCameraInfo() {
		if(mainCameraPixels < 0) {
			mainCameraPixels = readMainCameraPixels();
		}
		
		if(frontCameraPixels < 0 && hasFrontCamera()) {
			frontCameraPixels = readFrontCameraPixels();
		}
		
		this.sendEmptyMessage(MSG_SHOW_MAIN_CAMERA);
		this.sendEmptyMessage(MSG_SHOW_FRONT_CAMERA);
	}
	
	public int readFrontCameraPixels() {
		int frontCameraPixel = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Checks every camera id and opens each front-facing one, so camera ends up holding the
		// last one found. Any exception in the block returns 0.
		try {
		// 得到摄像头的个数
		int cameraCount = Camera.getNumberOfCameras();
		for (int i = 0; i < cameraCount; i++) {
			// 得到每一个摄像头的信息
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// 前置
				camera = Camera.open(i);
			}
		}
		List<Size> supportedPicSize = camera.getParameters()
				.getSupportedPictureSizes(); // 相机支持的分辨率

		int maxPicHeight = 0;
		int maxPicwidth = 0;
		for (int j = 0; j < supportedPicSize.size(); j++) {
			int picHeight = supportedPicSize.get(j).height;
			int picWidth = supportedPicSize.get(j).width;

			if (maxPicHeight < picHeight) {
				maxPicHeight = picHeight; // 相机支持的最大分辨率高
			}
			if (maxPicwidth < picWidth) {
				maxPicwidth = picWidth; // 相机支持的最大分辨率宽
			}
		}
		// The largest height and the largest width are picked separately, so they may come from
		// different sizes. Example: with 3264x2448 and 1920x1080, 3264*2448/10000 = 799, in units
		// of ten thousand pixels with the remainder truncated.
		frontCameraPixel = (maxPicHeight * maxPicwidth) / 10000;
		camera.release();
		} catch (Exception e) {
			return 0;
		}

		return frontCameraPixel;
	}
	
	private int readMainCameraPixels() {
		int pixelCount = 0;
		int maxPicHeight = 0;
		int maxPicwidth = 0;
		try {
				// Camera.open() with no argument opens the first back-facing camera. Any exception
				// returns 0, and the pixel math matches the front reader.
				camera = Camera.open();
				List<Size> supportedPicSize = camera
						.getParameters().getSupportedPictureSizes();
				for (int j = 0; j < supportedPicSize.size(); j++) {
					int picHeight = supportedPicSize.get(j).height; // 像素高
					int picWidth = supportedPicSize.get(j).width;
					// 如果获取的像素高大于当前最大像素高，则更新最大像素高
					if (maxPicHeight < picHeight) {
						maxPicHeight = picHeight;
					}
					// 如果获取的像素宽大于当前最大像素宽，则更新最大像素宽
					if (maxPicwidth < picWidth) {
						maxPicwidth = picWidth;
					}
				}
				pixelCount = (maxPicHeight * maxPicwidth) / 10000; // 将最大值的像素高乘以像素宽赋给总像素变量
				camera.release();
		} catch (Exception e) {
			return 0;
		}

		return pixelCount;
	}
	
	private boolean hasFrontCamera() {
		boolean cameraSupport = false;
		// Camera.getNumberOfCameras exists only from API 9, so older versions report no front
		// camera. Otherwise the method returns true as soon as any camera faces front.
		if(Build.VERSION.SDK_INT >= 9) {
			int cameraCount = Camera.getNumberOfCameras();
			for (int i = 0; i < cameraCount; i++) {
				android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
				android.hardware.Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
					return true;
				}
			}
		} else {
			return cameraSupport;
		}
		
		return cameraSupport;
	}
}
