/*
 * Checks that writeText adds each text as a line of its own by default, creating the missing dir
 * folder, and that passing false replaces the whole content.
 */
package com.or.tools.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void appendsLinesAndReplacesWhenNotAppending() throws Exception {
		File f = new File(tmp.getRoot(), "dir/notes.txt");
		TextFileUtil util = new TextFileUtil();
		util.writeText("one", f.getPath());
		util.writeText("two", f.getPath());
		assertEquals(Arrays.asList("one", "two"), Files.readAllLines(f.toPath()));
		util.writeText("three", f.getPath(), false);
		assertEquals(Arrays.asList("three"), Files.readAllLines(f.toPath()));
	}
}
