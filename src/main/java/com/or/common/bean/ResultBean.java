/*
 * Serializable result carrier holding a status number, a success flag, a payload, a reason, a
 * result code and a logic message, plus a string-keyed map for extra values that putValue stores
 * and getValue reads back.
 */
package com.or.common.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResultBean implements Serializable 
{
	private int status;
	private boolean isok;
	private Object resultData;
	
	private String reason;
	private String resultCode;
	
	/**
	 * 逻辑提示信息。
	 */
	private String mLogicMessage;
	
	
	public ResultBean()
	{
		
	}
	
	/**
	 * The reson argument is stored as reason, and the logic message stays null.
	 */
	public ResultBean(int status,boolean isok, Object data,String reson,String resultCode)
	{
		this.status= status;
		this.isok = isok;
		this.reason=reson;
		this.resultData = data;
		this.resultCode=resultCode;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isIsok() {
		return isok;
	}
	public void setIsok(boolean isok) {
		this.isok = isok;
	}
	public Object getResultData() {
		return resultData;
	}
	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getLogicMessage() {
		return mLogicMessage;
	}
	public void setLogicMessage(String mLogicMessage) {
		this.mLogicMessage = mLogicMessage;
	}
	
	/**
	 * Each instance gets its own map, and for the bean to serialize, every value put here must
	 * itself be serializable.
	 */
	private Map<String, Object> mMap = new HashMap<String, Object>();
	public void putValue(String key,Object value)
	{
		if(mMap.containsKey(key))
		{
			mMap.remove(key);
		}
		mMap.put(key, value);
	}
	/**
	 * Gives null both for an absent key and for a key stored with a null value.
	 */
	public Object getValue(String key)
	{
		if(mMap.containsKey(key))
		{
			return mMap.get(key);
		}
		else
		{
			return null;
		}
	}
}
