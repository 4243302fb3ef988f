/*
 * Moves file content between Base64 text, byte arrays and disk. Two overloads write raw bytes or
 * decoded Base64 text to a path, creating any missing parent folders. PDFToBase64 reads a whole
 * file back into a trimmed Base64 string. All three copy in 1024-byte chunks through buffered
 * streams.
 */
package com.lorvotor.util;

import com.lorvotor.desc.BASE64Decoder;
import com.lorvotor.desc.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64Utils {

	/**
	 * 将字节数组写入文件
	 * 
	 * @param pdfContent 文件内容
	 * @param fileName 文件路径
	 */
	public static void base64StringToPdf(byte[] pdfContent, String fileName)
			throws Exception {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		// Any exception in this overload reaches the caller; nothing here catches it.
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
				pdfContent);
		bis = new BufferedInputStream(byteInputStream);
		File file = new File(fileName);
		// 文件夹不存在，创建文件夹
		File fileDir = file.getParentFile();
		if (!fileDir.exists())
			fileDir.mkdirs();

		// Opened before the try, so the finally closes the file even when copying throws.
		fos = new FileOutputStream(file);
		try {
		bos = new BufferedOutputStream(fos);

		byte[] buffer = new byte[1024];
		int length = bis.read(buffer);
		while (length != -1) {
			bos.write(buffer, 0, length);
			length = bis.read(buffer);
		}
		// Flushing pushes the last partial chunk from the buffer to the file before the streams
		// close.
		bos.flush();

		// 关闭流
		bis.close();
		fos.close();
		bos.close();
		} finally {
			fos.close();
		}

	}

	/**
	 * 根据BASE64编码，生成PDF文件
	 * 
	 * @param pdfContent BASE64编码的内容
	 * @param fileName 文件路径
	 */
	public static void base64StringToPdf(String pdfContent, String fileName) throws IOException {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		// Decode errors, I/O errors and a missing parent path are printed and thrown on to the
		// caller.
		BASE64Decoder decode = new BASE64Decoder();
		try {
			// The whole string is decoded before the file is touched, so a decode error leaves
			// nothing on disk.
			byte[] pdfBytes = decode.decodeBuffer(pdfContent);
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
					pdfBytes);
			bis = new BufferedInputStream(byteInputStream);

			File file = new File(fileName);
			// 文件夹不存在，创建文件夹
			File fileDir = file.getParentFile();
			if (!fileDir.exists())
				fileDir.mkdirs();

			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);

			byte[] buffer = new byte[1024];
			int length = bis.read(buffer);
			while (length != -1) {
				bos.write(buffer, 0, length);
				length = bis.read(buffer);
			}
			bos.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// Precise rethrow lets this catch-all rethrow while the method declares only
			// IOException.
			throw e;
		} finally {
			// Each stream closes only if it was opened; an error while closing is printed and not
			// thrown.
			try {
				// 关闭流
				if (bis != null)
					bis.close();
				if (fos != null)
					fos.close();
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * PDF文件转BASE64编码
	 * 
	 * @param return_file 要编码的文件
	 * @return BASE64编码的字符串，出错时为null
	 */
	public static String PDFToBase64(File return_file) {
		FileInputStream fin = null;
		BufferedInputStream bin = null;
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bout = null;
		BASE64Encoder encoder = new BASE64Encoder();
		try {
			fin = new FileInputStream(return_file);// 建立一个文件输入流
			bin = new BufferedInputStream(fin);// 把文件输入流放入缓冲流
			baos = new ByteArrayOutputStream();
			bout = new BufferedOutputStream(baos);// 输出流存储到指定字节数组
			byte[] buffer = new byte[1024];
			int len = bin.read(buffer);
			while (len != -1) {
				bout.write(buffer, 0, len);
				len = bin.read(buffer);
			}
			// 刷新此输出流并强制写出所有缓冲的输出字节
			bout.flush();
			// Taken after the flush above; otherwise bytes still in bout's buffer would be
			// missing.
			byte[] bytes = baos.toByteArray();// 得到字节数组
			// trim drops leading and trailing whitespace from the encoded text; any line breaks
			// inside it are kept.
			return encoder.encodeBuffer(bytes).trim();// 返回Base64编码过的字节数组字符串
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fin != null)
					fin.close();
				if (bin != null)
					bin.close();
				if (bout != null)
					bout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, including a missing file, was caught and printed.
		return null;
	}

}
