/*
 * Names each pool thread with a running counter, so the first is "myThreadPool thread:0", the next
 * ends in 1, and so on.
 */
package com.welrovan.os14.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "myThreadPool thread:" + this.threadCount.getAndIncrement());
    }
}
