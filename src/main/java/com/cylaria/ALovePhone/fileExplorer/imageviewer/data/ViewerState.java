/*
 * Keeps the image viewer's state in public static fields, so there is one shared copy per process.
 * The cache and image list have raw types and start null, and nothing here resets any field.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.data;

import java.util.List;
import java.util.Map;

public class ViewerState {
	public static float scale = 0.0f;
	public static int currentIndex = -1;
	public static Map cache = null;
	public static List images = null;
	public static boolean loading = false;
	public static boolean menuVisible = true;
	public static boolean dirty = false;
	public static int pageIndex = 0;
	public static int pageCount = 0;
	public static boolean enabled = true;
	public static boolean animating = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean portrait = true;
}
