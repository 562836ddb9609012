/*
 * Icon helpers. They fetch a bitmap through a file cache in the icon directory, name each cached
 * file by the hex MD5 of its URL, and check whether Wi-Fi or mobile data is connected.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cylaria.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {

	/**
	 * Decodes the cached file named by key if it decodes. Otherwise it streams the URL into that
	 * file, overwriting it, and decodes the result. Download errors are printed, not thrown, so
	 * the method returns null when no decodable file exists.
	 */
	public static Bitmap fetchBitmap(Context context,
			String key, String url) {
		File f = new File(StorageDirs.getIconDir(context));
		File icon = new File(f, key);
		if (icon.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(icon.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		HttpURLConnection urlConn = null;
		InputStream is = null;
		FileOutputStream os = null;
		try {
			URL u = new URL(url);
			urlConn = (HttpURLConnection) u.openConnection();
			is = urlConn.getInputStream();
			if (!icon.exists()) {
				icon.createNewFile();
			}
			os = new FileOutputStream(icon);
			byte[] buff = new byte[8192];
			int len = 0;
			while ((len = is.read(buff)) != -1) {
				os.write(buff,0,len);
			}
			os.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(os);
			FileUtils.closeQuietly(is);
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		// Also reached after a failed download, when the file may be absent or only partly
		// written; decodeFile then gives null.
		return BitmapFactory.decodeFile(icon.getPath());
	}

	/**
	 * A null url gives an empty key instead of reaching md5.
	 */
	public static String toMd5Key(String url) {
		if (url == null) {
			return "";
		}
		return md5(url);
	}

	/**
	 * Writes each byte as two lowercase hex digits, high nibble first: 0xAB becomes "ab" and -1
	 * becomes "ff". A 16-byte MD5 digest gives 32 characters.
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer(
				2 * bytes.length);
		for (int i = 0;; i++) {
			if (i >= bytes.length)
				return buffer.toString();
			buffer.append(Character
					.forDigit((0xF0 & bytes[i]) >> 4, 16));
			buffer
					.append(Character.forDigit(15 & bytes[i], 16));
		}
	}

	/**
	 * Returns false only when neither Wi-Fi nor mobile reports CONNECTED; a null mobile
	 * NetworkInfo counts as DISCONNECTED.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean res = true;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifiState = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo mobileInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState()
				: NetworkInfo.State.DISCONNECTED;
		if (!wifiState.equals(NetworkInfo.State.CONNECTED)
				&& !mobileState.equals(NetworkInfo.State.CONNECTED)) {
			res = false;
		}
		return res;
	}

	private static String md5(String text) {
		String st = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so keys for non-ASCII URLs depend on it.
			md5.update(text.getBytes());
			byte[] digest = md5.digest();
			st = toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return st;
	}
}
