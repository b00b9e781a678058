/*
 * Turns Base64 text into a binary file; the MIME decoder skips line breaks, and an existing file
 * is overwritten.
 */
package com.or.tools.util;

import java.io.FileOutputStream;
import java.util.Base64;

public class Base64ConvertUtil {

	/**
	 * 把Base64文本（可带换行，如XML节点中的内容）解码后写入savePath
	 */
	public static void decoderBase64File(String base64Code, String savePath) throws Exception {
		byte[] bytes = Base64.getMimeDecoder().decode(base64Code);
		try (FileOutputStream out = new FileOutputStream(savePath)) {
			out.write(bytes);
		}
	}
}
