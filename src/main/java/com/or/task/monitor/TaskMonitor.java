/*
 * Runs registered tasks from a java.util.Timer that checks them at a fixed interval. addTask
 * accepts tasks that carry settings. start schedules Check, which on each tick tests each task's
 * execute rule and optional not-execute rule against the current time. A task that passes is run,
 * that time is recorded as its last run, and its remaining count is decremented. setInteral is
 * needed before start, because Timer.schedule rejects a period of zero.
 */
package com.or.task.monitor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskMonitor {

    private List<ITask> mTaskList = new ArrayList<ITask>();
    
    
    /**
     * Last run time per task object; it is passed to the rules as taskLastRunTime and is null
     * before the first run.
     */
    private HashMap<ITask,Calendar> map = new HashMap<ITask,Calendar>();


    /** 
     * 添加一项监视任务 
     *  
     * @param task 
     *            要添加的监视项 
     */  
    public boolean addTask(ITask task) {
         // A task without settings is refused, because every tick reads them.
         if(task == null || task.getTaskSetting()==null )
             return false;  
    	mTaskList.add(task);
        return true;
    }

	
	private Timer timer;
	/**
	 * Period in milliseconds; setInteral takes seconds.
	 */
	long interal;
    boolean isAutoDispose;
    boolean isDebugModel ;


    
    public void start(){
    	 
    	timer = new Timer(); 
    	// The first check runs at once (delay 0), then once every interal milliseconds.
    	timer.schedule(new Check(),0L,this.getInteral()); 
    	 
     } 
    
     public void stop(){
    	 // A cancelled Timer cannot be reused, so start creates a new one on each call.
    	 timer.cancel();
     }
    
   
     class Check extends TimerTask{ 
    	 public void run() { 
    		 // One time is taken per tick and shared by all tasks, so every rule sees the same
    		 // instant.
    		 Calendar now = getNowTime();
    		 List<ITask> disposeList = new ArrayList<ITask>();
    		
    		 for(int i=0;i<mTaskList.size();i++){
    			  ITask iTask = mTaskList.get(i);
    			  // A task that fails is reported and skipped, so the Timer thread lives on to check the others.
    			  try{
    			  int executeCount = iTask.getTaskSetting().getExecuteCount();
    			  Calendar lastTime =  getTaskLastExcuteTime(iTask);
    			  ITimeRule notExecuteTimeRule = iTask.getTaskSetting().getNotExecuteTimeRule();
    			  boolean isActionTime = iTask.getTaskSetting().getExecuteTimeRule().isActionTime(now,lastTime,true)
    					  && (notExecuteTimeRule==null||!notExecuteTimeRule.isActionTime(now,lastTime,true));
    			  // Runs a task when it is enabled, its count allows it, its rule matches and its not-execute
    			  // rule, if set, does not. The count is decremented even for always-execute tasks, so
    			  // theirs can go negative.
    			  if(iTask.getTaskSetting().isEnable()&&(iTask.getTaskSetting().isAlwayExecute()||executeCount>0)&&isActionTime){
    				  iTask.execute();
    				  UpdateTaskExcuteTime(iTask,now);
    				  executeCount--;
    				  iTask.getTaskSetting().setExecuteCount(executeCount);
    				  // For example, a task with count 1 runs, drops to 0, which is below 1, and
    				  // is queued for removal.
    				  if(isAutoDispose&&!iTask.getTaskSetting().isAlwayExecute()&&executeCount<1)
    					  disposeList.add(iTask);
    			  }
    			  }catch(Exception ex){ ex.printStackTrace(); }
    		 }
    		 // Removal waits until the loop ends, so the indexes used while iterating stay valid.
    		 if(isAutoDispose)
    			  for(int i=0;i<disposeList.size();i++){
    				  ITask iTask = disposeList.get(i);
    				  mTaskList.remove(iTask);
    			  }
    	 }
     }
    
    
    private Calendar getNowTime(){
    	return new GregorianCalendar();
    }
    private void UpdateTaskExcuteTime(ITask task,Calendar dateTime){
    	if(map.containsKey(task)){
    		map.remove(task);
    	} 
    	map.put(task, dateTime);
    }
    private Calendar getTaskLastExcuteTime(ITask task){
    	if(map.containsKey(task)){
    		return map.get(task);
    	}
    	return null;
    }

	
	public long getInteral() {
		return interal;
	}
	
	/**
	 * 设置检测间隔，单位：秒（s）
	 * @param interal
	 */
	public void setInteral(long interal) {
		// Stored in milliseconds, so setInteral(60) gives 60000.
		this.interal = interal * 1000;
	}


	public boolean isAutoDispose() {
		return isAutoDispose;
	}


	public void setAutoDispose(boolean isAutoDispose) {
		this.isAutoDispose = isAutoDispose;
	}


	public boolean isDebugModel() {
		return isDebugModel;
	}


	public void setDebugModel(boolean isDebugModel) {
		this.isDebugModel = isDebugModel;
	}


	public List<ITask> getTaskList() {
		return mTaskList;
	}
	
}
