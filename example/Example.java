/*
 * Writes a settings XML with one Interval entry into a temporary folder and points ConfigManager
 * and EventLog at that folder before either is used, so both the read and the log land there. The
 * parsed interval drives both the monitor's check interval and the task's TimeTickSpan. The one
 * enabled task writes an Info entry on each run; after about 3.5 seconds the monitor stops and the
 * log is printed.
 */
import com.or.configuration.ConfigManager;
import com.or.log.EventLog;
import com.or.log.EventLogType;
import com.or.task.monitor.ITask;
import com.or.task.monitor.TaskMonitor;
import com.or.task.monitor.TaskSetting;
import com.or.task.timerole.TimeTickSpan;

import java.nio.file.Files;
import java.nio.file.Path;

/** Reads a check interval from XML settings, runs a task on it that writes an event log, prints the log. */
public class Example {
	public static void main(String[] args) throws Exception {
		Path dir = Files.createTempDirectory("or-example");
		Files.write(dir.resolve("app.xml"), "<configuration><appSettings><add key='Interval' value='1'/></appSettings></configuration>".getBytes("UTF-8"));
		ConfigManager.setConfigRootPath(dir.toString());
		long interval = Long.parseLong(ConfigManager.getInstance("app.xml").getValue("Interval"));
		EventLog.setRootPath(dir.toString());

		final TaskSetting setting = new TaskSetting();
		setting.setEnable(true);
		// The execute count caps the runs at three, as TaskMonitorTest shows for a count of two.
		setting.setExecuteCount(3);
		setting.setExecuteTimeRule(new TimeTickSpan(interval));
		TaskMonitor monitor = new TaskMonitor();
		monitor.setInteral(interval);
		monitor.addTask(new ITask() {
			public void execute() { EventLog.getInstance().writeEntry("example", "tasks", "task ran", EventLogType.Info); }
			public void setTaskSetting(TaskSetting taskSetting) { }
			public TaskSetting getTaskSetting() { return setting; }
		});
		monitor.start();
		Thread.sleep(3500);
		monitor.stop();
		// The log path is the root, then the first writeEntry argument as a folder, then the
		// second plus .log.
		Files.lines(dir.resolve("example/tasks.log")).forEach(System.out::println);
	}
}
