/*
 * A List that also exposes an ok flag, messages, a reason code and keyed values.
 */
package com.or.util;

import java.util.List;

public interface IList<E> extends List<E> {
	boolean getIsOk();

	String getLogicMessage();

	String getErrorMessage();

	String getResonCode();

	void putValue(String key, Object val);

	Object getValue(String key);
}
