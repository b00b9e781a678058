/*
 * Time rule that matches when the current minute equals any listed minute from 0 to 59, in every
 * hour of every day. The list is built from one minute or taken as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MinuteOfHour implements ITimeRule {

	private List<Integer> mTimeList ;
	
	public MinuteOfHour(Integer minuteOfHour){
		try{
			if(minuteOfHour<0||minuteOfHour>59)
				throw new Exception("初化参数为："+minuteOfHour+" ,不符合格式，应该是：0~59");
		}catch(Exception ex){ ex.printStackTrace(); }
		mTimeList = new ArrayList<Integer>();
		mTimeList.add(minuteOfHour);
	}
	
	public MinuteOfHour(List<Integer> timeList){
		
		try{
			if(timeList==null||timeList.size()<1)
				 throw new Exception("timeList参数不能为空，且集合至少要有一个数据");
			
		}catch(Exception ex){ ex.printStackTrace(); }
			mTimeList = timeList;
	}
	
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {
		// Returns at the first listed minute that matches; an empty list gives false.
		for (int i = 0; i < mTimeList.size(); i++) {
			int minute = mTimeList.get(i);
			// For example, the list {0, 30} matches at 9:00 and 9:30 and at the same minutes of
			// every other hour, while seconds are ignored, so each tick inside a matching minute
			// matches.
			boolean  flag = excuteDate.get(Calendar.MINUTE)==minute;
			if(flag&&checkOrExcute)
				return true;
			else
				continue;
		}
		return false;
	}

	@Override
	public Object getTimeRuleParameter() {
		return mTimeList;
	}


}
