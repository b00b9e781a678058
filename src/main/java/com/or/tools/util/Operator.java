/*
 * Reads the current thread's stack to name the method that called into this class, or that
 * method's caller, as ClassName.methodName text.
 */
package com.or.tools.util;

public class Operator {
	
	public static StackTraceElement getCurrentStackTraceElement(){
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if(stack.length >= 3){
			// Index 0 is getStackTrace and 1 is this method, so 2 is whoever called it; shorter
			// stacks give null.
			return stack[2];
		}
		return null;
	}
	
	public static StackTraceElement getCallerStackTraceElement(){
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if(stack.length >= 4){
			return stack[3];
		}
		return null;
	}
	
	public static String toClassString(StackTraceElement stackTraceElement){
		if(stackTraceElement == null) return "unknow caller";
		return stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
	}
	
	public static String getCurrentMethodName(){
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if(stack.length >= 3){
			return stack[2].getClassName() + "." + stack[2].getMethodName();
		}
		return "unknow method name";
	}
}
