/*
 * Writes an app.xml into a temporary root and checks how ConfigManager reads add entries: the root
 * path gains a trailing slash, the first of two duplicate keys wins, entries nested deeper under
 * appSettings still count, and a missing key or missing file gives an empty string.
 */
package com.or.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAddEntriesUnderTheRootPath() throws Exception {
		File root = tmp.newFolder("cfg");
		Files.write(new File(root, "app.xml").toPath(), ("<configuration><appSettings>"
				+ "<add key='Version' value='1.6'/><add key='Version' value='2.0'/>"
				+ "<inner><add key='Deep' value='x'/></inner>"
				+ "</appSettings></configuration>").getBytes("UTF-8"));
		ConfigManager.setConfigRootPath(root.getPath());
		assertEquals(root.getPath() + "/", ConfigManager.getConfigRootPath());

		ConfigManager config = ConfigManager.getInstance("app.xml");
		assertEquals("1.6", config.getValue("Version"));
		assertEquals("x", config.getValue("Deep"));
		assertEquals("", config.getValue("Missing"));
		assertEquals("", ConfigManager.getInstance("absent.xml").getValue("Version"));

		Map<String, String> group = new HashMap<String, String>();
		group.put("Version", "1.6");
		// getGroupKeys holds only the direct add children of the group, first value per key, so
		// the nested Deep is left out.
		assertEquals(group, config.getGroupKeys("appSettings"));
	}
}
