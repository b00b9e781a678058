/*
 * Inverse of DayOfMonth: it matches on every day of the month that is not listed. The list is
 * built from one day or taken as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExcludedDayOfMonth implements ITimeRule {

private List<Integer> mDateList ; 
	
	public ExcludedDayOfMonth(Integer dayOfMonth){
		try{
			if(dayOfMonth<1||dayOfMonth>31)
				throw new Exception("初化参数为："+dayOfMonth+" ,不符合日期的格式 日期的范围:1~31之间");
		}catch(Exception ex){ ex.printStackTrace(); }
		mDateList = new ArrayList<Integer>();
		mDateList.add(dayOfMonth);
	}
	
	public ExcludedDayOfMonth(List<Integer> dayList){
		try{
			if(dayList==null||dayList.size()<1)
				 throw new Exception("DayList 参数不能为空，且集合至少要有一个数据");
		}catch(Exception ex){ ex.printStackTrace(); }
			mDateList = dayList;
	}
	
	
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {

		// For example, with the list {1, 15}, the 2nd gives true and the 15th gives false.
		boolean  flag = !mDateList.contains(excuteDate.get(Calendar.DATE));
		// A false checkOrExcute always yields false.
		if(flag&&checkOrExcute)
			return true;
		else
			return false;
	}

	@Override
	public Object getTimeRuleParameter() {
		return mDateList;
	}

	

}
