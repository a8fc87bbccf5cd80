/*
 * Owns one process-wide ThreadPoolExecutor for network tasks, reached through the static execute
 * method.
 */
package com.welrovan.os14.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpExecutor {
    private static int corePoolSize = 5;
    private static int maximumPoolSize = 100;
    private static int keepAliveSeconds = 10;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(30);
    private static ThreadFactory threadFactory = new HttpThreadFactory();
    /**
     * With 5 core threads and a 30-slot queue, work beyond 5 running tasks waits in the queue.
     * Once the queue is full, extra threads start up to 100 and end after 10 idle seconds. When
     * all 100 are busy and the queue is full, the oldest queued task is dropped and the new one is
     * submitted again.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(HttpExecutor.corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new DiscardOldestHandler());

    public static void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    /**
     * Behaves exactly like DiscardOldestPolicy; the override only delegates.
     */
    static final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            super.rejectedExecution(runnable, threadPoolExecutor);
        }
    }
}
