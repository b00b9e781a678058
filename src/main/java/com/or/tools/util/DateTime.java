/*
 * Formats the current time with a new SimpleDateFormat on each call, so no formatter is shared.
 */
package com.or.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {

	/**
	 * 按SimpleDateFormat格式返回当前时间，如 "HH:mm:ss,SSS"
	 */
	public static String getTimeNow(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
