/*
 * Appends timestamped, type-tagged lines to log files under a shared root directory. When a file
 * reaches a size limit, it is renamed to a timestamped backup. writeEntry builds the folder and
 * file path and creates whatever is missing. It then hands off to write, which appends one line
 * and checks the size. backUpLog triggers the same rollover directly, and deleteLog walks the root
 * recursively to remove old .log and .bak files. The root path is static and shared by all
 * callers, while the size limit belongs to the single instance returned by getInstance.
 */
package com.or.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventLog {

	/**
	 * Created by getInstance on its first call; later calls return this same object.
	 */
	static EventLog eventLogObj = null;

	public static EventLog getInstance() {

		if (eventLogObj == null) {
			eventLogObj = new EventLog();
		}
		return eventLogObj;
	}
	/**
	 * setRootPath appends a slash when it is missing, because writeEntry concatenates the folder
	 * name straight after this value.
	 */
	private static String mRootPath = "/mnt/sdcard/OR/log/";
	/**
	 * 默认最大日志文件大小
	 */
	private long mLogFileMaxLength = 1024 * 1024;

	/**
	 * 写入日志
	 * 
	 * <pre>
	 * 默认路径：SD卡/OR/log/
	 * 默认日志文件大小限制,当前日志文件大小大于改默认值，则生成新的日志文件
	 * </pre>
	 * 
	 * @param floder
	 *            日志文件夹名称
	 * @param fileName
	 *            日志文件名
	 */
	public void writeEntry(String floder, String fileName, String msg,
			EventLogType eventLogType) {

		try {
			String path = mRootPath + floder;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String currentPath = file.getPath();
			// The ".log" suffix is added here, so callers pass a bare name; with the default root,
			// folder "app" and name "run" give /mnt/sdcard/OR/log/app/run.log.
			file = new File(currentPath + "/" + fileName + ".log");
			if (!file.exists()) {
				file.createNewFile();
			}
			write(file, msg, eventLogType);
		} catch (Exception ex) {
			// A failure creating the folder or file is printed and the entry is dropped; nothing
			// reaches the caller.
			ex.printStackTrace();
		}

	}

	/**
	 * 写入日志
	 * 
	 * <pre>
	 * 默认日志文件大小限制,当前日志文件大小大于改默认值，则生成新的日志文件
	 * </pre>
	 * 
	 * @param logFilePath
	 *            日志文件路径
	 */
	private void writeEntry(String logFilePath, String msg, EventLogType eventLogType) {
	
		try {
			File file = new File(logFilePath);
			if (file == null) {
				return;
			}
			File parentFile = file.getParentFile();

			if (parentFile != null && !file.getParentFile().exists()) {

				parentFile.mkdirs();

			}

			if (!file.exists()) {

				file.createNewFile();
			}
			write(file, msg, eventLogType);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 写文件
	 * 
	 * @param logFile
	 *            日志文件
	 * @param text
	 *            日志内容
	 */
	private void write(File logFile, String text,EventLogType eventLogType) {
		try {
			FileWriter fileWriter = new FileWriter(logFile, true);
			BufferedWriter bw = new BufferedWriter(fileWriter);
			long fileLength = logFile.length();
			// The length is read before writing, so a non-empty file gets a line break ahead of
			// the entry and the file never ends with a newline.
			if (fileLength > 0) {
				bw.newLine();
			}

			// Each entry is the bracketed timestamp, then the type in brackets, a dash and the
			// text.
			bw.write(getLogTime() + " " +  getEventLogType(eventLogType) +" - "+ text);

			fileWriter.flush();
			// Closing the buffered writer flushes its buffer, so the length checked below already
			// includes this entry.
			bw.close();
			fileWriter.close();

			// Rollover happens after the write, so the entry that crosses the limit stays in the
			// backup; with the default 1,048,576-byte limit, a file reaching that size or more is
			// renamed.
			if (logFile.length() >= mLogFileMaxLength) {
				backUpLogFile(logFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * 备份日志文件
	 * @param logFilePath
	 */
	protected void backUpLog(String logFilePath) {
		File file = new File(logFilePath);

		// Only an existing regular file is rolled over; a missing path or a directory is ignored.
		if (file.isFile() && file.exists()) {

			backUpLogFile(file);
		}
	}
	private String getEventLogType(EventLogType eventLogType) {
		return "[" + eventLogType + "]";
		
	}
	/**
	 * 日志时间格式化器
	 */

	SimpleDateFormat DF_LogTime = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss,SSS]");

	/**
	 * 获取日志记录时间
	 * @return 返回当前时间字符串
	 */
	private String getLogTime() {
		return DF_LogTime.format(System.currentTimeMillis());
	}

	/**
	 * 获取备份日志文件名的时间尾缀
	 */
	private String getBackupLogTimeString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(System.currentTimeMillis());
	}

	  /** 
	    * 备份默认大小的日志文件 
	    * @param logFile 日志文件 
	    */  
	  
	   private  void backUpLogFile( File logFile) {  
              
	             // The backup stays in the same folder with ".log" swapped for "_" plus the time
	             // suffix, so run.log becomes run_yyyyMMddHHmmss.log.bak; the next write recreates
	             // run.log.
	             logFile.renameTo( new File ( logFile.getParent() + "/" + logFile.getName().replace(".log", "_")+getBackupLogTimeString() + ".log.bak" ) );
	             logFile.delete();              
	       
	        
	   } 

	public long getLogFileMaxLength() {
		return mLogFileMaxLength;
	}

	public void setLogFileMaxLength(long logFileMaxLength) {
		// Limit in bytes, compared with >= after each write.
		this.mLogFileMaxLength = logFileMaxLength;
	}

	public static String getRootPath() {
		return mRootPath;
	}

	public static void setRootPath(String rootPath) {
		// For example, "/data/log" becomes "/data/log/", while a value that already ends in a
		// slash is kept as is.
		if (rootPath.lastIndexOf("/") != (rootPath.length() - 1))
			rootPath = rootPath + "/";
		mRootPath = rootPath;
	}

	public static void deleteLog(int secondBefore) {

		List<File> fileList = new ArrayList<File>();

		// Collects every file and folder beneath the root, at any depth.
		getFilesByFloder(mRootPath, fileList);

		String name = "";

		Date now = new Date();

		for (File f : fileList) {

			try {
				if (f.isFile()) {
					long lastModifiedDate = f.lastModified();

					name = f.getName();
					String prefix = "";

					// the extension is taken without its leading dot
					if (name.lastIndexOf(".") >= 0) {
						// Only the text after the last dot counts, so "run_x.log.bak" yields
						// "bak".
						prefix = name.substring(name.lastIndexOf(".") + 1);
					}

					// The age is now minus the last-modified time in milliseconds; the long
					// literal keeps the multiplication in long, so 30 days (2,592,000 s) gives
					// 2,592,000,000 ms, which is past the int range.
					if (("log".equals(prefix) || "bak".equals(prefix))
							&& (now.getTime() - lastModifiedDate) >= (secondBefore * 1000L)) {
						f.delete();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Depth-first: each entry is added before its own contents.
	 */
	static void getFilesByFloder(String floderPath, List<File> fileList) {

		File path = new File(floderPath);

		// A missing root or a plain file leaves the list empty, so deleteLog deletes nothing.
		if (!path.exists() || !path.isDirectory()) {
			return;
		}

		File[] files = path.listFiles();

		for (File f : files) {
			fileList.add(f);
			if (f.isDirectory()) {
				getFilesByFloder(f.getAbsolutePath(), fileList);
			}
		}
	}
}
