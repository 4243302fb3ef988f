/*
 * Stores Serializable values as files, one per key, in a named folder of the app cache directory.
 * get builds a handle on that folder and creates it, put writes the object with Java
 * serialization, and getAsObject reads it back. A missing file or any read error, such as a class
 * that no longer matches, gives null, while write errors are only printed.
 */
package com.lorvotor.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存: 每个键一个文件, 存放序列化的对象, 放在应用缓存目录下的 cacheName 目录
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return get(context, "ACache");
	}

	public static ACache get(Context context, String cacheName) {
		return new ACache(new File(context.getCacheDir(), cacheName));
	}

	private File file(String key) {
		// The file name is the key's hashCode written in decimal, so the same key maps to the same
		// file across runs.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public String getAsString(String key) {
		Object value = getAsObject(key);
		return value == null ? null : value.toString();
	}

	public boolean remove(String key) {
		return file(key).delete();
	}
}
