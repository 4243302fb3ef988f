/*
 * Holds a shared, reassignable executor sized at twice the processor count.
 */
package com.welrevex.mvi.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPool {
    var executor: ExecutorService = Executors.newScheduledThreadPool(
        Runtime.getRuntime().availableProcessors() * 2)
}
