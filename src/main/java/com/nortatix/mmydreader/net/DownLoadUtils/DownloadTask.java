/*
 * Downloads one URL to one file path in the background and can resume a partial file. It first
 * asks the server for the total length, then requests the remaining bytes from the current file
 * length and writes them in 1 KB chunks at that offset. Pause and cancel flags set from the main
 * thread are checked after every chunk read. The integer result of doInBackground is turned into
 * one listener call in onPostExecute. Progress reaches the listener only when the percentage
 * rises.
 */
package com.nortatix.mmydreader.net.DownLoadUtils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    /**
     * These result codes are returned by doInBackground and switched on in onPostExecute.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;

    private DownloadListener listener;
    private boolean isCanceled = false;
    private boolean isPaused = false;
    /**
     * This is the highest percentage already sent to the listener, so onProgress values never
     * repeat or fall.
     */
    private int lastProgress = 0;
    private long contentLength;
    private Context context;

    public DownloadTask(DownloadListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * doInBackground sets this. onPostExecute passes it to onSuccess, and the finally block
     * deletes it on cancel.
     */
    File outputFile = null;

    @Override
    protected Integer doInBackground(String... params) {

        InputStream inputStream = null;
        RandomAccessFile savedFile = null;
        try {
            long downloadedLentgh = 0;

            // 此处用来进行续传：已存在文件的长度作为下载起点
            String downloadUrl = params[0];
            String file = params[1];
            outputFile = new File(file);
            if (outputFile.exists()) {
                downloadedLentgh = outputFile.length();
            }
            contentLength = getContentLength(downloadUrl);
            // Zero means the length request was unsuccessful or reported an empty body. If the
            // existing file already matches the total length, it counts as complete and nothing
            // more is fetched.
            if (contentLength == 0) {
                return TYPE_FAILED;
            } else if (contentLength == downloadedLentgh) {
                return TYPE_SUCCESS;
            }
            OkHttpClient client = new OkHttpClient();
            // The range asks for everything from the existing length onward. For example, a
            // 3000-byte partial file sends "bytes=3000-".
            Response response = client.newCall(new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadedLentgh + "-")
                    .url(downloadUrl)
                    .build())
                    .execute();
            if (response != null) {
                if (!response.isSuccessful()) {
                    response.close();
                    return TYPE_FAILED;
                }
                inputStream = response.body().byteStream();
                savedFile = new RandomAccessFile(outputFile, "rw");
                if (response.code() != 206) {
                    // Range not honoured: the body is the whole file, so write it from the start.
                    downloadedLentgh = 0;
                    savedFile.setLength(0);
                }
                // The write position moves to the end of the kept data, or to 0 after a reset.
                savedFile.seek(downloadedLentgh);
                byte[] b = new byte[1024];
                int total = 0;
                int len = 0;
                // The flags are checked after each read, so pause or cancel takes effect within
                // one chunk, and the finally block still closes the streams.
                while ((len = inputStream.read(b)) != -1) {
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    } else {
                        total += len;
                        savedFile.write(b, 0, len);

                        // The sum is a long, so the multiplication is done in long. Example: 3000
                        // already on disk plus 2000 read, out of 10000, gives 5000*100/10000 = 50.
                        int progress = (int) (((total + downloadedLentgh) * 100) / contentLength);
                        publishProgress(progress);

                    }
                }
                return TYPE_SUCCESS;
            }


        } catch (Exception e) {
            // Any exception ends in TYPE_FAILED below, after the finally block runs.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
                // A cancelled partial file is deleted. A paused one is kept so the next run can
                // resume from it.
                if (isCanceled && outputFile != null) {
                    outputFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is reached after an exception, or when the ranged response was null.
        return TYPE_FAILED;
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess(outputFile);
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
            default:

                break;
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // publishProgress fires for every chunk, so many calls carry the same percentage. Given
        // 50, 50 and 51, only 50 and 51 reach the listener. This runs on the main thread.
        if (progress > lastProgress) {
            listener.onProgress(contentLength,progress);
            lastProgress = progress;
        }

    }


    /**
     * A plain GET is sent without a range. Only the reported body length is used, and the body is
     * closed unread.
     */
    private long getContentLength(String downloadUrl) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = client.newCall(request).execute();
        if (response != null && response.isSuccessful()) {
            long contentLength = response.body().contentLength();
            response.body().close();
            return contentLength;
        }
        return 0;
    }


    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }




}
