package com.cylaria.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.regex.Pattern;

/**
 * The name pinyin tool
 * 
 */
public class PinyinUtils {
	/**
	 * Obtain the index letter of a name
	 * 
	 * @param name
	 * @return the upper-case first letter, or "#" if it is not a Latin letter
	 */
	public String getIndexLetter(String name) {

		String letter = "#";
		if (name == null) {
			return letter;
		}
		if (name.trim().length() == 0) {
			return letter;
		}
		
		//the first character
		char c = name.trim().substring(0, 1).charAt(0);
		// Only the first non-blank character counts, and only ASCII letters qualify: "  bob" gives
		// "B", while "9x" gives "#".
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			letter = (c + "").toUpperCase();
		}
		return letter;
	}
	
	
	/**
	 * Convert string to pinyin initials, characters up to 128 are kept as they are
	 * 
	 * @param name
	 *            :name
	 */
	public String toPinyin(String name) {
		// A null name throws here.
		char[] chs = name.toCharArray();
		
		//pinyin format
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		//case type
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		//tone type
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		String pinyin = "";

		for (int i = 0; i < chs.length; i++) {
			// The Chinese characters
			if (chs[i] > 128) {
				// A character whose conversion throws is left out of the result.
				try {
					//Replace with the first letter of its pinyin
					pinyin += PinyinHelper.toHanyuPinyinStringArray(chs[i], format)[0].charAt(0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// English and numbers
				pinyin += chs[i];
			}
		}

		return pinyin;
	}
}
