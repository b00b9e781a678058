/*
 * Time rule that matches when today's weekday is in a list that uses 0 for Sunday through 6 for
 * Saturday. It is built from one index or from a list kept as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayOfTheWeek implements ITimeRule {

		private List<Integer> mDayList ;
	/**
	 * 按星期索引创建星期接口对象 
	 */
	public DayOfTheWeek(int dayOfWeek){
		try{
		if(dayOfWeek<0||dayOfWeek>6)
			throw new Exception("初化参数为："+dayOfWeek+" ,不符合日期的格式 日期的范围:0~6(星期日~星期六)之间");
		}catch(Exception ex){ ex.printStackTrace(); }
		mDayList = new ArrayList<Integer>();
		mDayList.add(dayOfWeek);
	}
	
	/**
	 * 按星期索引集合创建星期接口对象 
	 */
	public DayOfTheWeek(List<Integer> dayList){
		
		try{
			if(dayList==null||dayList.size()<1)
				 throw new Exception("DayList 参数不能为空，且集合至少要有一个数据");
			
		}catch(Exception ex){ ex.printStackTrace(); }
			mDayList = dayList;
	}
	
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {
		
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so one is taken off to match the
		// list's 0 (Sunday) to 6 (Saturday).
		int day = excuteDate.get(Calendar.DAY_OF_WEEK) - 1;
		// For example, a Monday has DAY_OF_WEEK 2, which becomes 1 and matches a list containing
		// 1; a list holding 7 never matches.
		boolean  flag = mDayList.contains(day);
		// A false checkOrExcute always yields false.
		if(flag&&checkOrExcute)
			return true;
		else
			return false;
		
	}

	@Override
	public Object getTimeRuleParameter() {
		return mDayList;
	}

}
