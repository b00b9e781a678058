/*
 * Points EventLog at a temporary folder and checks its entry format, size-based rotation and
 * age-based cleanup. EventLog is one shared instance with a static root, so setUp sets the root
 * for each test and tearDown puts the maximum length back to 1 MB for later tests.
 */
package com.or.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EventLogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private EventLog log = EventLog.getInstance();
	private File root;

	@Before
	public void setUp() throws Exception {
		root = tmp.newFolder("log");
		EventLog.setRootPath(root.getPath());
	}

	@After
	public void tearDown() {
		log.setLogFileMaxLength(1024 * 1024);
	}

	@Test
	public void writeEntryAppendsTimedLinesAndRotatesFullFiles() throws Exception {
		// The first two writeEntry arguments become a folder and a file name: app/events.log under
		// the root.
		File file = new File(root, "app/events.log");
		log.writeEntry("app", "events", "started", EventLogType.Info);
		log.writeEntry("app", "events", "failed", EventLogType.Error);
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Each line is the time in brackets to milliseconds, the type in brackets, then " - " and
		// the message.
		assertTrue(lines.get(0), lines.get(0).matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3}\\] \\[Info\\] - started"));
		assertTrue(lines.get(1), lines.get(1).endsWith(" [Error] - failed"));

		// The maximum is set 10 bytes past the current size; the third entry is longer, so after
		// it is written the file is renamed to a .log.bak holding all three lines.
		log.setLogFileMaxLength(file.length() + 10);
		log.writeEntry("app", "events", "fills the file", EventLogType.Info);
		assertFalse(file.exists());
		File[] baks = file.getParentFile().listFiles((d, name) -> name.endsWith(".log.bak"));
		assertEquals(1, baks.length);
		assertEquals(3, Files.readAllLines(baks[0].toPath()).size());

		// The next entry starts a fresh events.log holding only that line.
		log.writeEntry("app", "events", "next", EventLogType.Info);
		lines = Files.readAllLines(file.toPath());
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).endsWith("[Info] - next"));
	}

	@Test
	public void deleteLogRemovesOnlyOldLogAndBakFiles() throws Exception {
		// Files two hours old against a one-hour limit: deleteLog takes seconds, searches
		// subfolders, and removes only .log and .log.bak names.
		long old = System.currentTimeMillis() - 7200 * 1000L;
		File oldLog = touch("a/old.log", old);
		File oldBak = touch("a/b/old_1.log.bak", old);
		File oldText = touch("a/old.txt", old);
		File newLog = touch("a/new.log", System.currentTimeMillis());
		EventLog.deleteLog(3600);
		assertFalse(oldLog.exists());
		assertFalse(oldBak.exists());
		assertTrue(oldText.exists());
		assertTrue(newLog.exists());
	}

	/**
	 * Creates an empty file and backdates its modification time.
	 */
	private File touch(String path, long modified) throws Exception {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		f.setLastModified(modified);
		return f;
	}
}
