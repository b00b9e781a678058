/*
 * Decodes Base64 text broken by a newline into a file and checks the exact bytes written.
 */
package com.or.tools.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Base64ConvertUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void base64FileIsDecodedAcrossLineBreaks() throws Exception {
		File f = new File(tmp.getRoot(), "bb.jpg");
		Base64ConvertUtil.decoderBase64File("AAEC\nA/7/", f.getPath());
		// The last two values read as -2 and -1 because Java bytes are signed.
		assertArrayEquals(new byte[] { 0, 1, 2, 3, -2, -1 }, Files.readAllBytes(f.toPath()));
	}
}
