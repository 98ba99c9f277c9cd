/*
 * Contract for queued tasks, ordered by sequence value, with a blockTask/unLockBlock
 * wait-and-release handshake.
 */
package com.zy.openchat.core.manager;

public interface ITask extends Comparable<ITask> {
    long taskId();

    void doTask();

    void setSequence(int sequence);

    void blockTask() throws Exception;

    void unLockBlock();

    /**
     * 获取任务的顺序值
     */
    int getSequence();

    long getDuration();
}
