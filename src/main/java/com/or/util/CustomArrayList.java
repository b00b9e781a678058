/*
 * A list that carries its elements together with an outcome: an ok flag, error and logic messages,
 * a reason code, and a string-keyed map of extra values. The getters and setters only read and
 * write these fields, and the map is kept apart from the list contents.
 */
package com.or.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomArrayList<E> extends ArrayList<E> implements IList<E> {
	String mErrorMessage = "";
	String mLogicMessage = "";
	String mResonCode = "";
	Map<String, Object> mMessageCollection = new HashMap<String, Object>();
	/**
	 * False until setIsOk is called, so a new list reports not ok.
	 */
	boolean mIsOk;

	public CustomArrayList() {
		super();
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public String getLogicMessage() {
		return mLogicMessage;
	}

	public boolean getIsOk() {
		return mIsOk;
	}

	public void setErrorMessage(String errorMessage) {
		this.mErrorMessage = errorMessage;
	}

	public void setLogicMessage(String logicMessage) {
		this.mLogicMessage = logicMessage;
	}

	public void setIsOk(boolean isOk) {
		this.mIsOk = isOk;
	}

	public String getResonCode() {
		return mResonCode;
	}

	public void setResonCode(String resonCode) {
		this.mResonCode = resonCode;
	}

	public void putValue(String key, Object val) {
		if (mMessageCollection.containsKey(key))
			mMessageCollection.remove(key);
		// Each key holds one entry, and the newest value wins.
		mMessageCollection.put(key, val);
	}

	public Object getValue(String key) {
		// An absent key and a key stored with a null value both return null.
		return (mMessageCollection.containsKey(key) ? mMessageCollection
				.get(key) : null);
	}

}
