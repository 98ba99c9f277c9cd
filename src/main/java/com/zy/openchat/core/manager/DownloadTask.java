/*
 * A queued job that starts a video download through TelegramManager for one file id from a given
 * offset. It follows ITask's handshake: blockTask waits on a private PriorityBlockingQueue until
 * unLockBlock adds an element. doTask calls unLockBlock right after downloadFile returns, so a
 * thread waiting in blockTask resumes once the download has been requested.
 */
package com.zy.openchat.core.manager;

import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadTask implements ITask {
    public String downloadTg;
    public long fileId, offset;

    /**
     * Set through setSequence; stays 0 until then.
     */
    private int mSequence;

    private PriorityBlockingQueue<Integer> blockQueue;

    public DownloadTask(String tag, long fileId, long offset) {
        this.downloadTg = tag;
        this.fileId = fileId;
        this.offset = offset;
        this.blockQueue = new PriorityBlockingQueue<>();
    }

    @Override
    public long taskId() {
        return fileId;
    }

    @Override
    public void doTask() {
        TelegramManager.getTelegramManager().downloadFile(downloadTg, fileId, offset, TelegramManager.FileType.FileType_Message_Video);
        //启动下载后释放 blockTask 的阻塞
        unLockBlock();
    }

    @Override
    public void setSequence(int sequence) {
        this.mSequence = sequence;
    }

    @Override
    public void blockTask() throws Exception {
        //从阻塞队列中take，直到 unLockBlock 被调用前一直阻塞
        blockQueue.take();
    }

    @Override
    public void unLockBlock() {
        //向阻塞队列中添加，释放 blockTask 的阻塞
        blockQueue.add(1);
    }

    @Override
    public int getSequence() {
        return mSequence;
    }

    @Override
    public int compareTo(ITask o) {
        // Sorts by ascending sequence, so a task with sequence 2 comes before one with 5 and equal
        // sequences compare as 0.
        return this.mSequence == o.getSequence() ? 0 : this.mSequence > o.getSequence() ? 1 : -1;
    }

    /**
     * Equality and hashCode use fileId alone, so two tasks for the same file are equal even with
     * different tags or offsets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadTask that = (DownloadTask) o;
        return fileId == that.fileId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileId);
    }

    @Override
    public long getDuration() {
        return 3000;
    }
}
