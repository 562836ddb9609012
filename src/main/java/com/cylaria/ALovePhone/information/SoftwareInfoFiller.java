/*
 * Fills the software section of the information screen. The release comes from Build, three values
 * come from system properties read through reflection, the kernel string comes from /proc/version
 * read by a child process, and root status comes from ShellFileManager. fillSoftwareInfo calls
 * each reader once and writes its result into the holder's text views. A null or empty result
 * becomes the unknown string.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.os.Build;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.FileUtils;
import com.cylaria.util.ShellFileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class SoftwareInfoFiller {
	private InformationViewHolder viewHolder = null;
	/**
	 * Created with each filler and used only by hasRootAccess.
	 */
	private ShellFileManager shellFileManager = null;
	
	public SoftwareInfoFiller(Context context, InformationViewHolder viewHolder) {
		this.viewHolder = viewHolder;
		shellFileManager = new ShellFileManager();
	}

	public void fillSoftwareInfo() {
		viewHolder.getAndroidText().setText(android.os.Build.VERSION.RELEASE);
		String productVersion = getProductVersion();
		if(productVersion != null && productVersion.length() > 0) {
			viewHolder.getIdText().setText(productVersion);
		} else {
			viewHolder.getIdText().setText(R.string.information_unknown);
		}
		
		String kernelVersion = readKernelVersion();
		if(kernelVersion != null && kernelVersion.length() > 0) {
			viewHolder.getKernelText().setText(kernelVersion);
		} else {
			viewHolder.getKernelText().setText(R.string.information_unknown);
		}
		
		String basebandVersion = getBasebandVersion();
		if(basebandVersion != null && basebandVersion.length() > 0) {
			viewHolder.getBasebandText().setText(basebandVersion);
		} else {
			viewHolder.getBasebandText().setText(R.string.information_unknown);
		}
		
		String buildDescription = getBuildDescription();
		if(buildDescription != null && buildDescription.length() > 0) {
			viewHolder.getInternalText().setText(buildDescription);
		} else {
			viewHolder.getInternalText().setText(R.string.information_unknown);
		}
		
		// The root check shows the hardware exist/not strings in the isRoot view.
		if(hasRootAccess()) {
			viewHolder.getIsRootText().setText(R.string.information_hardware_exist);
		} else {
			viewHolder.getIsRootText().setText(R.string.information_hardware_not);
		}
	}
	
	/**
	 * The three property readers share one pattern. Each passes one property name to the hidden
	 * SystemProperties.get(String) by reflection and returns null on any failure.
	 */
	public static String getProductVersion() {
		String version = null;
		try {
			final Class SystemProperties = Class
					.forName("android.os.SystemProperties");
			final Method get = SystemProperties.getMethod("get", String.class);
			final Object[] params = new Object[1];
			params[0] = new String("ro.product.version");
			version = (String) get.invoke(SystemProperties, params);
		} catch (final Exception e) {
		}
		return version;
	}
	
	public static String getBasebandVersion() {
		String version = null;
		try {
			final Class SystemProperties = Class
					.forName("android.os.SystemProperties");
			final Method get = SystemProperties.getMethod("get", String.class);
			final Object[] params = new Object[1];
			params[0] = new String("gsm.version.baseband");
			version = (String) get.invoke(SystemProperties, params);
		} catch (final Exception e) {
		}
		return version;
	}
	
	public static String getBuildDescription() {
		String version = null;
		try {
			final Class SystemProperties = Class
					.forName("android.os.SystemProperties");
			final Method get = SystemProperties.getMethod("get", String.class);
			final Object[] params = new Object[1];
			params[0] = new String("ro.build.description");
			version = (String) get.invoke(SystemProperties, params);
		} catch (final Exception e) {

		}
		return version;
	}
	
	
	/**
	 * Delegates wholly to ShellFileManager.checkRootAccess.
	 */
	public boolean hasRootAccess() {
		return shellFileManager.checkRootAccess();
	}

	/**
	 * Runs cat /proc/version in a child process and reads its standard output through an 8 KB
	 * buffered reader.
	 */
	public String readKernelVersion () {
		String kernelVersion = null;
		Process process = null;
		try {
			process = java.lang.Runtime.getRuntime().exec("cat /proc/version");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// get the output line
		InputStream outs = process.getInputStream();
		InputStreamReader isrout = new InputStreamReader(outs);
		BufferedReader brout = new BufferedReader(isrout, 8 * 1024);

		String result = "";
		String line;
		// get the whole standard output string
		try {
			// Lines are joined with no separator between them.
			while ((line = brout.readLine()) != null) {
				result += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed and the process destroyed whether the read succeeded or not.
			FileUtils.closeQuietly(brout);
			process.destroy();
		}

		// With no output, result is still the initial literal, so the method returns null.
		// Otherwise it keeps everything after the first "version ". Example: "Linux version 3.4.0
		// (gcc) #1" gives "3.4.0 (gcc) #1".
		if (result != "") {
			String Keyword = "version ";
			int index = result.indexOf(Keyword);
			line = result.substring(index + Keyword.length());
			kernelVersion = line;
		}
		return kernelVersion;
	}
}
