/*
 * Saves an object to a file with Java serialization and reads it back, creating missing parent
 * folders on save.
 */
package com.or.tools.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化到文件的帮助类。多个下载线程会同时保存，所以读写都加锁。
 */
public class SerializeManager {

	public static synchronized void saveFile(Object obj, String fullFilePath) {
		File d = new File(fullFilePath).getParentFile();
		if (d != null && !d.exists()) {
			d.mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fullFilePath))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件不存在或无法读取时返回null
	 */
	public static synchronized Object loadFile(String fullFilePath) {
		// isFile rules out both a missing path and a folder, giving null without printing a trace.
		if (!new File(fullFilePath).isFile()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fullFilePath))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
