/*
 * Inverse of DayOfTheWeek: it matches on every weekday whose 0 (Sunday) to 6 (Saturday) index is
 * not listed. The list is built from one index or taken as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExcludedDayOfWeek implements ITimeRule {

	List<Integer> mDayList ;


	public ExcludedDayOfWeek(Integer dayOfWeek){
		try{
		if(dayOfWeek<0||dayOfWeek>6)
			throw new Exception("初化参数为："+dayOfWeek+" ,不符合日期的格式 日期的范围:0~6(星期日~星期六)之间");
		}catch(Exception ex){ ex.printStackTrace(); }
		mDayList = new ArrayList<Integer>();
		mDayList.add(dayOfWeek);
	}
	
	public ExcludedDayOfWeek(List<Integer> dayList){
		
		try{
			if(dayList==null||dayList.size()<1)
				 throw new Exception("DayList 参数不能为空，且集合至少要有一个数据");
			
		}catch(Exception ex){ ex.printStackTrace(); }
			mDayList = dayList;
	}

	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {

		// Inverted match against 0 (Sunday) to 6 (Saturday): true on every weekday not listed.
		boolean  flag = !mDayList.contains(excuteDate.get(Calendar.DAY_OF_WEEK) - 1);
		// For example, with the list {0, 6}, Saturday (DAY_OF_WEEK 7, index 6) gives false and
		// Wednesday (index 3) gives true.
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
