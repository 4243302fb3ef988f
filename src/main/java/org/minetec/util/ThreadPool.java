/*
 * Holds one cached thread pool, used by AsyncUtil and ImageLoaderY, that creates threads on demand
 * and reuses idle ones.
 */
package org.minetec.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用线程池
 */
public class ThreadPool {

	public static final ExecutorService executor = Executors.newCachedThreadPool();

	public static ExecutorService getExecutor() {
		return executor;
	}
}
