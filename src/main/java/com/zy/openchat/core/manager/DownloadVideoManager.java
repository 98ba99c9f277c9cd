/*
 * Single shared instance that feeds DownloadTask objects to a ShowTaskExecutor built on the
 * BlockTaskQueue instance. The executor is created and started once, in the constructor.
 */
package com.zy.openchat.core.manager;

public class DownloadVideoManager {

    private static volatile DownloadVideoManager downloadManager;
    private ShowTaskExecutor mExecutor;
    private BlockTaskQueue mTaskQueue;

    private DownloadVideoManager() {
        mTaskQueue = BlockTaskQueue.getInstance();
        initExecutor();
    }

    public static DownloadVideoManager getIntance() {
        if (downloadManager == null) {
            synchronized (DownloadVideoManager.class) {
                if (downloadManager == null) {
                    downloadManager = new DownloadVideoManager();
                }
            }
        }
        return downloadManager;
    }

    private void initExecutor() {
        mExecutor = new ShowTaskExecutor(mTaskQueue);
        mExecutor.start();
    }

    /**
     * Restarts the executor if isRunning reports false, then queues the task.
     */
    public void enqueue(DownloadTask task) {
        if (!mExecutor.isRunning()) {
            mExecutor.startRunning();
        }
        mTaskQueue.add(task);
    }


}
