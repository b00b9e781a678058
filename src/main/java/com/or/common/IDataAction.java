/*
 * Serializable action contract: one object in, one result object out.
 */
package com.or.common;

import java.io.Serializable;

public interface IDataAction extends Serializable 
{
	Object actionExecute(Object param);
}
