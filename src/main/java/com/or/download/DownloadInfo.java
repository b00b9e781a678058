/*
 * Serializable record of one download thread's byte range, inclusive at both ends, with its
 * progress; only the completed length can change, so progress can be saved while the range stays
 * fixed.
 */
package com.or.download;

import java.io.Serializable;

/**
 * 单个线程的下载信息：起止位置和已完成的长度
 */
public class DownloadInfo implements Serializable
{
	private int threadId;							//线程编号
	private int startPos;							//开始位置
	private int endPos;								//结束位置
	/**
	 * Counted from startPos, not an absolute offset: a finished range 2000 to 2999 holds 1000.
	 */
	private int compeleteSize;						//已完成的长度
	private String url;								//下载地址

	public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) 
	{
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public int getThreadId() 
	{
		return threadId;
	}

	public int getStartPos() 
	{
		return startPos;
	}

	public int getEndPos() 
	{
		return endPos;
	}

	public int getCompeleteSize() 
	{
		return compeleteSize;
	}

	public void setCompeleteSize(int compeleteSize) 
	{
		this.compeleteSize = compeleteSize;
	}

	public String getUrl() 
	{
		return url;
	}
}
