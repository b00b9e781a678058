/*
 * Checks that ResultBean keeps one value per key, the last put winning, and gives null for a key
 * never put.
 */
package com.or.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultBeanTest {

	@Test
	public void putValueReplacesAndUnknownKeyIsNull() {
		ResultBean bean = new ResultBean();
		bean.putValue("id", 1);
		bean.putValue("id", 2);
		assertEquals(2, bean.getValue("id"));
		assertNull(bean.getValue("none"));
	}
}
