/*
 * Time rule that matches when the current day of the month is in a list of days. The list is set
 * from one day (1 to 31) or taken as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayOfMonth implements ITimeRule {

private List<Integer> mDayOfMonth ;
	
	public DayOfMonth(Integer dayOfMonth){
		try{
			if(dayOfMonth<1||dayOfMonth>31)
				throw new Exception("初化参数为："+dayOfMonth+" ,不符合日期的格式 日期的范围:1~31之间");
		}catch(Exception ex){ ex.printStackTrace(); }
		mDayOfMonth = new ArrayList<Integer>();
		mDayOfMonth.add(dayOfMonth);
	}
	
	public DayOfMonth(List<Integer> dateList){
		try{
			if(dateList==null||dateList.size()<1)
				 throw new Exception("DateList 参数不能为空，且集合至少要有一个数据");
			
		}catch(Exception ex){ ex.printStackTrace(); }
			mDayOfMonth = dateList;
	}
	
	
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {

		// Calendar.DATE is 1-based, so 15 matches the fifteenth; a listed 31 never matches in a
		// 30-day month.
		boolean  flag = mDayOfMonth.contains(excuteDate.get(Calendar.DATE));
		// A false checkOrExcute always yields false.
		if(flag&&checkOrExcute)
			return true;
		else
			return false;
		
	}

	@Override
	public Object getTimeRuleParameter() {
	return mDayOfMonth;
	}

}
