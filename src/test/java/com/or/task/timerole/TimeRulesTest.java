/*
 * Checks each time rule's isActionTime against fixed local times with no previous run, except
 * TimeTickSpan, which is also given one. The cases fix the conventions: week days from Sunday as
 * 0, hour and minute matched on any date, week 1 covering days 1 to 7, day of year counted from 1,
 * and minute matches ignoring seconds.
 */
package com.or.task.timerole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.or.task.monitor.ITimeRule;

public class TimeRulesTest {

	// 2026-12-13 is a Sunday
	private static final Calendar SUNDAY = at(2026, 12, 13, 8, 30, 15);
	private static final Calendar MONDAY = at(2026, 12, 14, 8, 30, 15);

	@Test
	public void weekDaysCountFromSundayAsZero() {
		assertTrue(matches(new DayOfTheWeek(0), SUNDAY));
		// Dec 11, 2026 is a Friday and Dec 12 a Saturday, so 6 matches only the second.
		assertFalse(matches(new DayOfTheWeek(6), at(2026, 12, 11, 8, 0, 0)));
		assertTrue(matches(new DayOfTheWeek(6), at(2026, 12, 12, 8, 0, 0)));
		assertFalse(matches(new ExcludedDayOfWeek(0), SUNDAY));
		assertTrue(matches(new ExcludedDayOfWeek(0), MONDAY));
	}

	@Test
	public void timeOfDayMatchesHourAndMinuteOnAnyDay() {
		// The rule matches on the hour and minute only; the Jan 1 date plays no part.
		TimeOfDay rule = new TimeOfDay(at(2026, 1, 1, 8, 30, 0));
		assertTrue(matches(rule, SUNDAY));
		assertFalse(matches(rule, at(2026, 12, 13, 8, 31, 0)));
		assertFalse(matches(rule, at(2026, 12, 13, 9, 30, 0)));
	}

	@Test
	public void weekOfYearStartsOnDayOne() {
		// Jan 7 is still week 1 and Jan 8 week 2, so weeks run in blocks of seven from day one,
		// not by calendar weeks.
		assertTrue(matches(new WeekOfYear(1), at(2026, 1, 7, 0, 0, 0)));
		assertTrue(matches(new WeekOfYear(2), at(2026, 1, 8, 0, 0, 0)));
	}

	@Test
	public void dayRules() {
		assertTrue(matches(new DayOfMonth(13), SUNDAY));
		assertFalse(matches(new DayOfMonth(13), MONDAY));
		assertFalse(matches(new ExcludedDayOfMonth(13), SUNDAY));
		assertTrue(matches(new ExcludedDayOfMonth(13), MONDAY));
		// Feb 1 is day 32: the 31 days of January plus one.
		assertTrue(matches(new DayOfYear(32), at(2026, 2, 1, 0, 0, 0)));
		assertFalse(matches(new DayOfYear(32), at(2026, 2, 2, 0, 0, 0)));
	}

	@Test
	public void minuteRules() {
		MinuteOfHour minute = new MinuteOfHour(30);
		assertTrue(matches(minute, SUNDAY));
		assertFalse(matches(minute, at(2026, 12, 13, 8, 31, 0)));
		// The parameter comes back as a list holding the minute.
		assertEquals(Arrays.asList(30), minute.getTimeRuleParameter());

		DateTimeOfYear dateTime = new DateTimeOfYear(at(2026, 12, 13, 8, 30, 0));
		// Seconds are ignored: 8:30:59 still matches a rule set at 8:30:00, and 8:31:00 does not.
		assertTrue(matches(dateTime, at(2026, 12, 13, 8, 30, 59)));
		assertFalse(matches(dateTime, at(2026, 12, 13, 8, 31, 0)));
	}

	@Test
	public void timeTickSpanRunsFirstThenOnceTheSpanHasPassed() {
		TimeTickSpan rule = new TimeTickSpan(60);
		assertTrue(rule.isActionTime(SUNDAY, null, true));
		// With a previous run at 8:30:15 and a span of 60, 8:31:14 is 59 seconds on and fails,
		// while 8:31:15 is exactly 60 and matches; with no previous run it matches at once.
		assertFalse(rule.isActionTime(at(2026, 12, 13, 8, 31, 14), SUNDAY, true));
		assertTrue(rule.isActionTime(at(2026, 12, 13, 8, 31, 15), SUNDAY, true));
		assertEquals(60L, rule.getTimeRuleParameter());
	}

	private static boolean matches(ITimeRule rule, Calendar time) {
		return rule.isActionTime(time, null, true);
	}

	/**
	 * Takes a 1-based month and passes the 0-based month GregorianCalendar expects.
	 */
	private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
		return new GregorianCalendar(year, month - 1, day, hour, minute, second);
	}
}
