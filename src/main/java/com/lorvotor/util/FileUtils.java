/*
 * Looks up a MIME type for the lowercased extension of a file name through the platform
 * MimeTypeMap.
 */
package com.lorvotor.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class FileUtils {
	/**
	 * 获得指定文件的MIME类型
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileMimeType(String fileName) {
		if (TextUtils.isEmpty(fileName))
			return null;
		// A name with no dot gives -1 here, so the whole name becomes the extension.
		int dotInedx = fileName.lastIndexOf('.');
		String end = fileName.substring(dotInedx + 1,
				fileName.length()).toLowerCase();
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		return mime.getMimeTypeFromExtension(end);
	}
	
}
