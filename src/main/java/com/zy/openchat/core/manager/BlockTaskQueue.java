/*
 * A process-wide blocking queue of ITask objects. add stamps each new task with the next value of
 * an increasing counter before it is inserted, and take blocks until a task is present, then
 * returns the head according to the tasks' own ordering. A task already in the queue (by equals)
 * is not added again and keeps its earlier number.
 */
package com.zy.openchat.core.manager;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按加入顺序排列的阻塞任务队列
 */
public class BlockTaskQueue {
    private static volatile BlockTaskQueue instance;
    private final PriorityBlockingQueue<ITask> queue = new PriorityBlockingQueue<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public static BlockTaskQueue getInstance() {
        if (instance == null) {
            synchronized (BlockTaskQueue.class) {
                if (instance == null) {
                    instance = new BlockTaskQueue();
                }
            }
        }
        return instance;
    }

    public void add(ITask task) {
        if (!queue.contains(task)) {
            task.setSequence(sequence.incrementAndGet());
            queue.add(task);
        }
    }

    public ITask take() throws InterruptedException {
        return queue.take();
    }
}
