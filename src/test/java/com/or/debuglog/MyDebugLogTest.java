/*
 * Registers a listener that records severity and message, writes one Error message, and checks the
 * listener got it once, before writeDebugLog returned.
 */
package com.or.debuglog;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.or.log.EventLogType;

public class MyDebugLogTest {

	@Test
	public void handsMessagesToTheListener() {
		final List<String> got = new ArrayList<String>();
		MyDebugLog.setDebugLogListener((msg, logType) -> got.add(logType + ":" + msg));
		MyDebugLog.writeDebugLog("boom", EventLogType.Error);
		assertEquals("[Error:boom]", got.toString());
	}
}
