/*
 * Runs a task's background work on a shared thread pool and hands the result back to the main
 * thread. execute calls onPreExecute synchronously on the caller's thread, submits doInBackground,
 * then posts onPostExecute through a main-looper Handler.
 */
package com.dorvenia.framework.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步任务，用法同android.os.AsyncTask：
 * onPreExecute在调用线程执行，doInBackground在后台线程执行，onPostExecute回到主线程执行
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Shared by all tasks; a cached pool reuses idle threads and creates new ones on demand, so
     * tasks run concurrently rather than in sequence.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /**
     * 开始执行任务
     *
     * @param params
     * @return 当前任务
     */
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        // Returns the same task so calls can be chained.
        return this;
    }
}
