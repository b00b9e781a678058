package com.or.task.monitor;

/**
 * 任务接口类
 */
public interface ITask {
    /** 
     *执行任务 
     */  
	public void execute();
	/** 
     * 设置任务的运行规则 
     */  
	public void setTaskSetting(TaskSetting taskSetting);
	/** 
     *获取当前任务的设置属性
     */  
	public TaskSetting getTaskSetting();
	
}
