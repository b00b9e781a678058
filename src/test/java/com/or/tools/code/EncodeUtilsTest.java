/*
 * Checks that code turns the eleven-character input into eleven numbers, each followed by a dot,
 * and that encode restores the original.
 */
package com.or.tools.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodeUtilsTest {

	@Test
	public void codeGivesDottedNumbersThatEncodeTurnsBack() {
		String coded = EncodeUtils.code("Pos.xml 1.6");
		assertTrue(coded, coded.matches("(\\d+\\.){11}"));
		assertEquals("Pos.xml 1.6", EncodeUtils.encode(coded));
	}
}
