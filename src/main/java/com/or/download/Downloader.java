package com.or.download;

import com.or.debuglog.MyDebugLog;
import com.or.log.EventLogType;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits one HTTP file into byte ranges, each fetched by its own thread into a single preallocated
 * local file. Progress per range goes to the dao so a later run can resume.
 */
public class Downloader 
{
	private String urlstr;							//下载的地址
	private String localfile;						//保存路径
	private int threadcount;						//线程数
	private IDownloadInfoDao dao;					//存放下载信息类的接口。默认使用NoDao类。
	private int fileSize;							//原始文件的大小
	private List<DownloadInfo> infos;				//缓存各线程下载的长度
	
	
	private static final int INIT = 1;				//下载状态：初始化，正在下载，暂停，完成
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private static final int COMPLETED = 4;
	
	private int state = INIT;
	
	private int allThreadCompletedSize;
	
	/**
	 * 监听下载进度的接口
	 * 两个方法：显示下载进度，下载完成后的回调方法
	 */
	public interface IDownloadProgressInfoListener
	{
		/**
		 * 在下载过程中的显示回调函数
		 * 主要作用是：显示进度
		 */
		public void showDownloadStaus(LoadInfo downloadInfo);
		
		/**
		 * 在所有线程下载完毕的通知回调函数
		 * 主要作用是：下载完毕后的操作。
		 */
		public void downloadCompleted(LoadInfo downloadInfo);
	}
	
	private IDownloadProgressInfoListener progress;	//进度监听器
	
	private boolean hasGetDownloadInfo = false;
	/**
	 * 构造函数
	 * 
	 * @param urlstr	下载地址
	 * @param localfile	本地保存路径
	 * @param threadcount	线程数
	 */
	public Downloader(String urlstr, String localfile, int threadcount) 
	{
		this.urlstr = urlstr;
		this.localfile = localfile;
		// Counts below 1 are raised to 1, so the range split never divides by zero.
		this.threadcount = threadcount<1? 1 : threadcount;
		dao = new NoDao();
		progress = new NoProgress();
	}
	
	private boolean isAutoThreadcount;
	/**
	 * 
	 * @param urlstr	下载地址
	 * @param localFile	本地保存路径
	 * @param isAutoThreadcount	是否自动决定线程数
	 */
	public Downloader(String urlstr,String localFile,boolean isAutoThreadcount)
	{
		this.urlstr = urlstr;
		this.localfile = localFile;
		this.isAutoThreadcount = isAutoThreadcount;
		dao = new NoDao();
		progress = new NoProgress();
	}
	
	public boolean isdownloading() 
	{
		if (state == DOWNLOADING)
		{
			return true;
		} else 
		{
			return false;
		}
	}

	/**
	 * 得到下载器LoadInfo
	 */
	public LoadInfo getDownloaderInfors() 
	{
		hasGetDownloadInfo = true;
		completedCount = 0;
		if (isFirst(urlstr)) 
		{
			initFirstDownload();
			this.allThreadCompletedSize = 0;
			// A failed lookup or an unknown length builds no ranges, so startDownload starts nothing.
			if (fileSize <= 0)
			{
				return new LoadInfo(this.fileSize, 0, this.urlstr);
			}
			int range = fileSize / threadcount;
			infos = new ArrayList<DownloadInfo>();
			for (int i = 0; i < threadcount - 1; i++) 
			{
				DownloadInfo info = new DownloadInfo(i, i * range, (i + 1) * range - 1, 0, urlstr);
				infos.add(info);
			}
			DownloadInfo info = new DownloadInfo(threadcount - 1, (threadcount - 1) * range, fileSize - 1, 0, urlstr);
			infos.add(info);

			dao.saveDownloadInfo(infos);
			return new LoadInfo(this.fileSize, 0, this.urlstr);
		} 
		else 
		{
			// Resume path: sizes and the thread count are rebuilt from the stored ranges without
			// asking the server. A null list leaves infos null and both sizes at 0.
			infos = dao.getDownloadInfo(urlstr);
			int size = 0;
			int compeleteSize = 0;
			if (infos != null) 
			{
				this.threadcount = infos.size();
				for (DownloadInfo info : infos) 
				{
					compeleteSize += info.getCompeleteSize();
					size += info.getEndPos() - info.getStartPos() + 1;
				}
			}
			this.allThreadCompletedSize = compeleteSize;
			this.fileSize = size;
			return new LoadInfo(size, compeleteSize, urlstr);
		}
	}

	/**
	 * 初始化新任务。主要是读取文件大小。
	 */
	private void initFirstDownload() 
	{
		try 
		{
			URL url = new URL(urlstr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("GET");
			// getContentLength returns -1 when the server sends no length.
			this.fileSize = connection.getContentLength();
			if(this.isAutoThreadcount)
			{
				this.threadcount = getThreadCount(fileSize);
			}
			File file = new File(localfile);
			if (!file.getParentFile().exists()) 
			{
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) 
			{
				file.createNewFile();
			}
			// Preallocates the full length so each thread can seek to its own offset. The "rwd"
			// mode writes file content synchronously.
			try (RandomAccessFile accessFile = new RandomAccessFile(file, "rwd"))
			{
				accessFile.setLength(fileSize);
			}
			connection.disconnect();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.fileSize = -1;
			MyDebugLog.writeDebugLog("Downloader.init()"+e.toString()+" | "+e.getMessage(),EventLogType.Error);
		}
	}

	/**
	 * 判断是否是第一次下载
	 * 
	 * @param urlstr 【url】
	 * @return　返回值：true：表示第一次下载；false：表示不是第一次下载
	 */
	private boolean isFirst(String urlstr) 
	{
		return this.dao.isHasDownloadInfos(urlstr)? false : true;
	}
	
	/**
	 * 文件大小和线程数的关联关系。
	 * @param fileSize:文件的大小
	 * @return:决定的线程数
	 */
	private int getThreadCount(int fileSize)
	{
		// Files above 1 MiB (1,048,576 bytes) use three threads, and smaller files use one.
		if(fileSize > 1024*1024)
			return 3;
		else
			return 1;
	}

	/**
	 * 开始下载
	 */
	public void startDownload() 
	{
		if(hasGetDownloadInfo == false)
			getDownloaderInfors();
		if (this.infos != null) 
		{
			if (state == DOWNLOADING) 
			{
				return;
			}
			state = DOWNLOADING;
			this.mThreadList = new ArrayList<Thread>();
			for (DownloadInfo info : this.infos) 
			{
				Thread t = new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize(), info.getUrl());
				mThreadList.add(t);
				t.start();
			}
		}
	}

	private List<Thread> mThreadList;
	/**
	 * 下载的实现类
	 * 
	 */
	public class MyThread extends Thread 
	{
		private int threadId;						
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private String urlstr;
		public MyThread(int threadId, int startPos, int endPos, int compeleteSize, String urlstr) 
		{
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		public void run() 
		{
			HttpURLConnection connection = null;
			RandomAccessFile randomAccessFile = null;
			InputStream is = null;
			try 
			{
				// A range finished in an earlier run is only counted, as its request would be empty.
				if (startPos + compeleteSize > endPos)
				{
					setAddCompletedThreadCount(new LoadInfo(fileSize, allThreadCompletedSize, urlstr));
					return;
				}
				// 下载文件
				URL url = new URL(urlstr);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				// For example, startPos 3 with 2 bytes done and endPos 5 sends "bytes=5-5".
				String value = "bytes=" + (startPos + compeleteSize) + "-" + endPos;
				connection.setRequestProperty("Range", value);
				// A server that ignores Range answers 200 with the whole file, which fits only a range that is the whole file.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL && (startPos + compeleteSize != 0 || endPos != fileSize - 1))
					throw new Exception("服务器未按Range返回: " + connection.getResponseCode());
				randomAccessFile = new RandomAccessFile(localfile, "rwd");
				randomAccessFile.seek(startPos + compeleteSize);

				LoadInfo li = new LoadInfo(fileSize, allThreadCompletedSize, urlstr);
				is = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length = -1;
				while ((length = is.read(buffer)) != -1) 
				{
					randomAccessFile.write(buffer, 0, length);
					compeleteSize += length;
					synchronized (Downloader.this)
					{
						allThreadCompletedSize = allThreadCompletedSize + length;
					}
					// 更新保存的下载信息
					DownloadInfo info = new DownloadInfo(threadId, startPos, endPos, compeleteSize, urlstr);
					dao.updateDownloadInfo(info);
					// 通知进度监听器更新进度
					li.setComplete(allThreadCompletedSize);
					progress.showDownloadStaus(li);
					// Pause is checked only after a buffer is written. A paused thread, or one that a later
					// startDownload replaced, is not counted as completed, and its stored progress allows a resume.
					if (state == PAUSE || !mThreadList.contains(this)) 
					{
						return;
					}
				}
				// Reached only when the stream ends, never after a pause or an exception.
				setAddCompletedThreadCount(li);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				MyDebugLog.writeDebugLog("下载文件线程出异常:"+e.toString()+" | "+e.getMessage(),EventLogType.Error);
			} 
			finally 
			{
				try 
				{
					if (is != null)
						is.close();
					if (randomAccessFile != null)
						randomAccessFile.close();
					if (connection != null)
						connection.disconnect();
					// Every thread closes the dao on exit, whether it completed, paused or failed.
					dao.close();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}

	}

	int completedCount = 0;
	/**
	 * 标记完成了一个线程，同时检查是否都完成了（是否文件已经下载成功）
	 * @param li
	 */
	private synchronized void setAddCompletedThreadCount(LoadInfo li)
	{
		completedCount ++;
		if(completedCount == threadcount)
		{
			state = COMPLETED;
			hasGetDownloadInfo = false;
			delete();
			progress.downloadCompleted(li);
		}
	}
	
	/**
	 * 删除下载文件的描述
	 */
	public void delete()
	{
		this.dao.delete(this.urlstr);
	}

	/**
	 * 暂停下载
	 */
	public void pause() 
	{
		state = PAUSE;
		// The next startDownload reads the ranges again, with the progress the threads stored.
		hasGetDownloadInfo = false;
	}

	/**
	 * 重置下载状态
	 */
	public void reset() 
	{
		state = INIT;
	}
	
	/**
	 * 设置数据库接口，说明：意思就是可以把下载的数据进行挂起接口时，断点信息保存在此接口实现的地方
	 * @param dao
	 */
	public void setInfoDao(IDownloadInfoDao dao)
	{
		if(dao != null)
			this.dao = dao;
	}
	
	/**
	 * 设置进度监听器
	 * @param listener　监听器
	 */
	public void setDownloadListener(IDownloadProgressInfoListener listener)
	{
		progress = listener;
	}
	
	/**
	 * Default dao that stores nothing, so every URL looks new and each run starts from byte 0.
	 */
	class NoDao implements IDownloadInfoDao
	{

		@Override
		public boolean saveDownloadInfo(List<DownloadInfo> downloadInfos) {
			return false;
		}

		@Override
		public List<DownloadInfo> getDownloadInfo(String url) {
			return null;
		}

		@Override
		public boolean isHasDownloadInfos(String url) {
			return false;
		}

		@Override
		public boolean updateDownloadInfo(DownloadInfo info) {
			return false;
		}

		@Override
		public boolean delete(String url) {
			return false;
		}

		@Override
		public boolean open() {
			return false;
		}

		@Override
		public boolean close() {
			return false;
		}
	}
	
	/**
	 * Default listener, so progress calls need no null checks.
	 */
	class NoProgress implements IDownloadProgressInfoListener
	{
		public void showDownloadStaus(LoadInfo downloadInfo) 
		{
			// 什么也不做
		}
		
		public void downloadCompleted(LoadInfo downloadInfo)
		{
			
		}
	}
	
}
