/*
 * Builds and hands out started Volley request queues, each using an HttpURLConnection-based
 * network and a DiskBasedCache in a subfolder of the app cache directory. getRequestQueue lazily
 * creates one queue with Volley's default delivery. getRequeQueueRespondInAsyn lazily creates
 * another whose responses and errors go through SERIAL_EXECUTOR, which runs callbacks one at a
 * time on a private thread pool instead of the main thread. Both getters are synchronized, so each
 * queue is created once, and the Context from the first call fixes its cache directory.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringResolver;

public class NetWorker {

    /**
     * Lazily created queues, one for each getter below; once set they are never reset.
     */
    private static RequestQueue respondRequestQueue;
    private static RequestQueue requestQueue;
    private NetWorker(){

    }

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    /**
     * With 4 processors the pool keeps 5 core threads and may grow to 9; maxPoolSize also feeds
     * the network thread count in createRequestQueue.
     */
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named by a resolved prefix plus a counter that starts at 1 and rises for
            // every thread the pool creates.
            return new Thread(runnable, StringResolver.resolve("") + threadCounter.getAndIncrement());
        }
    };
    /**
     * Holds at most 128 waiting tasks; the pool adds threads beyond the core size only once this
     * queue is full.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    /**
     * Used only by SerialExecutor, which submits the next task only after the current one has
     * finished running.
     */
    private static final Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1,
            TimeUnit.SECONDS, poolWorkQueue, threadFactory);

    /**
     * Runs submitted tasks strictly in submission order, one after another, borrowing threads from
     * threadPoolExecutor; consecutive tasks may run on different threads.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> taskQueue = new ArrayDeque<Runnable>();
        Runnable activeTask;

        @Override
        public synchronized void execute(final Runnable task) {
            // Wraps the task so that the finally block hands the next queued task to the pool even
            // if this one throws.
            taskQueue.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running wrapper's
            // finally block will reach this task.
            if (activeTask == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Sets activeTask to the next wrapper, or to null when the queue is empty, so the next
            // execute call restarts the chain.
            if ((activeTask = taskQueue.poll()) != null) {
                threadPoolExecutor.execute(activeTask);
            }
        }
    }
    private static RequestQueue createRequestQueue( Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cachedir = new File(context.getCacheDir(), StringResolver.resolve(""));
        // Network thread count is clamped to 4..6: one processor gives max(3,4)=4, two give 5, and
        // four give min(6,9)=6.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cachedir), network, Math.min(6,Math.max(maxPoolSize, 4)));
        requestQueue.start();
        return requestQueue;
    }


	   /**
	    * Creates and starts a new queue on every call; only getRequeQueueRespondInAsyn caches one.
	    * Delivery through SERIAL_EXECUTOR means listeners run off the main thread, one at a time.
	    */
	   public static RequestQueue getAsynRequeQueueRespond(Context context,int threadPool){
		File cachedir = new File(context.getCacheDir(), StringResolver.resolve(""));
	    HurlStack stack = new HurlStack();
	    BasicNetwork  network = new BasicNetwork(stack);
	    RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cachedir), network, threadPool,new ExecutorDelivery(NetWorker.SERIAL_EXECUTOR));
	    requestQueue.start();
	    return requestQueue;
	  } 

    /**
     * Network thread count for the cached serial-delivery queue.
     */
    private static int queueThreadCount = 3;
    public synchronized static RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if (respondRequestQueue == null) {
            respondRequestQueue = getAsynRequeQueueRespond(context, queueThreadCount);
        }
        return respondRequestQueue;
    }

    public synchronized static RequestQueue getRequestQueue( Context context) {
        if (requestQueue == null) {
            requestQueue = createRequestQueue(context);
        }
        return requestQueue;
    }
}
