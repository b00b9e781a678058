/*
 * Writes text to a file, creating missing parent folders, either appending it on a new line or
 * replacing the file's contents.
 */
package com.or.tools.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * 文件操作帮助类
 *
 */
public class TextFileUtil {

    public void writeText(String str, String savePath) {
        writeText(str, savePath, true);
    }

    public void writeText(String str, String savePath, boolean isAppend) {
        try {
            File f = new File(savePath);
            if (f == null) {
                return;
            }
            File d = f.getParentFile();
            if (d != null && !f.getParentFile().exists()) {
                d.mkdirs();
            }
            // Overwrite mode empties the file by deleting and recreating it, so the append-mode
            // writer below starts at length 0.
            if (!f.exists() || !isAppend) {
                f.delete();
                f.createNewFile();
            }
            FileWriter fw = new FileWriter(f, true);
            BufferedWriter bw = new BufferedWriter(fw);
            // Length is read before anything is written, so only existing content gets a line
            // break before the new text.
            long length = f.length();
            if (length > 0) {
                bw.newLine();
            }
            bw.write(str);
            fw.flush();
            bw.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
