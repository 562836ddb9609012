/*
 * Lists the storage volumes that are currently mounted, reading volume paths and states through
 * StorageManager methods found by reflection. The constructor looks up both methods once.
 * getMountedVolumes then asks for every path and keeps those whose state equals MEDIA_MOUNTED.
 */
package com.cylaria.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**  
 * @ClassName: StorageVolumes
 * @Description: 获取存在挂载的磁盘路径
 * 
 */
public class StorageVolumes {

	private StorageManager storageManager = null;
	@SuppressWarnings("rawtypes")
	private Method volumePathsMethod = null;
	@SuppressWarnings("rawtypes")
	private Method volumeStateMethod = null;

	/**
	 * Nothing is set up below GINGERBREAD_MR1 or when context is null. A failed lookup only prints
	 * a trace and leaves that method field null.
	 */
	public StorageVolumes(Context context) {
		if (context != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				this.storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
				try {
					this.volumePathsMethod = this.storageManager.getClass().getMethod("getVolumePaths");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				try {
					this.volumeStateMethod = this.storageManager.getClass().getMethod("getVolumeState", String.class);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null path counts as unmounted, without calling into StorageManager.
	 */
	private boolean isMounted(@SuppressWarnings("rawtypes") String path) {
		if (path == null)
			return false;
		return Environment.MEDIA_MOUNTED.equals(this.getVolumeState(path));
	}

	@SuppressWarnings("unchecked")
	private String getVolumeState(@SuppressWarnings("rawtypes") String volumePath) {
		
		String volumeState = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1);
		else {
			try {
				// If the method lookup failed, invoke on the null field throws
				// NullPointerException. These catches do not handle it, so it reaches the catch in
				// getMountedVolumes.
				volumeState = (String) this.volumeStateMethod.invoke(this.storageManager, volumePath);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return volumeState;
	}

	@SuppressWarnings("unchecked")
	private String[] getVolumePaths() {
		
		String[] volumePaths = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1);
		else {
			try {
				volumePaths = (String[]) this.volumePathsMethod.invoke(this.storageManager);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return volumePaths;
	}

	/**
	 * Returns null below GINGERBREAD_MR1. Any failure, such as getVolumePaths returning null,
	 * replaces the partial list with one that holds only the primary external storage directory.
	 */
	public ArrayList getMountedVolumes() {
		
		ArrayList mountedPath = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1);
		else {
			try {
				mountedPath = new ArrayList();
				String[] volumes = this.getVolumePaths();
				int count = volumes.length;
				for (int i = 0; i < count; ++i) {
					String path = volumes[i];
					if (this.isMounted(path))
						mountedPath.add(new File(path));
				}
			} catch (Exception e) {
				mountedPath = new ArrayList();
				mountedPath.add(Environment.getExternalStorageDirectory());
			}
		}

		return mountedPath;
	}
}
