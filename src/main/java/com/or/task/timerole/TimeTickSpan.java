/*
 * Fires an action at most once per fixed interval of whole seconds, measured between the current
 * time and the last execution time the caller passes in.
 */
package com.or.task.timerole;

import com.or.task.monitor.ITimeRule;

import java.util.Calendar;

/**
 * 每隔多久运行动作时间
 */
public class TimeTickSpan implements ITimeRule {

    /**
     * (秒)
     */
    private long mTimeSpan;

    public TimeTickSpan() {
        mTimeSpan = 60;
    }

    /**
     * A value below 1 is only printed as a warning and is still stored.
     */
    public TimeTickSpan(long timeSpan) {
        if (timeSpan < 1) {
            System.out.println("时间间隔不能小于零..");
        }
        mTimeSpan = timeSpan;
    }

    @Override
    public boolean isActionTime(Calendar executeTime, Calendar lastExecuteTime,
                                boolean isExcute) {
        // With no previous execution the action runs immediately.
        if (lastExecuteTime == null) {
            lastExecuteTime = executeTime;
            return true;
        }
        long ms = executeTime.getTimeInMillis()
                - lastExecuteTime.getTimeInMillis();
        // Integer division drops the remainder, so 119,999 ms counts as 119 s and does not yet
        // reach a 120 s span.
        long s = ms / 1000;
        if (s >= mTimeSpan) {
            lastExecuteTime = executeTime;
            System.out.println("最后执行时间："
                    + lastExecuteTime.get(Calendar.YEAR) + "-"
                    + (lastExecuteTime.get(Calendar.MONTH) + 1) + "-"
                    + lastExecuteTime.get(Calendar.DATE) + " "
                    + lastExecuteTime.get(Calendar.HOUR_OF_DAY) + ":"
                    + lastExecuteTime.get(Calendar.MINUTE) + ":"
                    + lastExecuteTime.get(Calendar.SECOND));
            return true;
        } else {
            return false;
        }

    }

    @Override
    public Object getTimeRuleParameter() {
        return mTimeSpan;
    }

}
