/*
 * A single process-wide instance wraps each job in a Callable that runs it with one shared, empty
 * context object and returns the executor's Future. A runtime exception from a job is logged and
 * rethrown, so the caller gets it from Future.get as an ExecutionException. An Error passes
 * through without being logged.
 */
package com.tencent.component.utils.thread;

import com.tencent.component.utils.log.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs jobs one at a time on one background thread.
 */
public class ThreadPool {
    private static final String TAG = "ThreadPool";
    private static final ThreadPool sInstance = new ThreadPool();

    /**
     * Jobs run in the order they were submitted; the daemon thread does not keep the process
     * alive.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * One context object, with no methods, is shared by every job.
     */
    private final JobContext mJobContext = new JobContext() {
    };

    public static ThreadPool getInstance() {
        return sInstance;
    }

    public <T> Future<T> submit(final Job<T> job) {
        return mExecutor.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try {
                    return job.run(mJobContext);
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, "job failed", e);
                    // Rethrowing keeps the failure in the Future instead of turning it into a null
                    // result.
                    throw e;
                }
            }
        });
    }

    public interface Job<T> {
        T run(JobContext jc);
    }

    /**
     * What a running job may ask of the pool.
     */
    public interface JobContext {
    }
}
