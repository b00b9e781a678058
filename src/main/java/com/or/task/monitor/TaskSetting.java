/*
 * Holds the settings that TaskMonitor reads on each tick. These are whether the task is enabled,
 * how many runs remain, whether that count is ignored, the rule that must match and the optional
 * rule that must not. The bell, shake, description and tag values are only stored and returned
 * here.
 */
package com.or.task.monitor;

public class TaskSetting {

	/**
	 * 指定该任务在检测处是否需要执行
	 */
	boolean isEnable;
	/**声音，震动,默认为空 */
	String bell;
	
	boolean isShake;
	
	
	String description ;
	
	String tag;
	/**
	 * 任务将要执行的次数 
	 */
	int executeCount;
	
	/** 
     * 触发器注册 
     */  
	ITimeRule executeTimeRule;
	
	/**
	 * When null, executeTimeRule alone decides; when set, a match here blocks the run.
	 */
	ITimeRule notExecuteTimeRule;
	
	/**
	 * When true, TaskMonitor runs the task whatever executeCount holds and never auto-disposes it,
	 * though the count is still decremented.
	 */
	boolean isAlwayExecute;
	
	

	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	public boolean isShake() {
		return isShake;
	}
	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}
	public boolean isAlwayExecute() {
		return isAlwayExecute;
	}
	public void setAlwayExecute(boolean isAlwayExecute) {
		this.isAlwayExecute = isAlwayExecute;
	}

	public String getBell() {
		return bell;
	}
	public void setBell(String bell) {
		this.bell = bell;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getExecuteCount() {
		return executeCount;
	}
	/**
	 * 任务将要执行的次数
	 * @param executeCount
	 */
	public void setExecuteCount(int executeCount) {
		this.executeCount = executeCount;
	}
	public ITimeRule getExecuteTimeRule() {
		return executeTimeRule;
	}
	public void setExecuteTimeRule(ITimeRule executeTimeRule) {
		this.executeTimeRule = executeTimeRule;
	}
	
	public ITimeRule getNotExecuteTimeRule() {
		return notExecuteTimeRule;
	}
	public void setNotExecuteTimeRule(ITimeRule notExecuteTimeRule) {
		this.notExecuteTimeRule = notExecuteTimeRule;
	}
	
}
