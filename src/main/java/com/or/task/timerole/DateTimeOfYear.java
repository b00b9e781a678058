/*
 * Time rule that matches when the current time falls in the same minute as any listed calendar. It
 * compares year, month, day, hour and minute, so each entry names one specific moment. It is built
 * from a single calendar or from a list, which is kept as given.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DateTimeOfYear implements ITimeRule {


	private List<Calendar> mDateTimeOfYear ;
	public DateTimeOfYear(Calendar dayTimeOfYear){
		mDateTimeOfYear = new ArrayList<Calendar>();
		mDateTimeOfYear.add(dayTimeOfYear);
	}
	
	public DateTimeOfYear(List<Calendar> dateTimeOfYear){
		try{
			if(dateTimeOfYear==null||dateTimeOfYear.size()<1)
				 throw new Exception("DateTimeList 参数不能为空，且集合至少要有一个数据");
		}catch(Exception ex){ ex.printStackTrace(); }
			// The caller's list is kept itself, so later changes to it change the rule.
			mDateTimeOfYear = dateTimeOfYear;
	}
	
	@Override
	public boolean isActionTime(Calendar excuteDate,
			Calendar taskLastRunTime, boolean checkOrExcute) {
	
		
			for (int i = 0; i < mDateTimeOfYear.size(); i++) {
				Calendar calendar = new GregorianCalendar();
				// Cleared first, so seconds and milliseconds are zero in both calendars and only the minute counts.
				calendar.clear();
				calendar.set(mDateTimeOfYear.get(i).get(Calendar.YEAR), mDateTimeOfYear.get(i).get(Calendar.MONTH), mDateTimeOfYear.get(i).get(Calendar.DATE), mDateTimeOfYear.get(i).get(Calendar.HOUR_OF_DAY), mDateTimeOfYear.get(i).get(Calendar.MINUTE));
				Calendar excuteCalendar = new GregorianCalendar();
				excuteCalendar.clear();
				excuteCalendar.set(excuteDate.get(Calendar.YEAR), excuteDate.get(Calendar.MONTH), excuteDate.get(Calendar.DATE), excuteDate.get(Calendar.HOUR_OF_DAY), excuteDate.get(Calendar.MINUTE));
				// For example, a listed 08:30:45 and a current 08:30:10 both become 08:30:00.000
				// and compare equal; taskLastRunTime is not consulted, so with a 30-second check
				// interval, two ticks in that minute both match.
				boolean  flag = calendar.equals(excuteCalendar);
				// A false checkOrExcute makes the result false whatever the dates are.
				if(flag&&checkOrExcute)
					return true;
				else
					continue;
			}
			return false;
		
	}

	@Override
	public Object getTimeRuleParameter() { 
		return mDateTimeOfYear;
	}

}
