/*
 * Manual run that downloads one URL to a fixed local file with a single thread and saves range
 * progress through SerializeDownloadInfoDao, so a rerun after an interruption resumes from the
 * stored offsets.
 */
package com.or.download;

import com.or.debuglog.MyDebugLog;
import com.or.log.EventLogType;
import com.or.tools.util.DateTime;

import java.util.List;

/**
 * Manual test harness: main runs testdownload against the URL in the system property download.url.
 */
class TestDown
{
	Downloader downloader;
	public static void main(String[] args) 
	{
		new TestDown().testdownload();
	}
	
	
	void testdownload()
	{
		System.out.println("下载开始："+DateTime.getTimeNow("HH:mm:ss,SSS") );
		String url = System.getProperty("download.url", "http://203.0.113.10:8083/Version/SVM_1.19.apk");
		String savePath = "E:/temp/STM.apk";
		
		// A fixed count of one gives a single range, from byte 0 to the file size minus one.
		downloader = new Downloader(url, savePath, 1);
		downloader.setInfoDao(new SerializeDownloadInfoDao("D:/downserialize/db.bin"));
		downloader.setDownloadListener(downloadListener);
		// startDownload returns once the threads are started, so the next line marks that moment
		// rather than the end of the download.
		downloader.startDownload();
		System.out.println("=====："+DateTime.getTimeNow("HH:mm:ss,SSS") );
	}
	
	IDownloadInfoDao dao = new IDownloadInfoDao()
	{

		@Override
		public boolean updateDownloadInfo(DownloadInfo info) 
		{
			MyDebugLog.writeDebugLog("没有updateDownloadInfo的方法", EventLogType.Info);
			return false;
		}

		@Override
		public boolean saveDownloadInfo(List<DownloadInfo> downloadInfos) 
		{
			MyDebugLog.writeDebugLog("没有saveDownloadInfo的方法", EventLogType.Info);
			return false;
		}

		@Override
		public boolean open() 
		{
			MyDebugLog.writeDebugLog("没有open的方法", EventLogType.Info);
			return false;
		}

		@Override
		public boolean isHasDownloadInfos(String url) 
		{
			MyDebugLog.writeDebugLog("没有isHasDownloadInfos的方法", EventLogType.Info);
			return true;
		}

		@Override
		public List<DownloadInfo> getDownloadInfo(String url) 
		{
			MyDebugLog.writeDebugLog("没有getDownloadInfo的方法", EventLogType.Info);
			return null;
		}

		@Override
		public boolean delete(String url) 
		{
			MyDebugLog.writeDebugLog("没有delete的方法", EventLogType.Info);
			return false;
		}

		@Override
		public boolean close() 
		{
			MyDebugLog.writeDebugLog("没有close的方法", EventLogType.Info);
			return false;
		}
	
	};
	/**
	 * 监听下载进度的接口
	 * 两个方法：显示下载进度，下载完成后的回调方法
	 */
	Downloader.IDownloadProgressInfoListener downloadListener = new Downloader.IDownloadProgressInfoListener()
	{

		@Override
		public void showDownloadStaus(LoadInfo downloadInfo) 
		{
			// Percentage, e.g. 512 of 2048 bytes gives 25. Multiplying first keeps integer
			// division from rounding down to 0, and in long so files past 21 MB do not overflow.
			int st = (int) (100L*downloadInfo.getComplete() / downloadInfo.getFileSize());
		}

		@Override
		public void downloadCompleted(LoadInfo downloadInfo) 
		{
			// downloader is assigned in testdownload before startDownload, so it is set when this
			// runs.
			System.out.println(downloadInfo.getUrlstring() +" 下载完成: =================================================");
			// Downloader deletes the stored ranges before it calls this listener, so this second
			// delete finds no entry for the URL.
			downloader.delete();
		}
		
	};
}
