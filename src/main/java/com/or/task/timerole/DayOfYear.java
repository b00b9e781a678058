/*
 * Time rule that matches when the current day of the year is in a list of values from 1 to 366.
 * The list is built from one value or taken as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayOfYear implements ITimeRule {
	private List<Integer> mDayOfYear ;
	public DayOfYear(Integer dayOfYear){
		try {
			if(dayOfYear <1||dayOfYear>366){
				throw new Exception  ("初化参数为："+dayOfYear+" ,不符合格式 范围:1~366之间");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDayOfYear = new ArrayList<Integer>();
		mDayOfYear.add(dayOfYear);
	}
	
	public DayOfYear(List<Integer> dayOfYear){
		try{
			if(dayOfYear==null||dayOfYear.size()<1)
				throw new Exception("dayOfYear参数不能为空，且集合至少要有一个数据");
		}catch(Exception ex){ ex.printStackTrace(); }
		mDayOfYear = dayOfYear;
	}
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {
		// DAY_OF_YEAR is 1-based: 1 is 1 January and 32 is 1 February; 366 occurs only in leap
		// years.
		boolean  flag = mDayOfYear.contains(excuteDate.get(Calendar.DAY_OF_YEAR));
		// A false checkOrExcute always yields false.
		if(flag&&checkOrExcute)
			return true;
		else
			return false;
		
	}

	@Override
	public Object getTimeRuleParameter() {
		return mDayOfYear;
	}

}
