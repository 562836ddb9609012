package com.cylaria.util;

import java.util.regex.Pattern;

public class VersionComparator {

	public final int EQUAL = 0;
	public final int GREATER = 1;
	public final int LESS = -1;

	// Returns GREATER when version2 is newer than version1, LESS when it is older
	public int compareVersion(String version1, String version2) {		
		String versionVal1 = null;
		String versionVal2 = null;
		// A version1 that cannot be normalized yields GREATER; a bad version2 yields LESS.
		int result = GREATER;

		try {
			// Pad each segment to a fixed width so the strings compare segment by segment
			versionVal1 = normalizeVersion(version1);
		} catch (Exception e) {
			return result;
		}

		try {
			// Pad each segment to a fixed width so the strings compare segment by segment
			versionVal2 = normalizeVersion(version2);			
		} catch (Exception e) {
			return LESS;
		}

		
		int comparisonResult = versionVal1.compareTo(versionVal2);
		if (comparisonResult < 0) { // version2 is newer
			result = GREATER;
		} else if (comparisonResult > 0) {// version1 is newer
			result = LESS;
		} else {// Compare Equal
			result = EQUAL;
		}

		return result;
	}

	public String normalizeVersion(String version) {
		String result = this.padSegments(version, ".", 4);		
		return result;
	}

	public String padSegments(String version, String delimiter, int length) {
		// LITERAL makes "." split on a dot rather than match any character.
		String[] split = Pattern.compile(delimiter, Pattern.LITERAL).split(
				version);
		StringBuilder sb = new StringBuilder();
		// Each segment is right-aligned to width 4, so "1.10" becomes "   1  10" and sorts after "
		// 1   9", since a space sorts before digits. A version with fewer segments is a prefix and
		// compares as older.
		for (String s : split) {
			// Add the padded segments to the string builder
			sb.append(String.format("%" + length + "s", s));
		}
		return sb.toString();
	}

}
