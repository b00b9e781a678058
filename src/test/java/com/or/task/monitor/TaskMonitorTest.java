/*
 * Drives TaskMonitor with short checks over counting tasks to show which settings let a task run:
 * it must be enabled and not matched by its not-execute rule, and its execute count caps the runs.
 * With auto dispose a task that has used up its count leaves the task list. A task that throws
 * does not stop later tasks or later checks.
 */
package com.or.task.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.or.task.timerole.TimeTickSpan;

public class TaskMonitorTest {

	@Test
	public void runsEnabledTasksByTheirRulesAndDisposesSpentOnes() throws Exception {
		CountingTask twice = new CountingTask(true, 2);
		CountingTask disabled = new CountingTask(false, 2);
		CountingTask excluded = new CountingTask(true, 2);
		// a TimeTickSpan matches while the task has never run, so this one always forbids it
		excluded.getTaskSetting().setNotExecuteTimeRule(new TimeTickSpan(1));

		TaskMonitor monitor = new TaskMonitor();
		monitor.setInteral(1);
		monitor.setAutoDispose(true);
		monitor.addTask(twice);
		monitor.addTask(disabled);
		monitor.addTask(excluded);
		monitor.start();
		try {
			// Waits up to 10 s for twice to be disposed, then 1.2 s more so a third run would have
			// had time to show.
			for (int i = 0; i < 100 && monitor.getTaskList().contains(twice); i++) {
				Thread.sleep(100);
			}
			Thread.sleep(1200);
		} finally {
			monitor.stop();
		}
		assertEquals(2, twice.runs.get());
		assertFalse(monitor.getTaskList().contains(twice));
		assertEquals(0, disabled.runs.get());
		assertEquals(0, excluded.runs.get());
		// The excluded task's count is untouched since only a run uses it, and it stays listed
		// because it never ran out.
		assertEquals(2, excluded.getTaskSetting().getExecuteCount());
		assertTrue(monitor.getTaskList().contains(excluded));
	}

	@Test
	public void aFailingTaskDoesNotStopTheChecks() throws Exception {
		CountingTask failing = new CountingTask(true, 1) {
			@Override
			public void execute() {
				throw new IllegalStateException("task failed");
			}
		};
		CountingTask after = new CountingTask(true, 2);
		TaskMonitor monitor = new TaskMonitor();
		monitor.setInteral(1);
		monitor.addTask(failing);
		monitor.addTask(after);
		monitor.start();
		try {
			// Polls up to 5 s; after reaches 2 runs only if checks go on after failing throws.
			for (int i = 0; i < 50 && after.runs.get() < 2; i++) {
				Thread.sleep(100);
			}
		} finally {
			monitor.stop();
		}
		assertEquals(2, after.runs.get());
	}

	/**
	 * Task that counts its runs; its TimeTickSpan(1) rule allows a run at the first check and
	 * again once a span has passed.
	 */
	static class CountingTask implements ITask {
		final AtomicInteger runs = new AtomicInteger();
		private TaskSetting setting = new TaskSetting();

		CountingTask(boolean enable, int executeCount) {
			setting.setEnable(enable);
			setting.setExecuteCount(executeCount);
			setting.setExecuteTimeRule(new TimeTickSpan(1));
		}

		public void execute() {
			runs.incrementAndGet();
		}

		public void setTaskSetting(TaskSetting taskSetting) {
			setting = taskSetting;
		}

		public TaskSetting getTaskSetting() {
			return setting;
		}
	}
}
