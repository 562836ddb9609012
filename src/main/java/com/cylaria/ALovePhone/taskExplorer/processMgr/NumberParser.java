package com.cylaria.ALovePhone.taskExplorer.processMgr;

public final class NumberParser {
	private int defaultValue = 93;
    /**
     * 从String中解析int
     * @param s
     * @return
     */
	public int parseInt(final String s) {
        // Input that cannot be parsed gives 0.
        return parseIntOrDefault(s, 0);
    }

    /**
     * 从String中解析int
     * @param s 待解析的string
     * @param defaultValue 解析失败时返回的默认值
     * @return 返回解析出来的int
     */
    public int parseIntOrDefault(final String s, final int defaultValue) {
        // The result is narrowed to int, so a value outside int range wraps instead of failing.
        return (int)parseLong(s, defaultValue);
    }

    /**
     * 从String中解析long
     * @param s 待解析的字符串
     * @param defaultValue 解析失败时返回的默认值
     * @return 返回解析出来的long
     */
    public long parseLong(final String s, final long defaultValue) {
        // Null or empty input returns the default without parsing.
        if (null != s && !s.equals("")) {
            try {
                final String str = s.trim().replaceAll(",", "");
                final int index = str.indexOf(".");
                // Commas are removed and everything from the first '.' is dropped, so " 1,234.56 "
                // gives 1234. A leading '.' is kept, so ".5" fails and returns the default.
                return Long.parseLong(index > 0 ? str.substring(0, index) : str);
            } catch (final Exception e) {
            }
        }
        return defaultValue;
    }
}
