package com.or.task.monitor;

import java.util.Calendar;

/**
 * Implementations here return false whenever checkOrExcute is false; TaskMonitor always passes
 * true.
 */
public interface ITimeRule {

	/**
	 * 判断是否到时间触发时间
	 * @param excuteDate 当前时间
	 * @param taskLastRunTime 任务上一次的运行时间
	 * @param checkOrExcute 该规则应用模式
	 * */
	boolean isActionTime(Calendar excuteDate,Calendar taskLastRunTime,boolean checkOrExcute);

	/**
	 * 获取时间触发规则的参数对象
	 * @return Object 为null或集合对象。
	 */
	Object getTimeRuleParameter();

}
