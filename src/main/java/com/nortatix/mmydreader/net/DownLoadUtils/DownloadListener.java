/*
 * Callbacks through which DownloadTask reports progress and its final download result.
 */
package com.nortatix.mmydreader.net.DownLoadUtils;

import java.io.File;

public interface DownloadListener {

    void onProgress(long contentLength,int progress);

    void onSuccess(File file);

    void onFailed();

    void onPaused();

    void onCanceled();

}
