/*
 * A minimal task runner. execute queues doInBackground on a single background thread that all
 * tasks in the process share, so tasks run one at a time in the order they were submitted; the
 * result is then posted to onPostExecute on the main looper.
 */
package com.talletra.economic.afinal.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台任务：doInBackground 在串行的后台线程执行，onPostExecute 回到主线程
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * One thread for all tasks: a task that blocks holds up every task queued after it.
     */
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // The main looper is used whatever the calling thread, so execute may be called from any
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, that run ends and onPostExecute is never called.
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
