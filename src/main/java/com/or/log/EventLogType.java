/*
 * The two severities a log entry can carry.
 */
package com.or.log;

/**
 * 日志类型，EventLog 写作 "[Info]" / "[Error]"
 */
public enum EventLogType {
	Info, Error
}
