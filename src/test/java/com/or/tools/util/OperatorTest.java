/*
 * Checks that getCurrentMethodName gives its caller's class name, a dot and method name, and that
 * getCallerStackTraceElement, called inside callee, points at callee's caller.
 */
package com.or.tools.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperatorTest {

	@Test
	public void namesTheCurrentMethodAndItsCaller() {
		assertEquals(OperatorTest.class.getName() + ".namesTheCurrentMethodAndItsCaller", Operator.getCurrentMethodName());
		assertEquals("namesTheCurrentMethodAndItsCaller", callee().getMethodName());
	}

	private StackTraceElement callee() {
		return Operator.getCallerStackTraceElement();
	}
}
