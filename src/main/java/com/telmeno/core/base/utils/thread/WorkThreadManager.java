/*
 * Keeps a lazily created process-wide singleton, which in turn lazily creates one default
 * ThreadPoolProxy sized from the CPU core count. The proxy builds its ThreadPoolExecutor only on
 * the first execute call. That executor uses a 128-task queue and drops the oldest queued task
 * when the queue and all threads are full. Every pool names its threads through one static,
 * counting thread factory.
 */
package com.telmeno.core.base.utils.thread;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringResolver;

public class WorkThreadManager {
    private static volatile WorkThreadManager instance;

    private WorkThreadManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps the unlocked read from seeing a half-built
     * instance.
     */
    public static WorkThreadManager getInstance() {
        if (instance == null) {
            synchronized (WorkThreadManager.class) {
                if (instance == null) {
                    instance = new WorkThreadManager();
                }
            }
        }

        return instance;
    }

    /**
     * Example: 4 cores gives core 5, max 9 and a 30,000 ms keep-alive; later calls return the same
     * proxy.
     */
    public ThreadPoolProxy createDefaultPool() {
        if (defaultPool == null) {
            synchronized (lock) {
                if (defaultPool == null) {
                    int cpuCount = Machine.getNumberOfCPUCores();
                    defaultPool = new ThreadPoolProxy(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000L);
                }
            }
        }

        return defaultPool;
    }

    private volatile ThreadPoolProxy defaultPool;

    // thread factory
    private final static ThreadFactory threadFactory = new ThreadFactory() {
        // Shared by every pool, so thread name suffixes continue 1, 2, 3... across proxies.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, StringResolver.resolve("") + threadCounter.getAndIncrement());
        }
    };

    /**
     * Per-instance monitor used only to guard creation of defaultPool.
     */
    private final Byte[] lock = new Byte[0];

    public static class ThreadPoolProxy {
        private int corePoolSize;// 核心池的大小
        private int maxPoolSize;// 线程池的最大线程数
        private long keepAliveTime;// 线程存活时间

        private volatile ThreadPoolExecutor executor;

        ThreadPoolProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Removes a task only while it is still queued; running tasks continue, and nothing
         * happens before the first execute.
         */
        public synchronized void cancel(Runnable task) {
            if (task != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(task);
            }
        }

        public synchronized void execute(Runnable task) {
            if (executor == null) {
                // Threads above corePoolSize start only when the 128-slot queue is full; when
                // maxPoolSize threads are also busy, the longest-waiting queued task is dropped to
                // admit the new one.
                executor = new ThreadPoolExecutor(
                        corePoolSize,// 核心池的大小
                        maxPoolSize, // 池中允许的最大线程数
                        keepAliveTime, TimeUnit.MILLISECONDS,    // 保留时间
                        new LinkedBlockingQueue<>(128),    // 阻塞队列
                        threadFactory, // 线程工厂
                        new ThreadPoolExecutor.DiscardOldestPolicy());    // 拒绝策略
            }

            executor.execute(task);
        }
    }
}
