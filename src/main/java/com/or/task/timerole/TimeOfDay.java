/*
 * Decides whether a scheduled action may run by matching the current hour and minute against one
 * or more stored times of day, ignoring the date and seconds.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间规则。指定某一时间点运行。
 * 类名称：TimeOfDay
 */
public class TimeOfDay implements ITimeRule {
    /**
     * Only HOUR_OF_DAY and MINUTE of each entry are read.
     */
    List<Calendar> mTimeList;

    /**
     * 执行某一时间动作的规则
     *
     * @param dateTime
     */
    public TimeOfDay(Calendar dateTime) {
        mTimeList = new ArrayList<Calendar>();
        mTimeList.add(dateTime);
    }

    /**
     * 创建 对象，指定一天运行多个动作时间
     *
     * @param timeList
     */
    public TimeOfDay(List<Calendar> timeList) {
        try {
            if (timeList == null || timeList.size() < 1) {
                throw new Exception("timeList参数不能为空或小于1..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller's list is stored, not copied, so later changes to it change the schedule.
        mTimeList = timeList;
    }

    /**
     * 动作运行规则
     */
    @Override
    public boolean isActionTime(Calendar executeTime, Calendar lastExecuteTime,
                                boolean isExcute) {
        for (int i = 0; i < mTimeList.size(); i++) {
            Calendar date = mTimeList.get(i);
            // Example: an entry at 08:30 on any date matches an executeTime of 08:30:59 today, so
            // every check within that minute returns true.
            boolean flag = date.get(Calendar.HOUR_OF_DAY) == executeTime.get(Calendar.HOUR_OF_DAY)
                    && date.get(Calendar.MINUTE) == executeTime.get(Calendar.MINUTE);
            // A time match counts only when isExcute is true; otherwise the loop ends with false.
            if (flag && isExcute) {
                return flag;
            }
        }
        return false;
    }

    @Override
    public Object getTimeRuleParameter() {
        return mTimeList;
    }
}
