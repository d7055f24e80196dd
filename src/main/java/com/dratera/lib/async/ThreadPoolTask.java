package com.dratera.lib.async;

import android.os.SystemClock;
import android.util.Log;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.MLog;

import java.util.concurrent.FutureTask;

/**
 * Task used in ThreadPool.
 * 
 */
public class ThreadPoolTask extends FutureTask<Void> implements Comparable {

    /**
     * comparePriorityTo orders a lower value before a higher one.
     */
    public static final int PRIORITY_LOW = 4;
    public static final int PRIORITY_NORMAL = 5;
    public static final int PRIORITY_HIGH = 6;

    private static final String TAG = "ThreadPoolTask";
    /** Threshold to print UI warning. */
    private static final long HEAVY_TASK_THRESHOLD_MS = 5000;

    private long sequence;
    private int priority = PRIORITY_NORMAL;
    private String threadInfo;
    private boolean monitorEnabled;

    @Override
    public int compareTo(Object o) {
        // An argument that is not a ThreadPoolTask throws ClassCastException here.
        return comparePriorityTo((ThreadPoolTask) o);
    }

    /**
     * Constructor with default priority.
     * 
     * @param runnable
     *            runnable task
     * @param enableMonitor
     *            whether apply main thread monitor or not
     */
    public ThreadPoolTask(Runnable runnable, boolean enableMonitor) {
        super(runnable, null);
        monitorEnabled = enableMonitor;
        captureThreadInfo();
    }

    /**
     * Constructor.
     * 
     * @param runnable
     *            runnable task
     * @param enableMonitor
     *            whether apply main thread monitor or not
     * @param priority
     *            priority
     */
    public ThreadPoolTask(Runnable runnable, boolean enableMonitor, int priority) {
        super(runnable, null);
        this.priority = priority;
        monitorEnabled = enableMonitor;
        captureThreadInfo();
    }

    /**
     * This runs in the constructor, so it records the thread that created the task. In release
     * mode or without monitoring, threadInfo stays null.
     */
    private void captureThreadInfo() {
        if (!StaticWrapper.isReleaseMode() && monitorEnabled) {
            threadInfo = Log.getStackTraceString(new Throwable(Thread.currentThread().getName()));
        }
    }

    int getPriority() {
        return priority;
    }

    void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        // This lowers the pool thread's own priority and never restores it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        long start = SystemClock.elapsedRealtime();
        // FutureTask.run keeps the runnable's exception inside the task, so timing and the warning
        // below still run.
        super.run();
        long timeCost = SystemClock.elapsedRealtime() - start;
        // For example, a task that takes 6000 ms is logged, but one that takes exactly 5000 ms is
        // not.
        if (!StaticWrapper.isReleaseMode() && monitorEnabled && timeCost > HEAVY_TASK_THRESHOLD_MS) {
            MLog.warn(TAG, "heavy UI task found: " + timeCost);
            // Log the info captured when the task was created.
            MLog.error(TAG, threadInfo);
        }
    }

    /**
     * Compares priority of two tasks. Tasks with equal priority are ordered by sequence.
     * 
     * @param another
     * @return -1 if smaller, 1 if larger and 0 if equal.
     */
    public int comparePriorityTo(ThreadPoolTask another) {
        if (priority < another.priority) {
            return -1;
        } else if (priority > another.priority) {
            return 1;
        } else if (sequence < another.sequence) {
            return -1;
        } else if (sequence > another.sequence) {
            return 1;
        }

        return 0;
    }
}
