/*
 * Runs queued tasks one at a time on a single daemon thread. It takes a task, calls doTask, then
 * blockTask, and takes the next task only after blockTask returns. start and startRunning do the
 * same, and a call while already running does nothing. An interrupt ends the loop; any other
 * exception from a task is ignored and the loop goes on.
 */
package com.zy.openchat.core.manager;

/**
 * 逐个执行队列中的任务：一个任务放开阻塞后才取下一个
 */
public class ShowTaskExecutor {
    private final BlockTaskQueue taskQueue;
    private volatile boolean running;
    private Thread thread;

    public ShowTaskExecutor(BlockTaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void start() {
        startRunning();
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void startRunning() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(() -> {
            while (running) {
                try {
                    ITask task = taskQueue.take();
                    task.doTask();
                    task.blockTask();
                } catch (InterruptedException e) {
                    running = false;
                } catch (Exception ignored) {
                }
            }
        }, "ShowTaskExecutor");
        thread.setDaemon(true);
        thread.start();
    }
}
