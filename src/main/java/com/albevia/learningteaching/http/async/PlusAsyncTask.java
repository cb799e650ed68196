/*
 * Runs doInBackground on one cached thread pool shared by every task, then posts onPostExecute to
 * the main looper with either the result or the exception's message. The base class keeps no
 * per-run state, so execute can be called again while an earlier run is still going.
 * publishProgress, called from doInBackground, posts its values to onProgressUpdate on the main
 * thread.
 */
package com.albevia.learningteaching.http.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 可重复执行的异步任务：doInBackground在线程池中运行，
 * onProgressUpdate和onPostExecute回到主线程。
 * execute的第一个参数不传给doInBackground。
 */
public abstract class PlusAsyncTask {

    /**
     * Creates threads as needed and reuses idle ones, so tasks started together do not wait on
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Object doInBackground(Object... params);

    public void onProgressUpdate(Object... values) {
    }

    public void onPostExecute(Object result, String errorMessage) {
    }

    public void execute(Object tag, final Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                String errorMessage = null;
                try {
                    // On any Exception, onPostExecute still runs: result stays null and
                    // errorMessage holds the exception's message, which may itself be null.
                    result = doInBackground(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
                final Object finalResult = result;
                final String finalError = errorMessage;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(finalResult, finalError);
                    }
                });
            }
        });
    }

    protected void publishProgress(final Object... values) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
