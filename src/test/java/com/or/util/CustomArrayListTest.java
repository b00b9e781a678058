/*
 * Checks that a CustomArrayList used through IList keeps one value per key, the later put
 * replacing, and gives null for an unknown key.
 */
package com.or.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CustomArrayListTest {

	@Test
	public void putValueReplacesAndUnknownKeyIsNull() {
		IList<String> list = new CustomArrayList<String>();
		list.putValue("id", 1);
		list.putValue("id", 2);
		assertEquals(2, list.getValue("id"));
		assertNull(list.getValue("none"));
	}
}
