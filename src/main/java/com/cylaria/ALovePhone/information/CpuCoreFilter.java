package com.cylaria.ALovePhone.information;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu (cpu0, cpu1, ...), so that
 * CpuInfoReader.getCoreCount can count the cores.
 */
public class CpuCoreFilter implements FileFilter {

	public CpuCoreFilter(CpuInfoReader reader) {
	}

	@Override
	public boolean accept(File pathname) {
		return Pattern.matches("cpu[0-9]+", pathname.getName());
	}
}
