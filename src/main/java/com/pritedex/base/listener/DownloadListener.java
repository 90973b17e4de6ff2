package com.pritedex.base.listener;

/**
 * Progress of a file download. The calls come from the download thread.
 */
public interface DownloadListener {
    void onPrepare();

    /**
     * size is -1 when the response gives no length.
     */
    void onStart(long size);

    void onProgress(long currentSize, int progress);

    void onFinish(String filePath);

    void onFail(String msg);
}
