package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for work off the main thread: a small pool for short tasks and a larger one
 * for file and network work.
 */
public class ThreadPool {
    public static final ExecutorService DEFAULT = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    public static final ExecutorService IO = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return DEFAULT;
    }

    public static ExecutorService getDefaultPool() {
        return DEFAULT;
    }

    public static ExecutorService getIoPool() {
        return IO;
    }
}
