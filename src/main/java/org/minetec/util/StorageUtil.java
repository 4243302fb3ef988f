/*
 * Whole-file text reading, byte writing that overwrites or appends and creates missing parent
 * folders, and recursive deletion. Read and write errors reach the caller as IOException, while
 * delete reports only a boolean.
 */
package org.minetec.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写: 整个文件读为文本, 写入字节 (覆盖或追加), 删除文件或目录
 */
public class StorageUtil {

	/**
	 * 读取文件内容; charset 为 null 时按 UTF-8
	 */
	public static String readFile(File file, String charset) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at end of file, and it never returns 0 here because the buffer is
			// not empty.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// An unknown charset name throws UnsupportedEncodingException, which is an
			// IOException.
			return out.toString(charset == null ? "UTF-8" : charset);
		} finally {
			in.close();
		}
	}

	/**
	 * 写入文件, append 为 true 时追加
	 */
	public static void writeFile(byte[] data, File file, boolean append) throws IOException {
		File parent = file.getParentFile();
		// The mkdirs result is not checked. If the folder can't be made, the FileOutputStream
		// below throws.
		if (parent != null && !parent.exists()) parent.mkdirs();
		OutputStream out = new FileOutputStream(file, append);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * 删除文件或目录 (含其内容)
	 */
	public static boolean deleteFile(File file) {
		// Children are deleted first, because a directory can only be deleted once it is empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Results for children are ignored, but if any child remains, the delete below
					// fails and returns false.
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}
}
