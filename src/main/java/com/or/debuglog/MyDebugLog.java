/*
 * Passes debug messages to one static listener shared process-wide, and drops them until a
 * listener is set.
 */
package com.or.debuglog;

import com.or.log.EventLogType;
import com.or.log.IDebugLog;

public class MyDebugLog 
{
	static IDebugLog mListener;
	public static void setDebugLogListener(IDebugLog listener)
	{
		mListener = listener;
	}
	
	public static void writeDebugLog(String msg,EventLogType logType)
	{
		if(mListener != null)
		{
			mListener.writeLog(msg, logType);
		}
	}
}
