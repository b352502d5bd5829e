/*
 * Builds a ThreadPoolExecutor with a bounded queue and CallerRunsPolicy. Once maxSize threads are
 * busy and waitQueue tasks are queued, the submitting thread runs the task itself.
 */
package com.welmerex.ark.tools.concurrent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PowerExecutor {

    /**
     * @param coreSize 基础线程数量
     * @param maxSize 最大线程数量
     * @param aliveTime 工作线程超过coreSize后，空闲超过多少微秒就干掉
     * @param waitQueue 队列数
     */
    public static ExecutorService buildPowerPool(int coreSize, int maxSize, int aliveTime, int waitQueue) {
        // Idle time is in microseconds, so aliveTime 5000 is 5 ms. ArrayBlockingQueue rejects a
        // waitQueue below 1.
        return new ThreadPoolExecutor(coreSize, maxSize, aliveTime, TimeUnit.MICROSECONDS,
            new ArrayBlockingQueue<Runnable>(waitQueue), new ThreadPoolExecutor.CallerRunsPolicy());
    }

}
