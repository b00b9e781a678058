/*
 * Fires an action on any day whose week number, counted in 7-day blocks from 1 January, is in a
 * stored list of weeks.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务规则：在某周一个或多个星期执行动作
 * 类名称：WeekOfYear
 */
public class WeekOfYear implements ITimeRule {

    private List<Integer> mWeekList;

    /**
     * 在某周执行动作，范围1-53
     *
     * @param weekOfYear
     */
    public WeekOfYear(Integer weekOfYear) {
        // An out-of-range week is only printed as a stack trace and is still stored, where it
        // never matches a computed week.
        try {
            if (weekOfYear < 1 || weekOfYear > 53) {
                throw new Exception("初化参数为：" + weekOfYear + "不符合格式，不能少于1或大于53");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWeekList = new ArrayList<Integer>();
        mWeekList.add(weekOfYear);
    }

    /**
     * 在一个或多个星期执行动作
     *
     * @param weekList
     */
    public WeekOfYear(List<Integer> weekList) {
        try {
            if (weekList == null || weekList.size() < 1) {
                throw new Exception("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWeekList = weekList;
    }

    @Override
    public boolean isActionTime(Calendar currentTime, Calendar lastExecuteTime,
                                boolean isExcute) {
        // 每年的第几天
        int day = currentTime.get(Calendar.DAY_OF_YEAR);
        // Days 1 to 7 give week 1, day 8 gives week 2, and days 365 and 366 give week 53; weekday
        // boundaries and Calendar.WEEK_OF_YEAR play no part.
        int week = (day - 1) / 7 + 1;
        boolean flag = mWeekList.contains(week);
        // A matching week counts only when isExcute is true.
        if (flag && isExcute) {
            return true;
        }
        return false;
    }

    @Override
    public Object getTimeRuleParameter() {
        return mWeekList;
    }
}
