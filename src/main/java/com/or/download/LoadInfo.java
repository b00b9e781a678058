/*
 * Progress of a whole download as passed to the progress listener: total size and bytes done,
 * where only the done count changes.
 */
package com.or.download;

/**
 * 整个下载的进度：文件大小和已完成的长度
 */
public class LoadInfo
{
	private int fileSize;							//文件大小
	private int complete;							//已完成的长度
	private String urlstring;						//下载地址

	public LoadInfo(int fileSize, int complete, String urlstring) 
	{
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring = urlstring;
	}

	public int getFileSize() 
	{
		return fileSize;
	}

	public int getComplete() 
	{
		return complete;
	}

	public void setComplete(int complete) 
	{
		this.complete = complete;
	}

	public String getUrlstring() 
	{
		return urlstring;
	}
}
