/*
 * One process-wide cached thread pool: execute hands each task to an idle thread or a new one, so
 * tasks never queue behind each other.
 */
package com.zenbevia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static final ThreadPoolUtil instant = new ThreadPoolUtil();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstant() {
        return instant;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
