/*
 * Callback that receives each debug message with its severity.
 */
package com.or.log;

/**
 * 调试日志监听接口，由 MyDebugLog.setDebugLogListener 设置
 */
public interface IDebugLog {
	void writeLog(String msg, EventLogType logType);
}
